/*
 * Per-toast display settings with fixed defaults: wrap-content size, priority 1, bottom-centred
 * gravity, a 70dp bottom margin and the creation time. Only the message can change after
 * construction.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

public class ToastConfig {
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int priority = 1;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER;
    private int yOffset = 0;
    /**
     * Converted with the system display metrics rather than an activity's, so it follows the
     * device density.
     */
    private int bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 70, Resources.getSystem().getDisplayMetrics());
    /**
     * Set once when the SuperToast constructor builds this config, not when show() runs.
     */
    private long timestamp = System.currentTimeMillis();

    private CharSequence message;

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getGravity() {
        return this.gravity;
    }

    public int getBottomMargin() {
        return this.bottomMargin;
    }

    public CharSequence  getMessage(){
        return this.message;
    }

    public void setMessage(CharSequence message){
        this.message =message;
    }
}
