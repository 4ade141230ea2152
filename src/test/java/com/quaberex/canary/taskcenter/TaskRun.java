/*
 * Test helpers for the task screens. main(score) registers a fresh phone number on the stub
 * server, logs it in and returns the main screen. row and button poll until a title or label
 * appears, because the lists fill from server replies. The poll returns the whole row view rather
 * than the title text.
 */
package com.quaberex.canary.taskcenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaberex.canary.AppRun;
import com.quaberex.canary.main.MainActivity2;

import fullydar2018.quaberex.com.R;

import stubserver.Main;

/** Takes a new user from the app's start to the task and points screens, and finds their rows and buttons. */
public abstract class TaskRun extends AppRun {
    /**
     * Counter of generated numbers, shared by every test in the JVM, so each call moves on to a
     * new number.
     */
    private static int users;
    public static String mobile;

    /** A new account with these points (input), logged in on the login screen; then the app from its start to its main screen. */
    public static MainActivity2 main(double score) {
        // Gives 13510100001, 13510100002, and so on, skipping any number the server already holds,
        // so an account is never reused.
        do mobile = String.format("1351010%04d", ++users); while (Main.state.account(mobile) != null);
        Main.state.createAccount(mobile, "pw1234").score = score;
        login(mobile, "pw1234");
        return main();
    }

    /** The item at this position of the screen's list (recyclerview), scrolled into view. */
    public static View item(Activity a, int position) {
        return item((RecyclerView) a.findViewById(R.id.recyclerview), position);
    }

    /** The task row titled title (waiting for it), scrolled into view. */
    public static View row(Activity a, String title) {
        // Holds the found view in a one-element array so the polling lambda can hand it back.
        View[] found = new View[1];
        waitFor("row " + title, () -> (found[0] = find(a, title)) != null);
        return found[0];
    }

    private static View find(Activity a, String title) {
        // Visits every adapter position, with item scrolling each into view, so rows inside the
        // nested group lists are searched as well.
        for (int p = 0; p < ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount(); p++) {
            for (View v : all(item(a, p), R.id.tv_itemtitle)) {
                if (title.contentEquals(((TextView) v).getText())) {
                    while (v.findViewById(R.id.tv_task) == null) v = (View) v.getParent();
                    return v;
                }
            }
        }
        return null;
    }

    /** The button of the task row once it reads text. */
    public static TextView button(Activity a, String title, String text) {
        TextView[] b = new TextView[1];
        // The row is looked up again on every poll, since a reload rebinds rows and the button
        // seen earlier may now show another task.
        waitFor(title + " reading " + text, () -> text.contentEquals((b[0] = row(a, title).findViewById(R.id.tv_task)).getText()));
        return b[0];
    }
}
