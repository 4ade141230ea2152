package com.quaberex.canary.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.AppRun;
import com.quaberex.canary.guide.GuideActivity;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.main.MainActivity2;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fullydar2018.quaberex.com.R;

import java.lang.reflect.Field;

/** The login screen's steps as a user takes them, and the dialogs they end in. */
final class LoginRun {
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Logged out, with a bus of its own: activities of earlier tests are never stopped under Robolectric,
     * so their screens would still answer this test's events on the shared default bus.
     */
    static void fresh() throws ReflectiveOperationException {
        for (String file : new String[]{"", "userName", "flag_xiadan", "isShowDealFragment"}) {
            SPUtils.getInstance(file).clear();
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static LoginActivity_new open() {
        return (LoginActivity_new) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity_new.class));
    }

    /** The app from its start to the main screen. */
    static MainActivity2 main() {
        Activity next = next(AppRun.launch());
        if (next instanceof GuideActivity) {
            AppRun.passGuide(next);
            next = next(next);
        }
        return (MainActivity2) next;
    }

    /** Waits until the activity starts one of the app's activities, and starts that one (other intents pass by). */
    static Activity next(Activity from) {
        Intent[] found = new Intent[1];
        if (!AppRun.pump(20000, () -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) {
                    return (found[0] = i) != null;
                }
            }
            return false;
        })) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return AppRun.start(found[0]);
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the one-click login with the number, switching to the login tab and that mode first. */
    static void oneClick(Activity a, String mobile) {
        tap(a, R.id.rb_login);
        if (!((TextView) a.findViewById(R.id.btn_login)).getText().toString().equals(a.getString(R.string.login_number_local))) {
            tap(a, R.id.tv_switchLayout);
        }
        type(a, R.id.et_phonenumber, mobile);
        tap(a, R.id.btn_login);
    }

    /** The login tab in its password mode. */
    static void passwordMode(Activity a) {
        tap(a, R.id.rb_login);
        if (!a.findViewById(R.id.et_pwd).isShown()) {
            tap(a, R.id.tv_switchLayout);
        }
    }

    /** A click, then a moment for the main looper (the bound clicks ignore a second click until it runs). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRun.pump(100, () -> false);
    }

    /** Waits for a shown dialog whose texts contain the text. */
    static Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        if (!AppRun.pump(10000, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), text, false) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        })) {
            throw new AssertionError("no dialog with " + text);
        }
        return found[0];
    }

    static void click(Dialog d, String text) {
        find(d.getWindow().getDecorView(), text, true).performClick();
        AppRun.pump(200, () -> false);
    }

    /** The first text view with the text (whole: exactly it, else: containing it). */
    static View find(View v, String text, boolean whole) {
        String t = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (t != null && (whole ? t.equals(text) : t.contains(text))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, whole);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
