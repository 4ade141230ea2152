/*
 * Gets READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE for the login fragment before it starts its
 * auth SDK, using PermissionsDispatcher's PermissionUtils. requestLoginPermissions either starts
 * the SDK at once, shows the fragment's rationale dialog, or asks the system. The system's answer
 * must come back through onRequestPermissionsResult with request code 2, which then calls one of
 * three fragment methods. The dialog's choice returns through PermissionRequestCallback.
 */
package unnamed;

import android.Manifest;
import android.content.Context;

import com.quaberex.canary.login.login_new.LoginAndRegistFragment_new;

import java.lang.ref.WeakReference;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Main description:登陆fragment权限帮助类
 */

public final class LoginPermissionHelper {
    /**
     * Checked and requested as one set, so the set counts as granted only when both are.
     */
    private final static String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 登陆页权限请求
     */
    public static void requestLoginPermissions(final LoginAndRegistFragment_new target) {
        // True only when every permission in the set is already granted.
        if (PermissionUtils.hasSelfPermissions((Context) target.getActivity(), PERMISSIONS)) {
            target.initAuthSdk();
        } else {
            // True when Android suggests a rationale for any of them, which follows an earlier
            // denial without never ask again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.showPermissionDialog(new PermissionRequestCallback(target));
            } else {
                // Code 2 must match the case in onRequestPermissionsResult, or the answer is
                // ignored.
                target.requestPermissions(PERMISSIONS, 2);
            }
        }
    }

    public static void onRequestPermissionsResult(final LoginAndRegistFragment_new target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // True only if grantResults is non-empty and all granted, so an empty array from
                // an interrupted request counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Permission Granted
                    target.initAuthSdk();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    // Permission Denied with never ask again
                    target.onAuthReady();
                } else {
                    // Permission Denied
                    target.reinitAuthSdk();
                }
                break;
            }
            default:
                break;
        }
    }

    static final class PermissionRequestCallback implements PermissionRequest {
        /**
         * Weak reference, so a pending dialog does not keep a destroyed fragment alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<LoginAndRegistFragment_new> fragmentRef;

        private PermissionRequestCallback(LoginAndRegistFragment_new target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            LoginAndRegistFragment_new target = this.fragmentRef.get();
            if (target == null) {
                return;
            }
            // Same request code 2 as the direct request, so the result takes the same path.
            target.requestPermissions(PERMISSIONS, 2);
        }

        @Override
        public void cancel() {
            LoginAndRegistFragment_new target = this.fragmentRef.get();
            if (target == null) {
                return;
            }
            // Declining the rationale dialog ends the same way as a plain denial.
            target.reinitAuthSdk();
        }
    }
}
