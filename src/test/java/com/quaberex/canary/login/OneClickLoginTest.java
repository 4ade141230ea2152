package com.quaberex.canary.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.AppRun;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.login.login_new.LoginFragment_new;
import com.quaberex.canary.login.login_new.RegistFragment_new;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fullydar2018.quaberex.com.R;
import stubserver.Main;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class OneClickLoginTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() throws Exception {
        AppRun.stopServer();
    }

    @Before
    public void loggedOut() throws Exception {
        LoginRun.fresh();
    }

    @Test
    public void oneClickLoginKeepsTheServersPasswordForTheReloginAtStart() {
        State.Account user = Main.state.account("13800000000");
        LoginRun.grant();
        Activity login = LoginRun.open();
        LoginRun.oneClick(login, "13800000000");
        assertTrue(AppRun.pump(15000, () -> SPUtils.getInstance().getInt("mt4id", -1) == user.mt4("LIVE").id));
        assertTrue(login.isFinishing());
        String first = SPUtils.getInstance().getString("token");
        assertEquals(user, Main.state.byToken(first));

        LoginRun.main();
        assertTrue(AppRun.pump(15000, () -> !first.equals(SPUtils.getInstance().getString("token"))));
        assertEquals(user, Main.state.byToken(SPUtils.getInstance().getString("token")));
    }

    @Test
    public void unregisteredNumberOffersTheRegisterTabWithTheNumber() {
        LoginRun.grant();
        LoginActivity_new login = LoginRun.open();
        LoginRun.oneClick(login, "13911112222");
        LoginRun.click(LoginRun.dialogWith(login.getString(R.string.error_jsoncode_126)), login.getString(R.string.toRegiste));
        Fragment regist = fragment(login, RegistFragment_new.class);
        assertTrue(regist.isVisible());
        assertEquals("13911112222", ((EditText) regist.getView().findViewById(R.id.et_phonenumber)).getText().toString());
    }

    @Test
    public void permissionResultDecidesWhetherTheCarrierCheckCanRun() {
        LoginActivity_new login = LoginRun.open();
        assertEquals(LoginRun.PERMISSIONS[0], shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        LoginFragment_new fragment = fragment(login, LoginFragment_new.class);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        fragment.onRequestPermissionsResult(2, LoginRun.PERMISSIONS, denied);
        LoginRun.oneClick(login, "13800000000");
        LoginRun.click(LoginRun.dialogWith(login.getString(R.string.because)), login.getString(R.string.login_pwd));
        assertTrue(login.findViewById(R.id.et_pwd).isShown());
        assertEquals(-1, SPUtils.getInstance().getInt("mt4id", -1));

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        fragment.onRequestPermissionsResult(2, LoginRun.PERMISSIONS, granted);
        LoginRun.oneClick(login, "13800000000");
        assertTrue(AppRun.pump(15000, () -> SPUtils.getInstance().getInt("mt4id", -1) != -1));
    }

    @Test
    public void refusingTheExplainedPermissionStillLetsTheCarrierCheckRun() {
        for (String permission : LoginRun.PERMISSIONS) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        LoginActivity_new login = LoginRun.open();
        LoginRun.click(LoginRun.dialogWith(login.getString(R.string.permission_hint)), login.getString(R.string.refuse));
        LoginRun.oneClick(login, "13800000000");
        assertTrue(AppRun.pump(15000, () -> SPUtils.getInstance().getInt("mt4id", -1) != -1));
    }

    static <T extends Fragment> T fragment(LoginActivity_new a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }
}
