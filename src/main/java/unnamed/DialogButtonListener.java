package unnamed;

/**
 * Called when a dialog button is tapped, with its window, its builder and its item.
 */
public interface DialogButtonListener {
    void onClick(DialogHandle handle, DialogInstance dialog, LemonHelloItem item);
}
