package com.quaberex.canary.main.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.quaberex.canary.AppRun;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.product_fxbtg.ProductActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import fullydar2018.quaberex.com.R;
import stubserver.Main;

/** The market tab with the last prices and the quote feed; the product screen with its candles and status check. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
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

    private static String bid(MainActivity2 main, String symbol) {
        return MarketRun.text(MarketRun.row(main, R.id.rv_market, symbol), R.id.tv_bid);
    }

    @Test
    public void marketTabFollowsTheLastPricesAndTheQuoteFeed() {
        MainActivity2 main = MarketRun.main(1);
        MarketFragment2 market = MarketRun.fragment(main, MarketFragment2.class);
        assertEquals(Main.state.symbols.size(), ((RecyclerView) main.findViewById(R.id.rv_market)).getAdapter().getItemCount());
        assertEquals(Main.state.symbols.size(), MarketFragment2.marketList.size());
        synchronized (Main.state) {
            Main.state.symbols.get("WTI").bid = 50;
        }
        MarketRun.resume(main);
        MarketRun.waitFor("the last WTI price", 5000, () -> Math.abs(Double.parseDouble(bid(main, "WTI")) - 50) < 1);

        MarketRun.startFeed();
        String before = bid(main, "XAUUSD");
        MarketRun.waitFor("a quote", 10000, () -> !bid(main, "XAUUSD").equals(before));
        synchronized (Main.state) {
            MarketRun.waitFor("the last quote", 3000, () -> bid(main, "XAUUSD").equals(NumberUtils.setScale(Main.state.symbols.get("XAUUSD").bid, 2)));
            ((TabLayout) main.findViewById(R.id.tl_market)).getTabAt(1).select();
            AppRun.pump(300, () -> false);
            assertEquals(1, market.getCurrentTab());
            RecyclerView rv = main.findViewById(R.id.rv_market);
            for (int i = 1; i < rv.getChildCount(); i++) {
                assertTrue(rate(rv, i - 1) >= rate(rv, i));
            }
        }

        ProductActivity product = MarketRun.product(main, "XAUUSD");
        product.findViewById(R.id.tv_buy_up).performClick();
        View order = MarketRun.order(product).getView();
        String ask = MarketRun.text(order, R.id.tv_buy);
        MarketRun.waitFor("a quote in the dialog", 10000, () -> !MarketRun.text(order, R.id.tv_buy).equals(ask));
        synchronized (Main.state) {
            MarketRun.waitFor("the last quote in the dialog", 3000, () -> MarketRun.text(order, R.id.tv_buy)
                    .equals(NumberUtils.setScale(Main.state.symbols.get("XAUUSD").ask(), 2)));
        }
    }

    private static double rate(RecyclerView rv, int i) {
        String change = MarketRun.text(rv.getChildAt(i), R.id.tv_change);
        return Double.parseDouble(change.substring(change.lastIndexOf(' ') + 1, change.length() - 1));
    }

    @Test
    public void productShowsCandlesAndOpensTheOrderOnlyWhileTheSymbolTrades() {
        MainActivity2 main = MarketRun.main(1);
        MarketRun.row(main, R.id.rv_market, "WTI").performClick();
        ProductActivity product = (ProductActivity) MarketRun.next(main, 3000);
        ((TabLayout) product.findViewById(R.id.tl_period)).getTabAt(4).select();
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7 * 86400000L));
        MarketRun.waitFor("the first daily candle", 5000, () -> {
            product.findViewById(R.id.kline_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 10, 0));
            return MarketRun.text(product.getWindow().getDecorView(), R.id.tv_candle).startsWith(day + " 00:00:00 开 ");
        });

        synchronized (Main.state) {
            MarketRun.market().closed.add("WTI");
        }
        product.findViewById(R.id.tv_buy_up).performClick();
        MarketRun.waitFor("the closed toast", 5000, () -> product.getString(R.string.product_closed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(product.getSupportFragmentManager().findFragmentByTag("dialogFragment_order2"));
        synchronized (Main.state) {
            MarketRun.market().closed.remove("WTI");
        }
        product.findViewById(R.id.tv_buy_down).performClick();
        assertEquals("WTI", MarketRun.text(MarketRun.order(product).getView(), R.id.tv_symbol));
        assertTrue(MarketRun.order(product).getView().findViewById(R.id.downView).isSelected());
    }
}
