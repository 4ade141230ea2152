package com.quaberex.canary.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.AppRun;
import com.quaberex.canary.common.ActivityManager;
import com.quaberex.canary.login.login_new.LoginActivity_new;

import fullydar2018.quaberex.com.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Follows the app as AppRun does, keeping what it starts so that end() can take it down again. */
final class Shell {
    private static final List<ActivityController<?>> activities = new ArrayList<>();
    private static final List<ServiceController<?>> services = new ArrayList<>();

    static Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            activities.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Intent started(Activity from, long ms) {
        Intent[] i = new Intent[1];
        if (!AppRun.pump(ms, () -> (i[0] = shadowOf(from).getNextStartedActivity()) != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return i[0];
    }

    static Activity next(Activity from, long ms) {
        return start(started(from, ms));
    }

    /** First start: launcher, guide, main screen. */
    static MainActivity2 main() {
        Activity guide = next(start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())), 20000);
        AppRun.passGuide(guide);
        return (MainActivity2) next(guide, 5000);
    }

    /** AppRun.login on a screen of ours, which is then destroyed as the system does with a finished screen. */
    static void login(String mobile, String password) {
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity_new.class));
        ((EditText) screen.findViewById(R.id.et_phonenumber)).setText(mobile);
        TextView button = screen.findViewById(R.id.btn_login);
        if (!button.getText().toString().equals(screen.getString(R.string.login))) {
            screen.findViewById(R.id.tv_switchLayout).performClick();
        }
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        button.performClick();
        if (!AppRun.pump(15000, screen::isFinishing)) {
            throw new AssertionError("login of " + mobile + " did not finish");
        }
        activities.remove(activities.size() - 1).pause().stop().destroy();
    }

    /** Creates the next started service of that class, as the system does after startService. */
    static <T extends Service> T service(Class<T> type) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                ServiceController<T> c = Robolectric.buildService(type, i).create().startCommand(0, 1);
                services.add(c);
                return c.get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    static android.support.v4.app.Fragment fragment(android.support.v4.app.FragmentActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            b.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The texts of the latest dialog, "" when none shows. */
    static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        v.performClick();
    }

    static void tapDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** A first start: SPUtils keeps its preference files across tests (and test classes). */
    static void fresh() {
        for (String file : new String[]{"", "flag", "isShowDealFragment", "circle_number", "flag_xiadan", "userName"}) {
            SPUtils.getInstance(file).clear();
        }
    }

    /** Takes down what the test started, so that no screen or service of it hears the next test's events. */
    static void end() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            try {
                activities.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        for (ServiceController<?> c : services) {
            c.destroy();
        }
        activities.clear();
        services.clear();
        ActivityManager.getInstance().exitApp(RuntimeEnvironment.getApplication());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started intents are kept application-wide
        }
        EventBus.getDefault().removeAllStickyEvents();
    }
}
