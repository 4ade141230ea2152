package com.quaberex.canary.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.quaberex.canary.AppRun;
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

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Main;
import stubserver.MarketState;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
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
        HomeRun.end();
    }

    private static String opened(MainActivity2 main, View root, int id) {
        root.findViewById(id).performClick();
        return HomeRun.opened(main);
    }

    @Test
    public void loggedOutMeTabOffersTheLogin() {
        MainActivity2 main = HomeRun.main();
        HomeRun.tab(main, "我的");
        View me = HomeRun.fragment(main, MeFragment2.class).getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_unlogin).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_login).getVisibility());
        assertEquals("--", HomeRun.text(me, R.id.tv_my_balance));
        assertEquals(LoginActivity_new.class.getName(), opened(main, me, R.id.btn_login));
    }

    @Test
    public void meTabShowsTheAccountAndSignsIn() {
        AppRun.login("13800000000", "abc123");
        HomeRun.buy("WTI", 10);
        MainActivity2 main = HomeRun.main();
        HomeRun.tab(main, "我的");
        View me = HomeRun.fragment(main, MeFragment2.class).getView();
        assertTrue(AppRun.pump(5000, () -> !HomeRun.text(me, R.id.tv_level).isEmpty() && !HomeRun.text(me, R.id.tv_my_balance).equals("--")
                && !HomeRun.text(me, R.id.tv_show_score).isEmpty()));
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_login).getVisibility());
        assertEquals("Trader01", HomeRun.text(me, R.id.text_uname));
        assertEquals(NumberUtils.setScale2(Main.state.mt4(HomeRun.mt4id()).balance), HomeRun.text(me, R.id.tv_my_balance));
        double held = Double.parseDouble(HomeRun.text(me, R.id.tv_net_value)) - Double.parseDouble(HomeRun.text(me, R.id.tv_available_margin));
        assertEquals(Main.state.area(MarketState.class).margin(Main.state.mt4(HomeRun.mt4id())), held, 0.001);
        assertEquals("V1", HomeRun.text(me, R.id.tv_level));
        assertEquals(main.getString(R.string.levelTips_str, "500"), HomeRun.text(me, R.id.tv_expdif));
        assertEquals(BigDecimal.valueOf(Main.state.account("13800000000").score).stripTrailingZeros().toPlainString(),
                HomeRun.text(me, R.id.tv_show_score));

        assertEquals(main.getString(R.string.signIn), HomeRun.text(me, R.id.sbtn_sign));
        me.findViewById(R.id.sbtn_sign).performClick();
        assertTrue(AppRun.pump(5000, () -> HomeRun.text(me, R.id.sbtn_sign).equals(main.getString(R.string.signedIn))));
        assertFalse(me.findViewById(R.id.sbtn_sign).isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.me_sign_success, "").trim()));

        me.findViewById(R.id.rl_icon).performClick();
        Intent profile = HomeRun.started(main);
        assertEquals(Activity_wanshanziliao.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra("url").startsWith(HomepageFragment2.linkInfo.getImprovedInformation() + "?mt4id=" + HomeRun.mt4id()));
        assertEquals(MessageDetailActivity.class.getName(), opened(main, me, R.id.message_center));
        assertEquals(MemberBenefitsActivity.class.getName(), opened(main, me, R.id.tv_levelcenter));
        assertEquals(CouponActivity.class.getName(), opened(main, me, R.id.super_youhuiquan));
    }

    @Test
    public void profitPopUpsLeadToTheRecharge() {
        MainActivity2 main = HomeRun.main();
        DialogFragment_profit_first first = new DialogFragment_profit_first();
        first.show(main.getSupportFragmentManager(), "profit");
        AppRun.pump(200, () -> false);
        first.getView().findViewById(R.id.iv_chongzhi).performClick();
        AppRun.pump(200, () -> false);
        assertEquals(PayActivity_2.class.getName(), HomeRun.opened(main));
        assertFalse(first.isAdded());

        DialogFragment_userCoupon_profit coupon = new DialogFragment_userCoupon_profit();
        coupon.show(main.getSupportFragmentManager(), "coupon");
        AppRun.pump(200, () -> false);
        coupon.getView().findViewById(R.id.iv_cancel).performClick();
        AppRun.pump(200, () -> false);
        assertFalse(coupon.isAdded());
        assertEquals("", HomeRun.opened(main));
    }
}
