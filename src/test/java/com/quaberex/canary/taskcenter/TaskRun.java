package com.quaberex.canary.taskcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.AppRun;
import com.quaberex.canary.main.MainActivity2;

import fullydar2018.quaberex.com.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.Main;

/** Takes a new user from the app's start to the task and points screens, and finds their rows, buttons and dialogs. */
public final class TaskRun {
    private static int users;
    public static String mobile;

    /** A new account with these points (input), logged in on the login screen; then the app from its start to its main screen. */
    public static MainActivity2 main(double score) {
        do mobile = String.format("1351010%04d", ++users); while (Main.state.account(mobile) != null);
        Main.state.createAccount(mobile, "pw1234").score = score;
        AppRun.login(mobile, "pw1234");
        // the login screen's permission request stays on the (global) stack of started intents
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Activity guide = AppRun.next(AppRun.launch(), 20000);
        AppRun.passGuide(guide);
        return (MainActivity2) AppRun.next(guide, 5000);
    }

    /** Taps the view and starts the activity that the tap starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, View view) {
        return (T) AppRun.start(started(from, view::performClick));
    }

    public static void until(String what, BooleanSupplier done) {
        if (!AppRun.pump(10000, done)) throw new AssertionError(what);
    }

    /** The intent of the screen that the action starts (the started list is a stack, so older ones go first). */
    public static Intent started(Activity from, Runnable action) {
        while (Shadows.shadowOf(from).getNextStartedActivity() != null) ;
        action.run();
        Intent[] i = new Intent[1];
        until("a screen started", () -> (i[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return i[0];
    }

    /** The item at this position of the screen's list, scrolled into view. */
    public static View item(Activity a, int id, int position) {
        RecyclerView list = a.findViewById(id);
        until("item " + position, () -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The task row titled title (waiting for it), scrolled into view. */
    public static View row(Activity a, String title) {
        View[] found = new View[1];
        until("row " + title, () -> (found[0] = find(a, title)) != null);
        return found[0];
    }

    private static View find(Activity a, String title) {
        RecyclerView list = a.findViewById(R.id.recyclerview);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View v = search(item(a, R.id.recyclerview, p), R.id.tv_itemtitle, title);
            if (v != null) {
                while (v.findViewById(R.id.tv_task) == null) v = (View) v.getParent();
                return v;
            }
        }
        return null;
    }

    /** The first view under root with this id (and this text, unless null). */
    public static View search(View root, int id, String text) {
        if (root.getId() == id && (text == null || text.equals(text(root)))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = search(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The button of the task row once it reads text. */
    public static TextView button(Activity a, String title, String text) {
        TextView[] b = new TextView[1];
        until(title + " reads " + text, () -> text.equals(text(b[0] = row(a, title).findViewById(R.id.tv_task))));
        return b[0];
    }

    /** The shown dialog of the dialog fragment added under this tag. */
    public static Dialog dialog(FragmentActivity a, String tag) {
        DialogFragment[] f = new DialogFragment[1];
        until(tag, () -> (f[0] = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && f[0].getDialog() != null && f[0].getDialog().isShowing());
        return f[0].getDialog();
    }

    public static String message(Dialog d) {
        return text(d.findViewById(android.R.id.message));
    }

    /** What the same user does elsewhere (another device, a system outside the app): a form POST with the app's session. */
    public static int post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("canary.api") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Authorization", "Bearer " + SPUtils.getInstance().getString("token"));
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }
}
