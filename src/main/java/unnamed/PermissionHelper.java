/*
 * Routes the permission result for request code 1, write external storage, to the fragment: it
 * grants the stored pending request when all results are granted, and otherwise reports a denial
 * or a never-ask-again state.
 */
package unnamed;

import android.Manifest;

import com.quaberex.canary.main.homepage.HomepageFragment2;
import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class PermissionHelper {

    private static final String[] STORAGE_PERMISSIONS = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static GrantableRequest pendingCallback;

    /**
     * Equivalent of Activity#onRequestPermissionsResult().
     */
    public static void onRequestPermissionsResult(HomepageFragment2 fragment, int requestCode, int[] grantResults) {
        // Any other request code falls through the switch and is ignored.
        switch (requestCode) {
            case 1: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS)) {
                        //不再询问状态
                        fragment.onStorageNeverAskAgain();
                    } else {
                        fragment.onStorageDenied();
                    }
                }
                // Cleared after every outcome so that a later result cannot grant this request
                // again.
                pendingCallback = null;
            }
        }
    }
}
