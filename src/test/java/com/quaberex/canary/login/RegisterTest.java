/*
 * Tests the register tab. The first opening of the login screen shows registration, and later
 * openings show login. Registering a new number leads to the password setting screen, which
 * creates the account on the stub server and signs it in.
 */
package com.quaberex.canary.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.login.login_new.LoginFragment_new;
import com.quaberex.canary.login.login_new.PwdSettingActivity;
import com.quaberex.canary.login.login_new.RegistFragment_new;

import org.junit.Test;

import fullydar2018.quaberex.com.R;
import stubserver.Main;
import stubserver.State;

public class RegisterTest extends LoginRun {
    @Test
    public void firstOpeningShowsRegisterThenTheTabsSwitchAndLaterOpeningsShowLogin() {
        LoginActivity_new first = open();
        // The register tab is shown only on the very first opening; the second opening below
        // starts on the login tab.
        assertTrue(fragment(first, RegistFragment_new.class).isVisible());
        assertFalse(fragment(first, LoginFragment_new.class).isVisible());
        tap(first, R.id.rb_login);
        assertTrue(fragment(first, LoginFragment_new.class).isVisible());
        assertFalse(fragment(first, RegistFragment_new.class).isVisible());
        tap(first, R.id.tv_cancle);
        assertTrue(first.isFinishing());

        LoginActivity_new again = open();
        assertTrue(fragment(again, LoginFragment_new.class).isVisible());
        tap(again, R.id.rb_register);
        assertTrue(fragment(again, RegistFragment_new.class).isVisible());
    }

    @Test
    public void verifiedNumberSetsItsPasswordAndIsSignedIn() {
        grant();
        LoginActivity_new login = open();
        View regist = fragment(login, RegistFragment_new.class).getView();
        ((EditText) regist.findViewById(R.id.et_phonenumber)).setText("13800000000");
        regist.findViewById(R.id.btn_regist).performClick();
        // An already registered number is refused with the error_jsoncode_104 dialog, and the
        // screen stays put.
        tap(dialog(login.getString(R.string.error_jsoncode_104)), login.getString(R.string.determine));

        ((EditText) regist.findViewById(R.id.et_phonenumber)).setText("13912345678");
        regist.findViewById(R.id.btn_regist).performClick();
        Activity pwd = next(login);
        assertTrue(pwd instanceof PwdSettingActivity);
        type(pwd, R.id.et_pwd, "abcdefg");
        tap(pwd, R.id.btn_login);
        // abcdefg, letters only, is rejected on the device, so the stub server still has no
        // account for the number.
        tap(dialog(pwd.getString(R.string.pwd_format_incorrect)), pwd.getString(R.string.determine));
        assertTrue(Main.state.account("13912345678") == null);

        type(pwd, R.id.et_pwd, "abc12345");
        tap(pwd, R.id.btn_login);
        State.Account user = Main.state.account("13912345678");
        assertNotNull(user);
        // Sign-in is complete once the newbie dialog has been added to the password screen; the
        // stored mt4id, password and token are then checked against the new account.
        assertTrue(pump(15000, () -> ((FragmentActivity) pwd).getSupportFragmentManager().findFragmentByTag("dialogFragment_newbie2") != null));
        assertEquals(user.mt4("LIVE").id, SPUtils.getInstance().getInt("mt4id"));
        assertEquals("abc12345", SPUtils.getInstance().getString("passWord"));
        assertEquals(user, Main.state.byToken(SPUtils.getInstance().getString("token")));
        // The server account must accept the password typed on the device.
        assertTrue(user.checkPassword("abc12345"));
    }
}
