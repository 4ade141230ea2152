/*
 * Drives the native recharge screen against the stub server's pay page. The tests cover which
 * amount tiles and gateway rows it builds, how each amount enables or disables gateways, and which
 * gates a submit passes in order. They also follow a top-up through its web page, the "recharged?"
 * dialog and the UnionPay retry, and check that orders stay UNPAID. Several tests change the
 * shared payPage data and always put back a deep copy in finally, so later tests see the original
 * page.
 */
package com.quaberex.canary.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.base.webview.pay.RechargeFragment;
import com.quaberex.canary.coupon.CouponActivity;
import com.quaberex.canary.widget.ExpandRadioGroup;
import com.unionpay.uppay.PayActivity;

import fullydar2018.quaberex.com.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Main;
import unnamed.JsBridge;

public class RechargeTest extends PayFlow {
    /**
     * Buy rate for CNY in the server data. Expected price lines are the amount times this,
     * formatted to two decimals, for example 500 * rate() for the default tile.
     */
    private static double rate() {
        return Main.state.data.getAsJsonObject("exchangeRates").getAsJsonObject("buy").get("CNY").getAsDouble();
    }

    /**
     * Clicks the tile at position, then pumps 300 ms so the gateway rows and price line are
     * updated before anything is asserted.
     */
    private static void tapAmount(Activity pay, int position) {
        item((RecyclerView) pay.findViewById(R.id.rv_amount), position).performClick();
        pump(300, () -> false);
    }

