package com.quaberex.canary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.login.login_new.LoginActivity_new;

import fullydar2018.quaberex.com.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Main;

/** Runs the server stand-in in-process and follows the app from screen to screen under Robolectric. */
public final class AppRun {
    public static int[] ports;

    public static void startServer() throws IOException {
        if (ports != null) {
            return;
        }
        ports = Main.start(0, 0, 0);
        System.setProperty("canary.api", "http://127.0.0.1:" + ports[0] + "/");
        System.setProperty("canary.push", "127.0.0.1:" + ports[1]);
        System.setProperty("canary.quotes", "127.0.0.1:" + ports[2]);
    }

    public static void stopServer() throws IOException {
        Main.stop();
        ports = null;
    }

    /** Runs the main looper, its clock 50 ms on per round, while real time passes for the network threads. */
    public static boolean pump(long ms, BooleanSupplier done) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return done.getAsBoolean();
    }

    /** Starts the activity of the manifest's launcher intent. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts another one, and starts that one. */
    public static Activity next(Activity from, long ms) {
        Intent[] started = new Intent[1];
        if (!pump(ms, () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(started[0]);
    }

    /** Pages the guide to its last page and taps its button, as a user does on the first start. */
    public static void passGuide(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.tv_tiyan).performClick();
    }

    /** Logs in with the password on the login screen, as a user does; returns once the session is stored. */
    public static void login(String mobile, String password) {
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity_new.class));
        ((EditText) screen.findViewById(R.id.et_phonenumber)).setText(mobile);
        TextView button = screen.findViewById(R.id.btn_login);
        if (!button.getText().toString().equals(screen.getString(R.string.login))) {
            screen.findViewById(R.id.tv_switchLayout).performClick();
        }
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        button.performClick();
        if (!pump(15000, () -> AppConstans.mt4Users != null && SPUtils.getInstance().getInt("mt4id", -1) != -1)) {
            throw new AssertionError("login of " + mobile + " did not finish");
        }
    }

    /** The texts that show on the activity's screen, one line each. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            out.append("  ").append(view.getClass().getSimpleName()).append(' ').append(id).append(": ")
                    .append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    public static void writePng(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
