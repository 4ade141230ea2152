/*
 * Opens the product screen's order dialog and checks its arithmetic against the quote shown in it:
 * stop bounds that flip with the trade side, lot limits per symbol, margin and lot sizing from
 * free margin, and the stops a voucher sets. The open helper stores the dialog's view in v, which
 * text, set, tap and order then use, so open must run before them. Each invalid case is read back
 * as the toast from the order button, and the tests end by checking that no order reached the
 * server.
 */
package com.quaberex.canary.main.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.product_fxbtg.ProductActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fullydar2018.quaberex.com.R;
import stubserver.Main;
import stubserver.MarketState;

/** The order dialog's arithmetic (trade.md 1a) with the quote it opened at: stops, lots, margin, position size, coupon stops. */
public class OrderRulesTest extends MarketRun {
    /**
     * Root view of the dialog opened last; open replaces it, so later helpers act on the newest
     * dialog.
     */
    private View v;

    private ProductActivity open(String symbol) {
        ProductActivity product = product(main(1), symbol);
        product.findViewById(R.id.tv_buy_up).performClick();
        v = order(product).getView();
        return product;
    }

    private String text(int id) {
        return text(v, id);
    }

    private void set(int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        v.findViewById(id).performClick();
        // Pumping 100 ms lets click handlers and posted UI updates finish before the next
        // assertion reads the fields.
        pump(100, () -> false);
    }