    /**
     * One character per gateway row, '+' for enabled and '-' for disabled, so "+--" means only the
     * first row takes the amount.
     */
    private static String enabled(ExpandRadioGroup rows) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) b.append(rows.getChildAt(i).isEnabled() ? '+' : '-');
        return b.toString();
    }

    @Test
    public void mainScreenButtonOpensTheNativePageTheServerDescribes() {
        PayActivity_2 pay = loaded(openFromMain());
        RecyclerView grid = pay.findViewById(R.id.rv_amount);
        // Six tiles: the fixed amounts plus the custom field at position 5, which customAmount
        // reads.
        assertEquals(6, grid.getAdapter().getItemCount());
        // Position 1 is the server's hot amount. It starts selected, shows its badge and prices
        // the page at 500.
        View hot = grid.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(hot.findViewById(R.id.tv_amount).isSelected());
        assertEquals(View.VISIBLE, hot.findViewById(R.id.tv_hot).getVisibility());
        ExpandRadioGroup rows = pay.findViewById(R.id.mrg_recharge);
        assertEquals("+++", enabled(rows));
        // The checked id is read as a row index: 0 is the first gateway row, and -1 means none is
        // checked.
        assertEquals(0, rows.getCheckedRadioButtonId());
        assertEquals(String.format("*充值500美元，约需支付%.2f元人民币", 500 * rate()),
                text(pay, R.id.tv_exchange_rate_des));
        assertTrue(text(pay, R.id.tv_recharge_tips).contains("。\n2. "));

        // turned, the screen shows one page again, not one page over another
        PayActivity_2 turned = loaded((PayActivity_2) controller(pay).recreate().get());
        // Exactly one RechargeFragment must remain. A second one would mean the recreated activity
        // added a fresh page on top of the restored one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RechargeFragment).count());
    }

    @Test
    public void hotIndexPastTheOnlyAmountFallsBackToIt() {
        // The page data is shared by every test, so a deep copy is kept and restored in finally,
        // even if the start throws.
        JsonObject page = Main.state.data.getAsJsonObject("payPage"), saved = page.deepCopy();
        page.add("payGroups", JsonParser.parseString("[{\"amount\": \"300\"}]"));
        // hot 3 points past the single group, so the page must fall back to position 0 and price
        // 300.
        page.addProperty("hot", 3);
        PayActivity_2 pay;
        try {
            pay = loaded((PayActivity_2) start(new Intent(RuntimeEnvironment.getApplication(), PayActivity_2.class)));
        } finally {
            Main.state.data.add("payPage", saved);
        }
        RecyclerView grid = pay.findViewById(R.id.rv_amount);
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_amount).isSelected());
        assertTrue(text(pay, R.id.tv_exchange_rate_des).startsWith("*充值300美元"));
    }

    @Test
    public void pageWithoutAmountGroupsStillOpensWithItsGateways() {
        JsonObject page = Main.state.data.getAsJsonObject("payPage"), saved = page.deepCopy();
        // With payGroups gone, the page prices 0 and still builds all three gateway rows.
        page.remove("payGroups");
        PayActivity_2 pay;
        try {
            pay = loaded((PayActivity_2) start(new Intent(RuntimeEnvironment.getApplication(), PayActivity_2.class)));
        } finally {
            Main.state.data.add("payPage", saved);
        }
        assertTrue(text(pay, R.id.tv_exchange_rate_des).startsWith("*充值0美元"));
        assertEquals(3, ((ExpandRadioGroup) pay.findViewById(R.id.mrg_recharge)).getChildCount());
    }

    @Test
    public void amountDecidesWhichGatewaysTakeItByQuotaAndLimit() {
        PayActivity_2 pay = loaded(openFromMain());
        ExpandRadioGroup rows = pay.findViewById(R.id.mrg_recharge);
        tapAmount(pay, 4);
        // 5000: within UPOP's limit and quota, over Alipay's daily quota (3000), over the web Alipay limit (2000)
        assertEquals("+--", enabled(rows));
        // Row 0 stays enabled at 5000, so its check survives the change of amount.
        assertEquals(0, rows.getCheckedRadioButtonId());
        assertEquals(String.format("*充值5000美元，约需支付%.2f元人民币", 5000 * rate()),
                text(pay, R.id.tv_exchange_rate_des));
        tapAmount(pay, 2);
        assertEquals("+++", enabled(rows));
        // At 1000 (position 2) all rows take the amount. The choice of row 2 then survives a move
        // to position 3, which still fits it.
        rows.getChildAt(2).performClick();
        assertEquals(2, rows.getCheckedRadioButtonId());
        tapAmount(pay, 3);
        assertEquals(2, rows.getCheckedRadioButtonId());
        // 30000 fits no gateway: every row is disabled, the check is cleared to -1, and a toast
        // says so.
        customAmount(pay).setText("30000");
        pump(300, () -> false);
        assertEquals("---", enabled(rows));
        assertEquals(-1, rows.getCheckedRadioButtonId());
        assertEquals(pay.getString(R.string.reply_channel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerOpensItsTarget() {
        PayActivity_2 pay = loaded(openFromMain());
        // the banner and the gateways' logos are the server's pictures
        ImageView banner = pay.findViewById(R.id.iv_banner);
        ExpandRadioGroup rows = pay.findViewById(R.id.mrg_recharge);
        // The click waits until the server pictures have arrived and the banner has a height, as
        // it would in the running app.
        waitFor("the pictures", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (((ImageView) rows.getChildAt(i).findViewById(R.id.iv_logo)).getDrawable() == null) return false;
            }
            return banner.getDrawable() != null && banner.getHeight() > 0;
        });
        pay.findViewById(R.id.iv_banner).performClick();
        assertEquals(CouponActivity.class.getName(), started(pay).getComponent().getClassName());
    }

    @Test
    public void topUpStaysUnpaidThroughTheUnionPayRetry() {
        PayActivity_2 pay = loaded(openFromMain());
        // Balance and order count are read first. The new order is then expected at index before
        // in the shared list.
        double balance = live().balance;
        int before = orders().size();
        tapAmount(pay, 2);
        ExpandRadioGroup rows = pay.findViewById(R.id.mrg_recharge);
        // Row 2 at 1000 is the web gateway alipay_wap, so the screen starts a web page for a
        // result, carrying the order's URL.
        rows.getChildAt(2).performClick();
        pay.findViewById(R.id.btn_recharge).performClick();
        ShadowActivity.IntentForResult sent = nextForResult(pay);
        Map<String, Object> order = orders().get(before);
        assertEquals("UNPAID", order.get("status"));
        String url = sent.intent.getStringExtra("url");
        // The port is matched with \d+ because the stub server's port varies between runs.
        // amount=1000.0 is the double form of position 2's amount.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/payment/pay\\?orderId=" + order.get("orderId")
                + "&mt4id=" + live().id + "&amount=1000\\.0&gateway=alipay_wap&first=1"));
        // Reading with a default of true means the extra must be present and false for this to
        // pass.
        assertFalse(sent.intent.getBooleanExtra("isRecharge", true));
        assertEquals(url, shadowOf(webView(start(sent.intent))).getLastLoadedUrl());

        // back from the gateway page: "recharged?", then the UnionPay retry of the same amount
        shadowOf(pay).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        // Lets the result handler show its dialog before the dialog is read.
        pump(500, () -> false);
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(pay.getString(R.string.is_recharge_success), message(asked));
        // The positive answer asks for the retry: a second order, at before + 1, on UPOP for the
        // same amount.
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult retry = nextForResult(pay);
        Map<String, Object> upop = orders().get(before + 1);
        assertEquals("UPOP", upop.get("gateway"));
        assertTrue(retry.intent.getStringExtra("url").contains("&gateway=UPOP&first=1"));

        // the gateway page hands the order to UnionPay, which returns it unpaid: the page reloads to show it
        Activity upopPage = start(retry.intent);
        WebView web = webView(upopPage);
        ((JsBridge) shadowOf(web).getJavascriptInterface("android")).n_openUPOP("{\"dynamic_code\":\"" + upop.get("orderId") + "\"}");
        // The bridge call with the retry order's id as dynamic_code starts the uppay PayActivity
        // for a result, under request code 10.
        ShadowActivity.IntentForResult toUnionPay = nextForResult(upopPage);
        assertEquals(10, toUnionPay.requestCode);
        // Once built and set up, it finishes at once with pay_result "cancel". That code and
        // intent are fed back to the gateway page as its result.
        Activity union = Robolectric.buildActivity(PayActivity.class, toUnionPay.intent).setup().get();
        assertTrue(union.isFinishing());
        assertEquals("cancel", shadowOf(union).getResultIntent().getStringExtra("pay_result"));
        shadowOf(upopPage).receiveResult(toUnionPay.intent, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
        // A cancelled UnionPay return must reload the page once, leave both orders UNPAID and
        // leave the balance exactly as before (delta 0).
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals("UNPAID", order.get("status"));
        assertEquals("UNPAID", upop.get("status"));
        assertEquals(balance, live().balance, 0);

        // another top-up, and "recharged" closes the recharge screen
        pay.findViewById(R.id.btn_recharge).performClick();
        // RESULT_OK brings up the same question. Its negative button closes the screen, which may
        // take up to 15 s of pumping.
        shadowOf(pay).receiveResult(nextForResult(pay).intent, Activity.RESULT_OK, null);
        pump(500, () -> false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(pump(15000, pay::isFinishing));
    }

    @Test
    public void alipayAppTopUpOpensTheGatewaysRedirect() {
        // A resolver for the alipays scheme makes the package manager report the wallet app as
        // installed. Without it, row 1 is refused with install_alipay, as topUpGatesRunInOrder
        // shows.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Alipay";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        PayActivity_2 pay = loaded(openFromMain());
        int before = orders().size();
        tapAmount(pay, 2);
        ((ExpandRadioGroup) pay.findViewById(R.id.mrg_recharge)).getChildAt(1).performClick();
        pay.findViewById(R.id.btn_recharge).performClick();
        ShadowActivity.IntentForResult sent = nextForResult(pay);
        Map<String, Object> order = orders().get(before);
        // Row 1 with the app present creates an ALIPAY_TRANS_N order and opens an alipays link
        // whose url parameter ends in that order's pay page.
        assertEquals("ALIPAY_TRANS_N", order.get("gateway"));
        assertEquals("alipays", sent.intent.getData().getScheme());
        assertTrue(sent.intent.getData().getQueryParameter("url").endsWith("payment/pay?orderId=" + order.get("orderId")));
        shadowOf(pay).receiveResult(sent.intent, Activity.RESULT_OK, null);
        pump(500, () -> false);
        // A successful return only asks whether the payment went through. The order itself stays
        // UNPAID.
        assertTrue(dialog().contains(pay.getString(R.string.is_recharge_success)));
        assertEquals("UNPAID", order.get("status"));
    }

    @Test
    public void topUpGatesRunInOrder() {
        // No gate may create an order; this count is compared at the very end.
        int orders = orders().size();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PayActivity_2.class);
        JsonObject page = Main.state.data.getAsJsonObject("payPage"), saved = page.deepCopy();
        // An empty gateway list is the first gate: with it, any submit ends in the contact_service
        // dialog.
        page.add("payGateways", new JsonArray());
        PayActivity_2 pay;
        try {
            pay = loaded((PayActivity_2) start(open));
        } finally {
            Main.state.data.add("payPage", saved);
        }
        customAmount(pay).performClick();
        submit(pay);
        assertTrue(dialog().contains(pay.getString(R.string.contact_service)));

        // logged out, on a page with gateways
        pay = loaded((PayActivity_2) start(open));
        EditText custom = customAmount(pay);
        custom.performClick();
        submit(pay);
        // An empty field and "0" both fail the amount gate. The toast is reset in between so the
        // second check cannot pass on the first toast.
        assertEquals(pay.getString(R.string.input_amount), ShadowToast.getTextOfLatestToast());
        custom.setText("0");
        ShadowToast.reset();
        submit(pay);
        assertEquals(pay.getString(R.string.input_amount), ShadowToast.getTextOfLatestToast());
        custom.setText("30000");
        submit(pay);
        // 30000 passes the amount gate, and the login gate comes next, before any gateway is
        // checked.
        assertTrue(dialog().contains(pay.getString(R.string.login_hint)));

        login(MOBILE, "abc123");
        ShadowToast.reset();
        submit(pay);
        // Once logged in, 30000 reaches the gateway gate and fits none of the rows.
        assertEquals(pay.getString(R.string.no_channel_available), ShadowToast.getTextOfLatestToast());
        custom.setText("100");
        ((ExpandRadioGroup) pay.findViewById(R.id.mrg_recharge)).getChildAt(1).performClick();
        submit(pay);
        // 100 fits, but row 1 needs the wallet app, and no resolver provides it in this test.
        assertEquals(pay.getString(R.string.install_alipay), ShadowToast.getTextOfLatestToast());
        assertEquals(orders, orders().size());
    }

    /**
     * Position 5 is the custom tile; its edit text holds the typed amount.
     */
    private static EditText customAmount(Activity pay) {
        return item((RecyclerView) pay.findViewById(R.id.rv_amount), 5).findViewById(R.id.et_amount);
    }

    private static void submit(Activity pay) {
        // The 300 ms pump after the click lets the resulting toast or dialog appear before it is
        // read.
        pay.findViewById(R.id.btn_recharge).performClick();
        pump(300, () -> false);
    }
}
