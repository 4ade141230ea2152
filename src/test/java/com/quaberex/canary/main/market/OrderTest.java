/*
 * Places market and pending orders through the order dialog from the home page, the product
 * screen, the novice guide and the deal tab. Each result is read both from the UI and from the
 * stub server's order list. place fills in the lots and taps order with the toast history cleared,
 * so the next toast is the order's answer. Tests share Main.state with the server, so a test that
 * changes a balance restores it in a finally block. Server volumes are lots times 100; cmd 0 is
 * what a buy position holds and 2 is the pending order the tests create.
 */
package com.quaberex.canary.main.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.main.DialogFragment_Newbie;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.pay.DialogFragment_order_shijiadan;
import com.quaberex.canary.product_fxbtg.ProductActivity;
import com.quaberex.canary.service.SocketService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import fullydar2018.quaberex.com.R;
import stubserver.Main;
import stubserver.MarketState;
import stubserver.State;

/** The market-order dialog from each place that opens it, placing orders on the signed-in LIVE account. */
public class OrderTest extends MarketRun {
    private static void place(DialogFragment_order_shijiadan order, String lots) {
        ((EditText) order.getView().findViewById(R.id.ed_num)).setText(lots);
        ShadowToast.reset();
        order.getView().findViewById(R.id.btn_order).performClick();
    }

