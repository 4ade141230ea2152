/*
 * Shared helpers for the recharge and withdrawal tests. They give one route to the native recharge
 * screen through a logged-in main screen, waits that poll running screens until they reach a
 * state, and reads of the account and order records in Main.state. Every test in a run shares and
 * changes that state. Tests take the order count before acting and then index into the list, so
 * the list must only ever grow at its end.
 */
package com.quaberex.canary.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaberex.canary.AppRun;
import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.main.MainActivity2;

import fullydar2018.quaberex.com.R;

import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import stubserver.Main;
import stubserver.PayRoutes;
import stubserver.State;

/** The way a user goes to the recharge screen, and what the tests read off it. */
abstract class PayFlow extends AppRun {
    /**
     * Every flow here logs in with this number, and live() looks up the same account, so the two
     * must stay equal.
     */
    static final String MOBILE = "13800000000";

    /** Launcher, guide (on a first start), main screen, password login, then the main screen's recharge button. */
    static PayActivity_2 openFromMain() {
        MainActivity2 main = main();
        login(MOBILE, "abc123");
        return open(main, main.findViewById(R.id.tv_subTitle_left));
    }

    /** Waits until the native page has loaded and priced its amount. */
    static <T extends Activity> T loaded(T pay) {
        // The rate line is filled only once the amount is priced, so non-empty text marks the page
        // as ready.
        waitFor("the recharge page", () -> {
            TextView rate = pay.findViewById(R.id.tv_exchange_rate_des);
            return rate != null && rate.getText().length() > 0;
        });
        return pay;
    }

    /** The next activity started for a result (plain starts are listed there too, with request code -1). */
    static ShadowActivity.IntentForResult nextForResult(Activity a) {
        // A one-slot array lets the lambda keep what it took. Each poll consumes one started
        // entry, so plain starts and permission requests are dropped, not kept for a later call.
        ShadowActivity.IntentForResult[] got = new ShadowActivity.IntentForResult[1];
        waitFor("a start for a result", () -> (got[0] = shadowOf(a).getNextStartedActivityForResult()) != null
                && got[0].requestCode >= 0 && !isPermissionRequest(got[0].intent));
        return got[0];
    }

    static WebView webView(Activity a) {
        WebView[] found = new WebView[1];
        // The slot stays null if no WebView appears in the decor view within the 10 s of pumping.
        pump(10000, () -> (found[0] = find(a.getWindow().getDecorView(), WebView.class)) != null);
        return found[0];
    }

    static State.Mt4 live() {
        return Main.state.account(MOBILE).mt4("LIVE");
    }

    static List<Map<String, Object>> orders() {
        return Main.state.area(PayRoutes.PayState.class).orders;
    }
}
