package unnamed;

/**
 * Type of LemonHelloConfig.clickListener; nothing sets or calls it.
 */
public interface OnDialogClickListener {
}
