/*
 * Announces a view to accessibility services. When the system AccessibilityManager is enabled, it
 * builds a notification-state-changed event stamped with the view's class and app package, lets
 * the view fill it in, sends it, and returns whether anything was sent.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityUtils {

    public static boolean sendAccessibilityEventIfEnabled(View view) {

        AccessibilityManager accessibilityManager =
                (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

        // Returns false before building any event when accessibility is off.
        if (!accessibilityManager.isEnabled())
            return false;

        AccessibilityEvent accessibilityEvent =
                AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);

        accessibilityEvent.setClassName(view.getClass().getName());
        accessibilityEvent.setPackageName(view.getContext().getPackageName());

        // Lets the view add its own text and state to the event before it is sent.
        view.dispatchPopulateAccessibilityEvent(accessibilityEvent);

        accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
        return true;
    }
}
