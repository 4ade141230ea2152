/*
 * Runs the recharge screen in its web form, selected by the chargeType that the class sets in the
 * shared links. It checks the charge URL built from the session, the page settings, and the
 * fragment's script run on each finished page. It also covers the toolbar's cache clearing,
 * in-place link loading with BACK walking the web history, and the screens each JsBridge call
 * opens. The WebView loads nothing by itself, so the tests push history entries and call the
 * client's callbacks directly.
 */
package com.quaberex.canary.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.base.webview.pay.AgentWebFragment_pay;
import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.main.MainActivity2;

import fullydar2018.quaberex.com.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Main;
import unnamed.JsBridge;

/** The server's links say chargeType "1": the recharge screen shows the web page. */
public class WebRechargeTest extends PayFlow {
    /**
     * Runs once for the class and is never undone, so every test here sees chargeType "1".
     */
    @BeforeClass
    public static void webPage() {
        Main.state.data.getAsJsonObject("links").addProperty("chargeType", "1");
    }

    /**
     * The local stub server's port plus the links' charge path, with no query: the bare address
     * that the page's URLs start from.
     */
    private static String charge() {
        return "http://127.0.0.1:" + ports[0] + "/" + Main.state.data.getAsJsonObject("links").get("charge").getAsString();
    }

    @Test
    public void webPageCarriesTheSessionRunsTheScriptClearsTheCacheAndGoesBackThroughItsHistory() {
        PayActivity_2 pay = openFromMain();
        WebView web = webView(pay);
        String start = shadowOf(web).getLastLoadedUrl();
        // The query must be v, mt4id and token in that order. v is any digits, and the token is
        // the one stored at login.
        assertTrue(start, start.matches(charge() + "\\?v=\\d+&mt4id=" + live().id + "&token=" + SPUtils.getInstance().getString("token")));
        assertTrue(describe(pay).contains(pay.getString(R.string.payment_security_guarantee)));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        Fragment page = pay.getSupportFragmentManager().findFragmentByTag(AgentWebFragment_pay.class.getName());
        // The script passed to the page fragment as jsCode is what each finished page must run.
        String script = page.getArguments().getString("jsCode");
        // the test plays the web engine: history entries and page-finished callbacks
        shadowOf(web).pushEntryToHistory(start);
        shadowOf(web).getWebViewClient().onPageFinished(web, start);
        // The script is run as a javascript: URL built from the fragment's own argument.
        assertEquals("javascript:" + script, shadowOf(web).getLastEvaluatedJavascript());

        // the toolbar menu's "clear cache"
        pay.findViewById(R.id.iv_more).performClick();
        pump(300, () -> false);
        // The popup menu is the newest window, so its root is the last one listed.
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        ListView menu = find(roots.get(roots.size() - 1), ListView.class);
        int clean = 0;
        while (((MenuItem) menu.getAdapter().getItem(clean)).getItemId() != R.id.default_clean) clean++;
        // The item is found by its id, so a change in menu order does not move the click.
        menu.performItemClick(menu.getChildAt(clean), clean, clean);
        assertTrue(shadowOf(web).wasClearCacheCalled());

        // a link loads in place; BACK goes back through the web history, then closes the screen
        String next = "http://127.0.0.1:" + ports[0] + "/payment/pay?orderId=R1";
        // true means the client takes the link and loads it in the same view rather than passing
        // it on.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        // Pushed by hand so there is a second entry for BACK to step away from.
        shadowOf(web).pushEntryToHistory(next);
        back(pay);
        // The first BACK steps the history back to the start page and keeps the screen open. The
        // second, with no history left, finishes it.
        assertEquals(start, web.getUrl());
        assertFalse(pay.isFinishing());
        back(pay);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void withoutCacheClearingTheChargeUrlOpensAsItIs() {
        login(MOBILE, "abc123");
        // With isClearCache false, the charge URL is loaded as it is, without v, mt4id or token.
        Activity pay = start(new Intent(RuntimeEnvironment.getApplication(), PayActivity_2.class).putExtra("isClearCache", false));
        assertEquals(charge(), shadowOf(webView(pay)).getLastLoadedUrl());
    }

    @Test
    public void bridgeCallsOpenTheirScreens() {
        PayActivity_2 pay = openFromMain();
        // The bridge is the object registered under the name "android".
        JsBridge bridge = (JsBridge) shadowOf(webView(pay)).getJavascriptInterface("android");
        bridge.n_topup("");
        Intent topup = started(pay);
        assertEquals(PayActivity_2.class.getName(), topup.getComponent().getClassName());
        assertEquals("充值", topup.getStringExtra("title"));
        assertTrue(topup.getStringExtra("url").startsWith(charge() + "?v="));
        bridge.n_symbols("");
        Intent symbols = started(pay);
        assertEquals(MainActivity2.class.getName(), symbols.getComponent().getClassName());
        // Symbols and trade both reopen the main screen and differ only in the item extra, 1 or 2.
        assertEquals(1, symbols.getIntExtra("item", -1));
        bridge.n_trade("");
        Intent trade = started(pay);
        assertEquals(MainActivity2.class.getName(), trade.getComponent().getClassName());
        assertEquals(2, trade.getIntExtra("item", -1));
        // callInfo opens nothing: the next screen is the one n_register opens
        bridge.callInfo("{}");
        bridge.n_register("");
        assertEquals(LoginActivity_new.class.getName(), started(pay).getComponent().getClassName());
        // The alipays link reaches the system unchanged, as an ACTION_VIEW intent.
        bridge.n_openAlipay("alipays://platformapi/startapp?appId=20000067");
        Intent alipay = started(pay);
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertEquals("alipays://platformapi/startapp?appId=20000067", alipay.getDataString());
    }

    /**
     * Sends both halves of a press, because an Activity acts on BACK at the key up that follows a
     * tracked down. The pump lets the outcome settle.
     */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        pump(200, () -> false);
    }
}
