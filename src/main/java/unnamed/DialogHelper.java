package unnamed;

/**
 * A shortcut that builds a warning-style dialog from LemonHelloIcons with the given title and
 * message.
 */
public class DialogHelper {
    public static DialogInstance createDialog(String title, String msg) {
        return LemonHelloIcons.createWarningIcon(title, msg);
    }
}
