/*
 * Checks the Me tab logged out and logged in against the stub server's account, then the two
 * profit pop-ups. The opened helpers click a view and return the class name of the activity it
 * started, or an empty string when none started. The signed-in test first opens a position so the
 * account holds margin, then reads balance, net value, level and score, signs in for the day and
 * follows each entry to its screen.
 */
package com.quaberex.canary.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.base.webview.wanshanziliao.Activity_wanshanziliao;
import com.quaberex.canary.common.DialogFragment_userCoupon_profit;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.coupon.CouponActivity;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.homepage.HomepageFragment2;
import com.quaberex.canary.main.homepage.HomeRun;
import com.quaberex.canary.main.me.Message.view.MessageDetailActivity;
import com.quaberex.canary.main.membercentre.MemberBenefitsActivity;

import fullydar2018.quaberex.com.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;

import stubserver.Main;
import stubserver.MarketState;

public class MeTabTest extends HomeRun {
    /**
     * Taps the view with the given id under root, then uses opened(main) to get the started
     * activity's class name.
     */
    private static String opened(MainActivity2 main, View root, int id) {
        root.findViewById(id).performClick();
        return opened(main);
    }

    @Test
    public void loggedOutMeTabOffersTheLogin() {
        MainActivity2 main = main();
        View me = me(main);
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_unlogin).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_login).getVisibility());
        assertEquals("--", text(me, R.id.tv_my_balance));
        assertEquals(LoginActivity_new.class.getName(), opened(main, me, R.id.btn_login));
    }

    @Test
    public void meTabShowsTheAccountAndSignsIn() {
        login("13800000000", "abc123");
        // An open WTI position gives the account held margin, so net value and available margin
        // differ by an amount the server can compute.
        buy("WTI", 10);
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.err is captured while the tab loads so the check below can scan what was printed;
        // the old stream comes back in the finally block even if the wait fails.
        System.setErr(new PrintStream(printed, true));
        MainActivity2 main;
        View me;
        try {
            main = main();
            me = me(main);
            assertTrue(pump(15000, () -> !text(me, R.id.tv_level).isEmpty() && !text(me, R.id.tv_my_balance).equals("--")
                    && !text(me, R.id.tv_show_score).isEmpty()));
        } finally {
            System.setErr(err);
        }
        // the sign date "-1" (never signed in) is read as not signed today, not parsed as a date
        assertFalse(printed.toString().contains("ParseException"));
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_login).getVisibility());
        assertEquals("Trader01", text(me, R.id.text_uname));
        assertEquals(NumberUtils.setScale2(Main.state.mt4(mt4id()).balance), text(me, R.id.tv_my_balance));
        // Net value minus available margin is the margin held, which must match the server's
        // margin for this account within 0.001.
        double held = Double.parseDouble(text(me, R.id.tv_net_value)) - Double.parseDouble(text(me, R.id.tv_available_margin));
        assertEquals(Main.state.area(MarketState.class).margin(Main.state.mt4(mt4id())), held, 0.001);
        assertEquals("V1", text(me, R.id.tv_level));
        assertEquals(main.getString(R.string.levelTips_str, "500"), text(me, R.id.tv_expdif));
        // The score is shown without trailing zeros, so 120.50 appears as 120.5 and 100.0 as 100.
        assertEquals(BigDecimal.valueOf(Main.state.account("13800000000").score).stripTrailingZeros().toPlainString(),
                text(me, R.id.tv_show_score));

        assertEquals(main.getString(R.string.signIn), text(me, R.id.sbtn_sign));
        me.findViewById(R.id.sbtn_sign).performClick();
        assertTrue(pump(15000, () -> text(me, R.id.sbtn_sign).equals(main.getString(R.string.signedIn))));
        assertFalse(me.findViewById(R.id.sbtn_sign).isEnabled());
        // Formatting the success string with an empty argument and trimming it gives its fixed
        // prefix, which the toast must start with.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.me_sign_success, "").trim()));

        me.findViewById(R.id.rl_icon).performClick();
        Intent profile = started(main);
        assertEquals(Activity_wanshanziliao.class.getName(), profile.getComponent().getClassName());
        // The profile page URL is the improved-information link with the account's mt4id appended
        // as a query.
        assertTrue(profile.getStringExtra("url").startsWith(HomepageFragment2.linkInfo.getImprovedInformation() + "?mt4id=" + mt4id()));
        assertEquals(MessageDetailActivity.class.getName(), opened(main, me, R.id.message_center));
        assertEquals(MemberBenefitsActivity.class.getName(), opened(main, me, R.id.tv_levelcenter));
        assertEquals(CouponActivity.class.getName(), opened(main, me, R.id.super_youhuiquan));
    }

    @Test
    public void profitPopUpsLeadToTheRecharge() {
        MainActivity2 main = main();
        DialogFragment_profit_first first = new DialogFragment_profit_first();
        first.show(main.getSupportFragmentManager(), "profit");
        pump(200, () -> false);
        first.getView().findViewById(R.id.iv_chongzhi).performClick();
        pump(200, () -> false);
        assertEquals(PayActivity_2.class.getName(), opened(main));
        // Recharging from the first pop-up opens PayActivity_2 and dismisses the pop-up.
        assertFalse(first.isAdded());

        DialogFragment_userCoupon_profit coupon = new DialogFragment_userCoupon_profit();
        coupon.show(main.getSupportFragmentManager(), "coupon");
        pump(200, () -> false);
        coupon.getView().findViewById(R.id.iv_cancel).performClick();
        pump(200, () -> false);
        assertFalse(coupon.isAdded());
        // Cancelling the voucher pop-up dismisses it without starting any activity.
        assertEquals("", opened(main));
    }
}
