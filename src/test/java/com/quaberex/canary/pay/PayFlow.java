package com.quaberex.canary.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaberex.canary.AppRun;
import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.guide.GuideActivity;

import fullydar2018.quaberex.com.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.Main;
import stubserver.PayRoutes;
import stubserver.State;

/** The way a user goes to the recharge screen, and what the tests read off it. */
final class PayFlow {
    static final String MOBILE = "13800000000";

    /** Launcher, guide (on a first start), main screen, password login, then the main screen's recharge button. */
    static PayActivity_2 openFromMain() {
        Activity main = AppRun.next(AppRun.launch(), 20000);
        if (main instanceof GuideActivity) {
            AppRun.passGuide(main);
            main = AppRun.next(main, 5000);
        }
        AppRun.login(MOBILE, "abc123");
        main.findViewById(R.id.tv_subTitle_left).performClick();
        return (PayActivity_2) AppRun.start(next(main));
    }

    /** Waits until the native page has loaded and priced its amount. */
    static <T extends Activity> T loaded(T pay) {
        if (!AppRun.pump(10000, () -> {
            TextView rate = pay.findViewById(R.id.tv_exchange_rate_des);
            return rate != null && rate.getText().length() > 0;
        })) throw new AssertionError("the recharge page did not load");
        return pay;
    }

    /** The next activity started, leaving out the permission requests of the main screen. */
    static Intent next(Activity a) {
        Intent[] got = new Intent[1];
        if (!AppRun.pump(5000, () -> (got[0] = shadowOf(a).getNextStartedActivity()) != null && !isPermissionRequest(got[0].getAction())))
            throw new AssertionError("nothing started");
        return got[0];
    }

    /** The next activity started for a result (plain starts are listed there too, with request code -1). */
    static ShadowActivity.IntentForResult nextForResult(Activity a) {
        ShadowActivity.IntentForResult[] got = new ShadowActivity.IntentForResult[1];
        if (!AppRun.pump(5000, () -> (got[0] = shadowOf(a).getNextStartedActivityForResult()) != null
                && got[0].requestCode >= 0 && !isPermissionRequest(got[0].intent.getAction())))
            throw new AssertionError("nothing started");
        return got[0];
    }

    private static boolean isPermissionRequest(String action) {
        return PackageManager.ACTION_REQUEST_PERMISSIONS.equals(action);
    }

    /** The texts of the dialog shown last, one line each. */
    static String dialogText() {
        StringBuilder b = new StringBuilder();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }

    static WebView webView(Activity a) {
        WebView[] found = new WebView[1];
        AppRun.pump(10000, () -> (found[0] = find(a.getWindow().getDecorView(), WebView.class)) != null);
        return found[0];
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T w = find(((ViewGroup) v).getChildAt(i), type);
            if (w != null) return w;
        }
        return null;
    }

    static State.Mt4 live() {
        return Main.state.account(MOBILE).mt4("LIVE");
    }

    static List<Map<String, Object>> orders() {
        return Main.state.area(PayRoutes.PayState.class).orders;
    }
}