    /** Taps the order button and returns the toast it gives. */
    private String order() {
        // Resetting first means a null result shows that the tap gave no toast, not that an
        // earlier one lingered.
        ShadowToast.reset();
        tap(R.id.btn_order);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String two(double value) {
        return NumberUtils.setScale(value, 2);
    }

    @Test
    public void stopBoundariesAndValidationForBuyAndSell() {
        login("13800000000", "abc123");
        ProductActivity p = open("WTI");
        // Bid and ask are read from the dialog, not the server, so the bounds are checked against
        // the quote the dialog opened at.
        double bid = Double.parseDouble(text(R.id.tv_sell)), ask = Double.parseDouble(text(R.id.tv_buy));
        // For a buy the stop must lie at least 0.5 below the bid and the target at least 0.5 above
        // it; with a bid of 50.00 the hints read ≤ 49.50 and ≥ 50.50.
        assertEquals(p.getString(R.string.loss_point) + " ≤ " + two(bid - 0.5), text(R.id.tv_lossHint));
        assertEquals(p.getString(R.string.profit_point) + " ≥ " + two(bid + 0.5), text(R.id.tv_profitHint));
        // The left button puts the stop 0.7 from the bid, and each plus step adds 0.01: from a bid
        // of 50.00 it goes to 49.30, then to 49.31.
        tap(R.id.lossViewLeft);
        assertEquals(two(bid - 0.7), text(R.id.ed_loss));
        tap(R.id.addLossView);
        assertEquals(two(bid - 0.69), text(R.id.ed_loss));
        set(R.id.ed_loss, two(bid - 0.49));
        // A stop 0.49 below the bid is just inside the 0.5 limit and is refused, while exactly 0.5
        // below passes.
        assertEquals(p.getString(R.string.loss_point_error), order());
        set(R.id.ed_loss, two(bid - 0.5));
        tap(R.id.profitViewLeft);
        assertEquals(two(bid + 0.7), text(R.id.ed_profit));
        set(R.id.ed_profit, two(bid + 0.49));
        assertEquals(p.getString(R.string.profit_point_error), order());

        // Switching to sell measures both bounds from the ask and turns them round: the stop sits
        // at least 0.5 above, the target at least 0.5 below, and the defaults are 0.7 away.
        tap(R.id.downView);
        assertEquals(p.getString(R.string.loss_point) + " ≥ " + two(ask + 0.5), text(R.id.tv_lossHint));
        assertEquals(p.getString(R.string.profit_point) + " ≤ " + two(ask - 0.5), text(R.id.tv_profitHint));
        assertEquals(two(ask + 0.7), text(R.id.ed_loss));
        assertEquals(two(ask - 0.7), text(R.id.ed_profit));
        set(R.id.ed_loss, "");
        // An empty stop is refused with the same error as an out-of-range one.
        assertEquals(p.getString(R.string.loss_point_error), order());
        set(R.id.ed_loss, two(ask + 0.5));
        set(R.id.ed_profit, two(ask - 0.49));
        assertEquals(p.getString(R.string.profit_point_error), order());
        assertEquals(0, orders().size());
    }

    @Test
    public void lotLimitsForMiniAndOtherSymbols() {
        login("13800000000", "abc123");
        // The mini symbol takes whole lots from 1 to 100: minus at 1 and plus at 100 do nothing,
        // 150 is clamped to 100 as it is typed, and 0.5 is refused only at order time.
        ProductActivity p = open("AUDUSD_Min");
        assertEquals("1", text(R.id.ed_num));
        tap(R.id.lessnumView);
        assertEquals("1", text(R.id.ed_num));
        set(R.id.ed_num, "150");
        assertEquals("100", text(R.id.ed_num));
        tap(R.id.addnumView);
        assertEquals("100", text(R.id.ed_num));
        set(R.id.ed_num, "0.5");
        assertEquals(p.getString(R.string.volume_min_1), order());

        p = open("WTI");
        // Other symbols step by 0.01 from 0.01 up to 20.00: 25 becomes 20.00, 0.123 is cut to
        // 0.12, and plus then gives 0.13.
        assertEquals("0.01", text(R.id.ed_num));
        tap(R.id.lessnumView);
        assertEquals("0.01", text(R.id.ed_num));
        set(R.id.ed_num, "25");
        assertEquals("20.00", text(R.id.ed_num));
        set(R.id.ed_num, "0.123");
        assertEquals("0.12", text(R.id.ed_num));
        tap(R.id.addnumView);
        assertEquals("0.13", text(R.id.ed_num));
        set(R.id.ed_num, "");
        assertEquals(p.getString(R.string.volume_error), order());
        assertEquals(0, orders().size());
    }

    @Test
    public void marginCommissionAndPositionSizeFromTheServersFormulas() {
        login("13800000000", "abc123");
        ProductActivity p = open("WTI");
        double bid = Double.parseDouble(text(R.id.tv_sell)), ask = Double.parseDouble(text(R.id.tv_buy));
        String free;
        synchronized (Main.state) {
            // Free margin comes from the server's own formula for this account, rounded down,
            // which is what the balance field must show.
            free = NumberUtils.setScale_down(market().freeMargin(Main.state.mt4(mt4id())));
        }
        waitFor("the free margin", () -> text(R.id.tv_balance).equals(free));
        double half = Double.parseDouble(free) * 0.5;
        // Max lots = free × 100 / (1000 × ask), rounded down to 2 places; with free 10000 and ask
        // 50 that is 20.00.
        assertEquals(p.getString(R.string.max_handle, NumberUtils.setScale_down(Double.parseDouble(free) * 100.0 / (1000.0 * ask), 2)), text(R.id.tv_numhint));
        set(R.id.ed_num, "0.29");
        // Margin = lots × 1000 × ask / 100, so 0.29 lots at an ask of 50 needs 145; the commission
        // for 0.29 lots is 2.90.
        assertEquals("$" + NumberUtils.setScale2(0.29 * 1000.0 * ask / 100.0), text(R.id.tv_deposit));
        assertEquals(p.getString(R.string.commission, "2.90"), text(R.id.tv_commission));
        // This position button sizes the order from half the free margin: with free 10000 and ask
        // 50 that is 5000 × 100 / 50000 = 10.00 lots; switching to sell recomputes with the bid.
        tap(R.id.tv_cangwei_4);
        String lots = NumberUtils.setScale_down(half * 100.0 / (1000.0 * ask), 2);
        assertEquals(lots, text(R.id.ed_num));
        assertEquals("$" + NumberUtils.setScale2(Double.parseDouble(lots) * 1000.0 * ask / 100.0), text(R.id.tv_deposit));
        tap(R.id.downView);
        lots = NumberUtils.setScale_down(half * 100.0 / (1000.0 * bid), 2);
        assertEquals(lots, text(R.id.ed_num));
        assertEquals("$" + NumberUtils.setScale2(Double.parseDouble(lots) * 1000.0 * bid / 100.0), text(R.id.tv_deposit));
    }

    @Test
    public void aNoviceVoucherFixesTheStopsAndPaysTheMargin() {
        login("13700000000", "abc123");
        ProductActivity p = open("AUDUSD_Min");
        double bid = Double.parseDouble(text(R.id.tv_sell));
        // Vouchers load asynchronously, so the voucher label is awaited before the hidden
        // commission is checked.
        waitFor("the vouchers", () -> text(R.id.tv_coupon).equals(p.getString(R.string.coupon_use, 5.0)));
        assertEquals(p.getString(R.string.coupon_use, 5.0), text(R.id.tv_coupon));
        assertEquals(p.getString(R.string.close_tips), text(R.id.tv_coupon_regiter_hint));
        assertEquals(View.GONE, v.findViewById(R.id.tv_commission).getVisibility());
        // The first tap turns the voucher off, showing the voucher count and a 0.50 commission;
        // the second tap turns it back on.
        tap(R.id.rl_coupon_btn);
        assertEquals(p.getString(R.string.voucherAvai) + 3 + p.getString(R.string.zhang), text(R.id.tv_coupon));
        assertEquals(p.getString(R.string.commission, "0.50"), text(R.id.tv_commission));
        tap(R.id.rl_coupon_btn);
        assertEquals(p.getString(R.string.use_) + "$5.0" + p.getString(R.string.coupon), text(R.id.tv_coupon));
        tap(R.id.iv_coupon_more);
        // The voucher list opens in a popup, and the row holding the 10.00 voucher text is clicked
        // through that text's parent.
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) find(list, p.getString(R.string.coupon_1, "10.00")).getParent()).performClick();
        // The novice voucher pins the stops 0.003 either side of the bid at 5 places, and the stop
        // button no longer moves them.
        waitFor("the voucher's stops", () -> NumberUtils.setScale(bid - 0.003, 5).equals(text(R.id.ed_loss)));
        assertEquals(NumberUtils.setScale(bid + 0.003, 5), text(R.id.ed_profit));
        assertEquals(p.getString(R.string.NoviceTicket_hint), text(R.id.tv_coupon_regiter_hint));
        tap(R.id.lossViewLeft);
        assertEquals(NumberUtils.setScale(bid - 0.003, 5), text(R.id.ed_loss));
        set(R.id.ed_num, "1");
        tap(R.id.btn_order);
        waitFor("the order", () -> orders().size() == 1);
        MarketState.Order o = last();
        assertEquals(10.0, o.coupon, 0);
        // The saved order carries the voucher's value and stops 0.006 apart, matching 0.003 on
        // each side.
        assertEquals(0.006, NumberUtils.subtract(o.tp, o.sl), 0);
    }
}
