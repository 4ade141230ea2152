/*
 * Tests the one-click login against the stub server. A known number signs in, and the next start
 * of the main screen renews its token. An unknown number leads to the register tab with the number
 * filled in. The permission answers decide whether the one-click path reaches the server at all.
 * Success is judged by the mt4id and token stored in SPUtils, which pump polls for up to 15000 ms.
 */
package com.quaberex.canary.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.login.login_new.LoginFragment_new;
import com.quaberex.canary.login.login_new.RegistFragment_new;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import fullydar2018.quaberex.com.R;
import stubserver.Main;
import stubserver.State;

public class OneClickLoginTest extends LoginRun {
    @Test
    public void oneClickLoginKeepsTheServersPasswordForTheReloginAtStart() {
        State.Account user = Main.state.account("13800000000");
        grant();
        Activity login = open();
        oneClick(login, "13800000000");
        // The login counts as done once the stored mt4id equals the account's LIVE mt4 id; -1 is
        // the default when nothing is stored.
        assertTrue(pump(15000, () -> SPUtils.getInstance().getInt("mt4id", -1) == user.mt4("LIVE").id));
        assertTrue(login.isFinishing());
        String first = SPUtils.getInstance().getString("token");
        assertEquals(user, Main.state.byToken(first));

        // Starting the main screen triggers a re-login, which must store a token different from
        // the first but still mapped to the same account.
        main();
        assertTrue(pump(15000, () -> !first.equals(SPUtils.getInstance().getString("token"))));
        assertEquals(user, Main.state.byToken(SPUtils.getInstance().getString("token")));
    }

    @Test
    public void unregisteredNumberOffersTheRegisterTabWithTheNumber() {
        grant();
        LoginActivity_new login = open();
        oneClick(login, "13911112222");
        // The dialog with the error_jsoncode_126 text offers the toRegiste button, which must show
        // the register tab holding the typed number.
        tap(dialog(login.getString(R.string.error_jsoncode_126)), login.getString(R.string.toRegiste));
        Fragment regist = fragment(login, RegistFragment_new.class);
        assertTrue(regist.isVisible());
        assertEquals("13911112222", text(regist.getView(), R.id.et_phonenumber));
    }

    @Test
    public void permissionResultDecidesWhetherTheCarrierCheckCanRun() {
        LoginActivity_new login = open();
        // Opening the screen already requests the permissions, READ_PHONE_STATE first.
        assertEquals(PERMISSIONS[0], shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        LoginFragment_new fragment = fragment(login, LoginFragment_new.class);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The denied result is handed straight to the fragment, so no system permission dialog is
        // involved.
        fragment.onRequestPermissionsResult(2, PERMISSIONS, denied);
        oneClick(login, "13800000000");
        // With both denied, one-click stops at a dialog whose login_pwd button moves to password
        // mode, and no mt4id is stored.
        tap(dialog(login.getString(R.string.because)), login.getString(R.string.login_pwd));
        assertTrue(login.findViewById(R.id.et_pwd).isShown());
        assertEquals(-1, SPUtils.getInstance().getInt("mt4id", -1));

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        fragment.onRequestPermissionsResult(2, PERMISSIONS, granted);
        oneClick(login, "13800000000");
        assertTrue(pump(15000, () -> SPUtils.getInstance().getInt("mt4id", -1) != -1));
    }

    @Test
    public void refusingTheExplainedPermissionStillLetsTheCarrierCheckRun() {
        for (String permission : PERMISSIONS) {
            // Marking every permission as needing a rationale makes the screen show its
            // permission_hint dialog first.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        LoginActivity_new login = open();
        tap(dialog(login.getString(R.string.permission_hint)), login.getString(R.string.refuse));
        oneClick(login, "13800000000");
        assertTrue(pump(15000, () -> SPUtils.getInstance().getInt("mt4id", -1) != -1));
    }
}