    @Test
    public void ordersFromTheHomePageTheProductAndTheNoviceGuide() {
        login("13800000000", "abc123");
        MainActivity2 main = main(0);
        // The new-user entry on the home page opens the dialog already set to the mini symbol with
        // one lot.
        main.findViewById(R.id.rl_home_newuser_gold).performClick();
        DialogFragment_order_shijiadan order = order(main);
        assertEquals("AUDUSD_Min", text(order.getView(), R.id.tv_symbol));
        assertEquals("1", text(order.getView(), R.id.ed_num));
        place(order, "1");
        waitFor("the success toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The success toast joins the success text and the score earned with a full-width comma;
        // one mini lot earns 10.00.
        assertEquals(main.getString(R.string.successfullyOrdered) + "，" + main.getString(R.string.get_score2, "10.00"), ShadowToast.getTextOfLatestToast());
        assertEquals("AUDUSD_Min", last().symbol);
        // One lot is stored as volume 100, and 0.29 lots as 29 further down.
        assertEquals(100, last().volume);

        ProductActivity product = product(main(1), "WTI");
        product.findViewById(R.id.tv_buy_up).performClick();
        place(order(product), "0.29");
        waitFor("the success toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(product.getString(R.string.successfullyOrdered) + "，" + product.getString(R.string.get_score2, "2.90"), ShadowToast.getTextOfLatestToast());
        assertEquals("WTI", last().symbol);
        assertEquals(29, last().volume);
        assertEquals(0, last().cmd);

        // The newbie dialog is added with commitNow so its view exists at once; its claim button
        // opens the guide, whose sixth page holds the button that opens the order dialog.
        product.getSupportFragmentManager().beginTransaction().add(new DialogFragment_Newbie(), "newbie").commitNow();
        pump(300, () -> false);
        ((DialogFragment) product.getSupportFragmentManager().findFragmentByTag("newbie")).getView().findViewById(R.id.iv_lingqu).performClick();
        pump(500, () -> false);
        DialogFragment guide = (DialogFragment) product.getSupportFragmentManager().findFragmentByTag("DialogFragment_guide");
        ((ViewPager) guide.getView().findViewById(R.id.viewpager)).setCurrentItem(5);
        pump(300, () -> false);
        guide.getView().findViewById(R.id.guide_xiadan_six).performClick();
        order = order(product);
        String symbol = text(order.getView(), R.id.tv_symbol);
        double lots = Double.parseDouble(text(order.getView(), R.id.ed_num));
        order.getView().findViewById(R.id.btn_order).performClick();
        // A first order brings up the first-order success dialog, and its OK button also dismisses
        // the order dialog.
        waitFor("the first-order dialog", () -> product.getSupportFragmentManager().findFragmentByTag("DialogFragment_orderSucess_first") != null);
        assertEquals(symbol, last().symbol);
        // Whatever symbol and lots the guide prefilled must reach the server, with the lots scaled
        // by 100 and rounded.
        assertEquals(Math.round(lots * 100), last().volume);
        ((DialogFragment) product.getSupportFragmentManager().findFragmentByTag("DialogFragment_orderSucess_first")).getView()
                .findViewById(R.id.btn_ok).performClick();
        waitFor("the order dialog gone", () -> product.getSupportFragmentManager().findFragmentByTag("dialogFragment_order2") == null);
    }

    @Test
    public void notEnoughFreeMarginLeadsToTheRechargePrompt() {
        login("13800000000", "abc123");
        ProductActivity product = product(main(1), "XAUUSD");
        product.findViewById(R.id.tv_buy_up).performClick();
        DialogFragment_order_shijiadan order = order(product);
        int before = orders().size();
        // Five lots of XAUUSD need more than the free margin, so a prompt with that text appears,
        // and its recharge button starts PayActivity_2.
        place(order, "5");
        Dialog prompt = dialog("可用保证金不足");
        find(prompt.getWindow().getDecorView(), product.getString(R.string.Recharge)).performClick();
        assertEquals(PayActivity_2.class.getName(), started(product).getComponent().getClassName());

        State.Mt4 account = Main.state.mt4(mt4id());
        double balance;
        synchronized (Main.state) {
            balance = account.balance;
            // With the balance set to 100 under the lock, even 0.1 lots fails the same check, and
            // the order count must stay unchanged.
            account.balance = 100;
        }
        try {
            place(order, "0.1");
            dialog("可用保证金不足");
            assertEquals(before, orders().size());
        } finally {
            // The balance is restored even when an assertion fails, since Main.state outlives this
            // test.
            synchronized (Main.state) {
                account.balance = balance;
            }
        }
    }

    @Test
    public void pendingOrdersPositionsAndHistoryOnTheDealTab() {
        login("13800000000", "abc123");
        MainActivity2 main = main(1);
        service(SocketService.class);
        ProductActivity product = product(main, "EURUSD");
        // cmd 2 at price 1.0 with 0.1 lots creates a pending order that stays open while the bid
        // is above 1.0.
        newOrder(product, 2, "1.0", "0.1");
        MarketState.Order pending = last();
        assertEquals(2, pending.cmd);
        assertEquals(1.0, pending.openPrice, 0);

        // The extras item 2 and item_deal 1 reopen the main screen on the deal tab's pending list.
        newIntent(main, new Intent(main, MainActivity2.class).putExtra("item", 2).putExtra("item_deal", 1));
        waitFor("the pending order", () -> count(main, R.id.rv_deal, "EURUSD") == 1);
        row(main, R.id.rv_deal, "EURUSD").performClick();
        // Tapping the row and confirming cancels the order, and the server then stamps its close
        // time.
        ok();
        waitFor("the cancel", () -> count(main, R.id.rv_deal, "EURUSD") == 0);
        assertTrue(pending.closeTime > 0);
        assertEquals(main.getString(R.string.deal_cancelled), ShadowToast.getTextOfLatestToast());

        newOrder(product, 2, "1.0", "0.3");
        MarketState.Order position = last();
        synchronized (Main.state) {
            // Lowering the bid to 0.99 crosses the 1.0 price, so the server fills the 0.3-lot
            // order as a position with cmd 0 and volume 30.
            Main.state.symbols.get("EURUSD").bid = 0.99;
        }
        waitFor("the limit order filled", () -> position.cmd == 0);
        assertEquals(30, position.volume);
        TabLayout tabs = main.findViewById(R.id.tl_deal);
        tabs.getTabAt(0).select();
        waitFor("the position", () -> count(main, R.id.rv_deal, "EURUSD") == 1);
        synchronized (Main.state) {
            Main.state.symbols.get("EURUSD").bid = 1.01;
        }
        // the profit follows the price, as the server reckons it (about +300 at 1.01, -300 at 0.99)
        waitFor("the profit at the new price", () -> Double.parseDouble(text(row(main, R.id.rv_deal, "EURUSD"), R.id.tv_profit)) > 200);
        ShadowToast.reset();
        row(main, R.id.rv_deal, "EURUSD").performClick();
        // The first menu item closes the position, and the toast then carries the server's profit
        // at 2 places.
        item(0);
        ok();
        waitFor("the close", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(position.closeTime > 0);
        assertEquals(main.getString(R.string.deal_closed_profit, NumberUtils.setScale2(position.profit)), ShadowToast.getTextOfLatestToast());
        // The history tab lists both the cancelled order and the closed position.
        tabs.getTabAt(2).select();
        waitFor("both in the history", () -> count(main, R.id.rv_deal, "EURUSD") == 2);
        // the cancelled order too has the price it left the market at
        for (View price : all(main.findViewById(R.id.rv_deal), R.id.tv_price)) {
            assertTrue(Double.parseDouble(((android.widget.TextView) price).getText().toString()) > 0);
        }
    }

    @Test
    public void pushingAPositionAndTheCopyTradingLists() {
        login("13800000000", "abc123");
        MainActivity2 main = main(1);
        // cmd 1 with an empty price and 0.2 lots opens a position straight away, which is then
        // awaited on the deal tab.
        newOrder(product(main, "GBPUSD"), 1, "", "0.2");
        MarketState.Order position = last();
        tab(main, 2).performClick();
        waitFor("the position", () -> count(main, R.id.rv_deal, "GBPUSD") == 1);
        row(main, R.id.rv_deal, "GBPUSD").performClick();
        // The second menu item pushes the position: a prompt titled with the push text takes an
        // explanation, and confirming marks the server's order as pushed.
        item(1);
        waitFor("the explanation prompt", () -> alert().isShowing()
                && main.getString(R.string.deal_push).contentEquals(text(alert().getWindow().getDecorView(), R.id.alertTitle)));
        find(alert().getWindow().getDecorView(), EditText.class).setText("看空");
        ShadowToast.reset();
        ok();
        waitFor("the push", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.deal_pushed), ShadowToast.getTextOfLatestToast());
        assertTrue(position.pushed);
        row(main, R.id.rv_deal, "GBPUSD").performClick();
        // Pushing again is refused with a toast quoting the explanation given the first time.
        item(1);
        waitFor("already pushed", () -> main.getString(R.string.deal_pushed_already, "看空").equals(ShadowToast.getTextOfLatestToast()));

        tab(main, 0).performClick();
        pump(300, () -> false);
        main.findViewById(R.id.ll_home_gendan).performClick();
        Activity gendan = next(main);
        waitFor("the pushed order", () -> count(gendan, R.id.rv_gendan, "GBPUSD") == 1);
        View row = row(gendan, R.id.rv_gendan, "GBPUSD");
        // The copy-trading row shows the pusher's nickname and the explanation joined by a
        // full-width colon.
        assertEquals(Main.state.account("13800000000").nickname + "：看空", text(row, R.id.tv_explain));
        // The row's price must match the current GBPUSD bid in the app's market list, at 5 places.
        for (MarketDataBean bean : AppConstans.marketDataBeanList) {
            if (bean.getSymbol().equals("GBPUSD")) {
                assertEquals(NumberUtils.setScale(bean.getBid(), 5), text(row, R.id.tv_price));
            }
        }

        TabLayout tabs = gendan.findViewById(R.id.tl_gendan);
        // Following an expert on the second tab flips the button text and lists the expert on the
        // third tab; tapping the button there unfollows and empties the list.
        tabs.getTabAt(1).select();
        waitFor("the experts", () -> count(gendan, R.id.rv_gendan, "金牌交易员") == 1);
        find(row(gendan, R.id.rv_gendan, "金牌交易员"), gendan.getString(R.string.gendan_follow)).performClick();
        waitFor("the follow", () -> find(row(gendan, R.id.rv_gendan, "金牌交易员"), gendan.getString(R.string.gendan_following)) != null);
        tabs.getTabAt(2).select();
        waitFor("the followed", () -> ((RecyclerView) gendan.findViewById(R.id.rv_gendan)).getChildCount() == 1
                && count(gendan, R.id.rv_gendan, "金牌交易员") == 1);
        find(row(gendan, R.id.rv_gendan, "金牌交易员"), gendan.getString(R.string.gendan_following)).performClick();
        waitFor("the unfollow", () -> ((RecyclerView) gendan.findViewById(R.id.rv_gendan)).getChildCount() == 0);
    }
}
