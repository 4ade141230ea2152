/*
 * LinkMovementMethod that lets a TextView with links still pass plain taps to its parent. Link
 * handling runs first. Only a release that the superclass did not consume triggers the parent's
 * performClick, and getInstance hands out a single shared instance.
 */
package unnamed;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * 未点中链接时将点击交给父布局处理
 */
public class ParentClickLinkMovementMethod extends LinkMovementMethod {

    private static ParentClickLinkMovementMethod sInstance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        boolean isLinkTouch = super.onTouchEvent(widget, buffer, event);
        // Only ACTION_UP is forwarded, so the parent gets at most one click per release and never
        // sees down or move events.
        if (!isLinkTouch && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parentView = widget.getParent();
            if (parentView instanceof ViewGroup) {
                // The result now reflects whether the parent handled the click. A parent that is
                // not a ViewGroup leaves the touch unconsumed.
                isLinkTouch = ((ViewGroup) parentView).performClick();
            }
        }
        return isLinkTouch;
    }

    public static ParentClickLinkMovementMethod getInstance() {

        // The instance is created on the first call and reused afterwards.
        return sInstance == null ? (sInstance = new ParentClickLinkMovementMethod()) : sInstance;
    }
}
