/*
 * Wraps a shown Dialog so that button listeners can close it or check whether it is still showing;
 * hide and dismiss both dismiss it.
 */
package unnamed;

import android.app.Dialog;

/**
 * The shown window of a DialogInstance, handed to its button listeners.
 */
public class DialogHandle {
    private final Dialog dialog;

    /**
     * Package-private, so only code in this package, such as DialogInstance.show, can create one.
     */
    DialogHandle(Dialog dialog) {
        this.dialog = dialog;
    }

    public void hide() {
        dialog.dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
