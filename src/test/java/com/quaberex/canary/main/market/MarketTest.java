/*
 * Drives the market tab and the product screen against the stub server, whose shared Main.state
 * the tests edit under its lock to set prices and to close a symbol. The first test checks that
 * the list mirrors the server's symbols and picks up a changed last price on resume. It then
 * follows the socket quote feed, checks the sort on the second tab and checks that live quotes
 * reach the order dialog. The second test reads the first daily candle by touching the chart, and
 * checks that a closed symbol blocks the order dialog while an open one shows it.
 */
package com.quaberex.canary.main.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.product_fxbtg.ProductActivity;
import com.quaberex.canary.service.SocketService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import fullydar2018.quaberex.com.R;
import stubserver.Main;

/** The market tab with the last prices and the quote feed; the product screen with its candles and status check. */
public class MarketTest extends MarketRun {
    /**
     * Finds the market row for the symbol and reads its bid text, so each call sees whatever the
     * feed last wrote there.
     */
    private static String bid(MainActivity2 main, String symbol) {
        return text(row(main, R.id.rv_market, symbol), R.id.tv_bid);
    }

    @Test
    public void marketTabFollowsTheLastPricesAndTheQuoteFeed() {
        MainActivity2 main = main(1);
        MarketFragment2 market = fragment(main, MarketFragment2.class);
        assertEquals(Main.state.symbols.size(), ((RecyclerView) main.findViewById(R.id.rv_market)).getAdapter().getItemCount());
        assertEquals(Main.state.symbols.size(), MarketFragment2.marketList.size());
        // The bid is changed while holding the lock on Main.state, so other code synchronizing on
        // it never sees it half set; the row shows it only after resume fetches the last prices
        // again.
        synchronized (Main.state) {
            Main.state.symbols.get("WTI").bid = 50;
        }
        resume(main);
        // Compares within 1 rather than exactly, so a shown bid such as 50.3 still passes.
        waitFor("the last WTI price", () -> Math.abs(Double.parseDouble(bid(main, "WTI")) - 50) < 1);

        service(SocketService.class);
        String before = bid(main, "XAUUSD");
        // Waiting for any change first proves the service's feed reaches the row before the exact
        // value is checked.
        waitFor("a quote", () -> !bid(main, "XAUUSD").equals(before));
        synchronized (Main.state) {
            // Holding the lock keeps code that also synchronizes on Main.state from moving the
            // price, so the row can settle on the last bid rounded to 2 places; the tab switch and
            // sort check run under the same lock so no quote reorders the rows meanwhile.
            waitFor("the last quote", () -> bid(main, "XAUUSD").equals(NumberUtils.setScale(Main.state.symbols.get("XAUUSD").bid, 2)));
            ((TabLayout) main.findViewById(R.id.tl_market)).getTabAt(1).select();
            pump(300, () -> false);
            assertEquals(1, market.getCurrentTab());
            RecyclerView rv = main.findViewById(R.id.rv_market);
            // On the second tab rows must run from the highest change rate down; comparing each
            // visible row with the one above it checks the whole shown order.
            for (int i = 1; i < rv.getChildCount(); i++) {
                assertTrue(rate(rv, i - 1) >= rate(rv, i));
            }
        }

        ProductActivity product = product(main, "XAUUSD");
        product.findViewById(R.id.tv_buy_up).performClick();
        View order = order(product).getView();
        String ask = text(order, R.id.tv_buy);
        waitFor("a quote in the dialog", () -> !text(order, R.id.tv_buy).equals(ask));
        synchronized (Main.state) {
            waitFor("the last quote in the dialog", () -> text(order, R.id.tv_buy)
                    .equals(NumberUtils.setScale(Main.state.symbols.get("XAUUSD").ask(), 2)));
        }
    }

    /**
     * Takes the text after the last space of the change field and drops its final character before
     * parsing, so a text ending in " 1.25%" gives 1.25.
     */
    private static double rate(RecyclerView rv, int i) {
        String change = text(rv.getChildAt(i), R.id.tv_change);
        return Double.parseDouble(change.substring(change.lastIndexOf(' ') + 1, change.length() - 1));
    }

    @Test
    public void productShowsCandlesAndOpensTheOrderOnlyWhileTheSymbolTrades() {
        MainActivity2 main = main(1);
        ProductActivity product = product(main, "WTI");
        ((TabLayout) product.findViewById(R.id.tl_period)).getTabAt(4).select();
        // The expected first daily candle is dated seven days back, in the same format as the
        // candle label.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7 * 86400000L));
        waitFor("the first daily candle", () -> {
            // The touch at x = 1 lands on the leftmost candle; it is repeated inside the wait
            // because the candles load asynchronously and an early touch finds none.
            product.findViewById(R.id.kline_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 10, 0));
            return text(product, R.id.tv_candle).startsWith(day + " 00:00:00 开 ");
        });

        synchronized (Main.state) {
            // Marking WTI closed on the server makes the buy button give the closed toast and open
            // no dialog; removing it again lets the sell button open the dialog with the sell side
            // selected.
            market().closed.add("WTI");
        }
        product.findViewById(R.id.tv_buy_up).performClick();
        waitFor("the closed toast", () -> product.getString(R.string.product_closed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(product.getSupportFragmentManager().findFragmentByTag("dialogFragment_order2"));
        synchronized (Main.state) {
            market().closed.remove("WTI");
        }
        product.findViewById(R.id.tv_buy_down).performClick();
        assertEquals("WTI", text(order(product).getView(), R.id.tv_symbol));
        assertTrue(order(product).getView().findViewById(R.id.downView).isSelected());
    }
}
