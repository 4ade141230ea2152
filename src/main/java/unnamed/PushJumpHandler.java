/*
 * Callback contract for a push notification's jump target. One method follows the target and one
 * cancels it; each receives the activity, its dialog and the target.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.quaberex.canary.bean.PushDataBean;

public interface PushJumpHandler {
    void handleJump(Activity activity, DialogFragment dialog, PushDataBean.JumpBean jumpBean);

    void handleCancel(Activity activity, DialogFragment dialog, PushDataBean.JumpBean jumpBean);
}
