/*
 * Helpers that drive the login screen as a user would, for the login tests that extend this class.
 * open starts the login activity and grant gives the app the permissions in PERMISSIONS. The two
 * mode helpers select the login tab and flip its layout only when it is not already in the wanted
 * mode.
 */
package com.quaberex.canary.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.quaberex.canary.AppRun;
import com.quaberex.canary.login.login_new.LoginActivity_new;

import org.robolectric.RuntimeEnvironment;

import fullydar2018.quaberex.com.R;

/** The login screen's steps as a user takes them. */
abstract class LoginRun extends AppRun {
    /**
     * Order matters: a test compares the first entry with the first permission the screen
     * requests.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static LoginActivity_new open() {
        return (LoginActivity_new) start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity_new.class));
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** Taps the one-click login with the number, switching to the login tab and that mode first. */
    static void oneClick(Activity a, String mobile) {
        tap(a, R.id.rb_login);
        // The switch toggles between modes, so it is tapped only when the button lacks the
        // one-click label.
        if (!text(a, R.id.btn_login).equals(a.getString(R.string.login_number_local))) {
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
}
