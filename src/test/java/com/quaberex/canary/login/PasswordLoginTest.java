/*
 * Tests the password mode of the login tab. A logged-out visitor reaches it from the market tab,
 * and a good login stores the whole session. The screen helpers must behave: password visibility,
 * clearing, the mode switch, the network settings link and the disclosure link. Bad input and
 * server refusals each raise their own dialog.
 */
package com.quaberex.canary.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.webview.CommonActivity;
import com.quaberex.canary.main.MainActivity2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import fullydar2018.quaberex.com.R;
import stubserver.Main;
import stubserver.State;

public class PasswordLoginTest extends LoginRun {
    @Test
    public void loggedOutMarketTabLeadsToThePasswordLoginWhichStoresTheSession() {
        MainActivity2 main = main();
        tab(main, 1).performClick();
        // A logged-out tap on tab 1 asks for a login first; confirming opens the login screen,
        // which next returns.
        tap(dialog(main.getString(R.string.login_hint2)), main.getString(R.string.determine));
        Activity login = next(main);
        passwordMode(login);
        type(login, R.id.et_phonenumber, "13800000000");
        type(login, R.id.et_pwd, "abc123");
        tap(login, R.id.btn_login);
        // Success is the login screen finishing; the asserts after it compare each stored SPUtils
        // key with the stub account.
        assertTrue(pump(15000, login::isFinishing));
        SPUtils sp = SPUtils.getInstance();
        State.Account a = Main.state.account("13800000000");
        assertEquals(a.mt4("LIVE").id, sp.getInt("mt4id"));
        assertEquals("LIVE", sp.getString("type"));
        assertEquals("13800000000", sp.getString("userName"));
        assertEquals("abc123", sp.getString("passWord"));
        assertEquals(a.nickname, sp.getString("nickName"));
        assertEquals(a.id, sp.getLong("user_id"));
        assertEquals(a, Main.state.byToken(sp.getString("token")));
    }

    @Test
    public void screenHelpersAndTheDisclosurePage() {
        Activity a = open();
        passwordMode(a);
        EditText pwd = a.findViewById(R.id.et_pwd);
        // Each tap toggles the transformation, first to plain text and then back to masked.
        tap(a, R.id.iv_showpwd);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(a, R.id.iv_showpwd);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        type(a, R.id.et_phonenumber, "13800000000");
        tap(a, R.id.clear_all);
        assertEquals("", text(a, R.id.et_phonenumber));

        // In one-click mode the password field and the find-password button are hidden, and the
        // button carries the one-click label.
        tap(a, R.id.tv_switchLayout);
        assertFalse(pwd.isShown());
        assertFalse(a.findViewById(R.id.btn_findPwd).isShown());
        assertEquals(a.getString(R.string.login_number_local), text(a, R.id.btn_login));
        tap(a, R.id.tv_setting);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        TextView statement = a.findViewById(R.id.tv_pilushuoming);
        Spanned text = (Spanned) statement.getText();
        // The first clickable span of the statement must open CommonActivity, with the disclosure
        // page passed as its url extra.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(statement);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://help.app.example/pages/aboutus/pdf/PDS.html", page.getStringExtra("url"));
    }

    @Test
    public void numberPasswordAndServerRefusalsShowTheirDialogs() {
        Activity a = open();
        passwordMode(a);
        // Each case is a number, a password and the expected dialog text. The local checks reject
        // a ten-digit number and a five-character password. The last two cases are server
        // refusals: a wrong password for a known number, and an unknown number.
        String[][] cases = {
                {"1380000000", "abc123", "请输入正确的电话号码"},
                {"13800000000", "abc12", "密码长度不对"},
                {"13800000000", "abc124", a.getString(R.string.error_jsoncode_107)},
                {"13911112222", "abc123", a.getString(R.string.error_jsoncode_502)}};
        for (String[] c : cases) {
            type(a, R.id.et_phonenumber, c[0]);
            type(a, R.id.et_pwd, c[1]);
            tap(a, R.id.btn_login);
            // Confirming each dialog clears it, so the next case finds only its own dialog.
            tap(dialog(c[2]), a.getString(R.string.determine));
        }
    }
}
