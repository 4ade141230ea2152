/*
 * Checks vouchers in two places for the seed member 13700000000. The first is the coupon popup of
 * the order dialog opened from the home screen's new-user panel. Then one REGISTER voucher is
 * spent by a trade placed directly through TradeApi, and the coupon screen from the "me" view must
 * list all four vouchers. Each row is checked for its amount, its title, its state, and the colour
 * of its amount.
 */
package com.quaberex.canary.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.homepage.HomeRun;
import com.quaberex.canary.main.homepage.HomepageFragment2;

import fullydar2018.quaberex.com.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.UUID;

import unnamed.ApiClient;
import unnamed.TradeApi;

/** The seed member owns a $10 REGISTER voucher, two $5 MANUAL ones and a $20 MANUAL one past its expiry. */
public class CouponTest extends HomeRun {
    /**
     * The order dialog offers the usable vouchers by kind and count, the smallest first, not the expired one; once one is
     * used in an order, the list shows each voucher with its state.
     */
    @Test
    public void vouchersOfferedInTheOrderDialogAndListedWithTheirStates() {
        login("13700000000", "abc123");
        MainActivity2 main = main();
        // The tap opens the order dialog, which is found by its fragment tag.
        fragment(main, HomepageFragment2.class).getView().findViewById(R.id.rl_home_newuser_gold).performClick();
        DialogFragment order = fragment(main, "dialogFragment_order2");
        TextView coupon = order.getView().findViewById(R.id.tv_coupon);
        // The label is awaited until it names the 5.0 voucher; it shows one decimal, while the
        // popup rows below show two.
        assertTrue(pump(15000, () -> coupon.getText().toString().equals(main.getString(R.string.coupon_use, "5.0"))));
        coupon.performClick();
        // A short looper run lets the popup window attach before it is searched for.
        pump(300, () -> false);
        RecyclerView kinds = null;
        // The popup lives in its own window outside the activity's view tree, so every window
        // known to the shadow window manager is searched, and the first match is kept.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            kinds = kinds != null ? kinds : window.findViewById(R.id.recycler_coupon_pop);
        }
        // Two kinds: REGISTER $10 with a count of 1 and MANUAL $5 with a count of 2; the expired
        // $20 voucher is not offered.
        assertEquals(2, kinds.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.coupon_1, "10.00") + " 1", text(kinds.getChildAt(0), R.id.tv_coupon_item)
                + " " + text(kinds.getChildAt(0), R.id.tv_coupon_count));
        assertEquals(main.getString(R.string.coupon_4, "5.00") + " 2", text(kinds.getChildAt(1), R.id.tv_coupon_item)
                + " " + text(kinds.getChildAt(1), R.id.tv_coupon_count));
        order.dismiss();

        // A LIVE WTI buy of volume 1 that spends a "10" REGISTER voucher, with a fresh random UUID
        // on each run; blockingFirst waits for the server's answer.
        ApiClient.getInstance().createService(TradeApi.class).executeTrade("LIVE", mt4id(), "WTI", "BUY", 1, 0, 0,
                null, 0, null, "10", "REGISTER", UUID.randomUUID().toString(), null, null, null).blockingFirst();
        CouponActivity coupons = open(main, me(main).findViewById(R.id.super_youhuiquan));
        RecyclerView list = coupons.findViewById(R.id.recyclerview);
        // All four vouchers are listed, the used and the expired one included.
        assertTrue(pump(15000, () -> list.getChildCount() == 4));
        String[] states = coupons.getResources().getStringArray(R.array.coupon_status);
        // Expected states by row: the spent REGISTER voucher takes states[1], the two usable
        // MANUAL ones take states[0], and the expired $20 one takes states[2].
        String[][] rows = {{"$10.00", coupons.getString(R.string.coupon_1, "10.00"), states[1]},
                {"$5.00", coupons.getString(R.string.coupon_4, "5.00"), states[0]},
                {"$5.00", coupons.getString(R.string.coupon_4, "5.00"), states[0]},
                {"$20.00", coupons.getString(R.string.coupon_4, "20.00"), states[2]}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], text(row, R.id.tv_amount));
            assertEquals(rows[i][1], text(row, R.id.tv_title));
            assertEquals(rows[i][2], text(row, R.id.tv_status));
            // Only the usable rows, 1 and 2, show their amount in r_E04939; used and expired rows
            // are grey.
            assertEquals(coupons.getResources().getColor(i == 1 || i == 2 ? R.color.r_E04939 : R.color.g_989898),
                    ((TextView) row.findViewById(R.id.tv_amount)).getCurrentTextColor());
        }
    }
}
