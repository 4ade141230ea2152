package com.quaberex.canary.main.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quaberex.canary.AppRun;
import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.main.DialogFragment_Newbie;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.pay.DialogFragment_order_shijiadan;
import com.quaberex.canary.product_fxbtg.ProductActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fullydar2018.quaberex.com.R;
import stubserver.Main;
import stubserver.MarketState;
import stubserver.State;

/** The market-order dialog from each place that opens it, placing orders on the signed-in LIVE account. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stop() throws Exception {
        AppRun.stopServer();
    }

    @After
    public void end() {
        MarketRun.end();
    }

    private static void place(DialogFragment_order_shijiadan order, String lots) {
        ((EditText) order.getView().findViewById(R.id.ed_num)).setText(lots);
        ShadowToast.reset();
        order.getView().findViewById(R.id.btn_order).performClick();
    }

    @Test
    public void ordersFromTheHomePageTheProductAndTheNoviceGuide() {
        MarketRun.login("13800000000", "abc123");
        MainActivity2 main = MarketRun.main(0);
        main.findViewById(R.id.rl_home_newuser_gold).performClick();
        DialogFragment_order_shijiadan order = MarketRun.order(main);
        assertEquals("AUDUSD_Min", MarketRun.text(order.getView(), R.id.tv_symbol));
        assertEquals("1", MarketRun.text(order.getView(), R.id.ed_num));
        place(order, "1");
        MarketRun.waitFor("the success toast", 5000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.successfullyOrdered) + "，" + main.getString(R.string.get_score2, "10.00"), ShadowToast.getTextOfLatestToast());
        assertEquals("AUDUSD_Min", MarketRun.last().symbol);
        assertEquals(100, MarketRun.last().volume);

        ProductActivity product = MarketRun.product(MarketRun.main(1), "WTI");
        product.findViewById(R.id.tv_buy_up).performClick();
        place(MarketRun.order(product), "0.29");
        MarketRun.waitFor("the success toast", 5000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(product.getString(R.string.successfullyOrdered) + "，" + product.getString(R.string.get_score2, "2.90"), ShadowToast.getTextOfLatestToast());
        assertEquals("WTI", MarketRun.last().symbol);
        assertEquals(29, MarketRun.last().volume);
        assertEquals(0, MarketRun.last().cmd);

        product.getSupportFragmentManager().beginTransaction().add(new DialogFragment_Newbie(), "newbie").commitNow();
        AppRun.pump(300, () -> false);
        ((DialogFragment) product.getSupportFragmentManager().findFragmentByTag("newbie")).getView().findViewById(R.id.iv_lingqu).performClick();
        AppRun.pump(500, () -> false);
        DialogFragment guide = (DialogFragment) product.getSupportFragmentManager().findFragmentByTag("DialogFragment_guide");
        ((ViewPager) guide.getView().findViewById(R.id.viewpager)).setCurrentItem(5);
        AppRun.pump(300, () -> false);
        guide.getView().findViewById(R.id.guide_xiadan_six).performClick();
        order = MarketRun.order(product);
        String symbol = MarketRun.text(order.getView(), R.id.tv_symbol);
        double lots = Double.parseDouble(MarketRun.text(order.getView(), R.id.ed_num));
        order.getView().findViewById(R.id.btn_order).performClick();
        MarketRun.waitFor("the first-order dialog", 5000, () -> product.getSupportFragmentManager().findFragmentByTag("DialogFragment_orderSucess_first") != null);
        assertEquals(symbol, MarketRun.last().symbol);
        assertEquals(Math.round(lots * 100), MarketRun.last().volume);
        ((DialogFragment) product.getSupportFragmentManager().findFragmentByTag("DialogFragment_orderSucess_first")).getView()
                .findViewById(R.id.btn_ok).performClick();
        MarketRun.waitFor("the order dialog gone", 3000, () -> product.getSupportFragmentManager().findFragmentByTag("dialogFragment_order2") == null);
    }

    @Test
    public void notEnoughFreeMarginLeadsToTheRechargePrompt() {
        MarketRun.login("13800000000", "abc123");
        ProductActivity product = MarketRun.product(MarketRun.main(1), "XAUUSD");
        product.findViewById(R.id.tv_buy_up).performClick();
        DialogFragment_order_shijiadan order = MarketRun.order(product);
        int before = MarketRun.orders().size();
        place(order, "5");
        Dialog prompt = MarketRun.dialog("可用保证金不足");
        MarketRun.find(prompt.getWindow().getDecorView(), product.getString(R.string.Recharge)).performClick();
        assertEquals(PayActivity_2.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());

        State.Mt4 account = Main.state.mt4(MarketRun.mt4id());
        double balance;
        synchronized (Main.state) {
            balance = account.balance;
            account.balance = 100;
        }
        try {
            place(order, "0.1");
            MarketRun.dialog("可用保证金不足");
            assertEquals(before, MarketRun.orders().size());
        } finally {
            synchronized (Main.state) {
                account.balance = balance;
            }
        }
    }

    @Test
    public void pendingOrdersPositionsAndHistoryOnTheDealTab() {
        MarketRun.login("13800000000", "abc123");
        MainActivity2 main = MarketRun.main(1);
        ProductActivity product = MarketRun.product(main, "EURUSD");
        MarketRun.newOrder(product, 2, "1.0", "0.1");
        MarketState.Order pending = MarketRun.last();
        assertEquals(2, pending.cmd);
        assertEquals(1.0, pending.openPrice, 0);

        MarketRun.newIntent(main, new Intent(main, MainActivity2.class).putExtra("item", 2).putExtra("item_deal", 1));
        MarketRun.waitFor("the pending order", 5000, () -> MarketRun.count(main, R.id.rv_deal, "EURUSD") == 1);
        MarketRun.row(main, R.id.rv_deal, "EURUSD").performClick();
        MarketRun.ok();
        MarketRun.waitFor("the cancel", 5000, () -> MarketRun.count(main, R.id.rv_deal, "EURUSD") == 0);
        assertTrue(pending.closeTime > 0);

        MarketRun.newOrder(product, 2, "1.0", "0.3");
        MarketState.Order position = MarketRun.last();
        synchronized (Main.state) {
            Main.state.symbols.get("EURUSD").bid = 0.99;
        }
        MarketRun.waitFor("the limit order filled", 5000, () -> position.cmd == 0);
        assertEquals(30, position.volume);
        TabLayout tabs = main.findViewById(R.id.tl_deal);
        tabs.getTabAt(0).select();
        MarketRun.waitFor("the position", 5000, () -> MarketRun.count(main, R.id.rv_deal, "EURUSD") == 1);
        ShadowToast.reset();
        MarketRun.row(main, R.id.rv_deal, "EURUSD").performClick();
        MarketRun.item(0);
        MarketRun.ok();
        MarketRun.waitFor("the close", 5000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(position.closeTime > 0);
        assertEquals(main.getString(R.string.deal_closed_profit, NumberUtils.setScale2(position.profit)), ShadowToast.getTextOfLatestToast());
        tabs.getTabAt(2).select();
        MarketRun.waitFor("both in the history", 5000, () -> MarketRun.count(main, R.id.rv_deal, "EURUSD") == 2);
    }

    @Test
    public void pushingAPositionAndTheCopyTradingLists() {
        MarketRun.login("13800000000", "abc123");
        MainActivity2 main = MarketRun.main(1);
        MarketRun.newOrder(MarketRun.product(main, "GBPUSD"), 1, "", "0.2");
        MarketState.Order position = MarketRun.last();
        ((ViewGroup) main.findViewById(R.id.commonTabLayout)).getChildAt(2).performClick();
        MarketRun.waitFor("the position", 5000, () -> MarketRun.count(main, R.id.rv_deal, "GBPUSD") == 1);
        MarketRun.row(main, R.id.rv_deal, "GBPUSD").performClick();
        MarketRun.item(1);
        MarketRun.waitFor("the explanation prompt", 5000, () -> MarketRun.alert().isShowing()
                && main.getString(R.string.deal_push).contentEquals(MarketRun.text(MarketRun.alert().getWindow().getDecorView(), R.id.alertTitle)));
        MarketRun.edit(MarketRun.alert().getWindow().getDecorView()).setText("看空");
        ShadowToast.reset();
        MarketRun.ok();
        MarketRun.waitFor("the push", 5000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.deal_pushed), ShadowToast.getTextOfLatestToast());
        assertTrue(position.pushed);
        MarketRun.row(main, R.id.rv_deal, "GBPUSD").performClick();
        MarketRun.item(1);
        MarketRun.waitFor("already pushed", 5000, () -> main.getString(R.string.deal_pushed_already, "看空").equals(ShadowToast.getTextOfLatestToast()));

        ((ViewGroup) main.findViewById(R.id.commonTabLayout)).getChildAt(0).performClick();
        AppRun.pump(300, () -> false);
        main.findViewById(R.id.ll_home_gendan).performClick();
        Activity gendan = MarketRun.next(main, 3000);
        MarketRun.waitFor("the pushed order", 5000, () -> MarketRun.count(gendan, R.id.rv_gendan, "GBPUSD") == 1);
        View row = MarketRun.row(gendan, R.id.rv_gendan, "GBPUSD");
        assertEquals(Main.state.account("13800000000").nickname + "：看空", MarketRun.text(row, R.id.tv_explain));
        for (MarketDataBean bean : AppConstans.marketDataBeanList) {
            if (bean.getSymbol().equals("GBPUSD")) {
                assertEquals(NumberUtils.setScale(bean.getBid(), 5), MarketRun.text(row, R.id.tv_price));
            }
        }

        TabLayout tabs = gendan.findViewById(R.id.tl_gendan);
        tabs.getTabAt(1).select();
        MarketRun.waitFor("the experts", 5000, () -> MarketRun.count(gendan, R.id.rv_gendan, "金牌交易员") == 1);
        MarketRun.find(MarketRun.row(gendan, R.id.rv_gendan, "金牌交易员"), gendan.getString(R.string.gendan_follow)).performClick();
        MarketRun.waitFor("the follow", 5000, () -> MarketRun.find(MarketRun.row(gendan, R.id.rv_gendan, "金牌交易员"), gendan.getString(R.string.gendan_following)) != null);
        tabs.getTabAt(2).select();
        MarketRun.waitFor("the followed", 5000, () -> ((RecyclerView) gendan.findViewById(R.id.rv_gendan)).getChildCount() == 1
                && MarketRun.count(gendan, R.id.rv_gendan, "金牌交易员") == 1);
        MarketRun.find(MarketRun.row(gendan, R.id.rv_gendan, "金牌交易员"), gendan.getString(R.string.gendan_following)).performClick();
        MarketRun.waitFor("the unfollow", 5000, () -> ((RecyclerView) gendan.findViewById(R.id.rv_gendan)).getChildCount() == 0);
    }
}
