package com.quaberex.canary.main.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaberex.canary.AppRun;
import com.quaberex.canary.base.webview.CommonActivity;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.product_fxbtg.ProductActivity;
import com.quaberex.canary.service.SocketService;

import fullydar2018.quaberex.com.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Main;
import stubserver.State;

/** The circle tab from the app's start: feed, paging, refresh, quotes, ads, rules and the account events. */
@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @After
    public void close() {
        CircleRun.closeAll();
    }

    @AfterClass
    public static void stop() throws Exception {
        AppRun.stopServer();
    }

    @Test
    public void theFeedPagesToItsEndAndAPullStartsAgainFromTheFirstPage() {
        CircleFragment f = CircleRun.circle(CircleRun.main());
        List<String> names = CircleRun.texts(CircleRun.posts(f), R.id.tv_nickname);
        assertEquals(10, names.size());
        assertEquals("客服小美", names.get(0));
        assertEquals(View.VISIBLE, CircleRun.all(f.getView(), R.id.tv_zhiding).get(0).getVisibility());
        assertEquals(View.GONE, CircleRun.all(f.getView(), R.id.tv_zhiding).get(1).getVisibility());

        CircleRun.scrollToEnd(f.getView());
        AppRun.pump(15000, () -> CircleRun.posts(f).getAdapter().getItemCount() == 13);
        assertEquals(13, CircleRun.posts(f).getAdapter().getItemCount());
        CircleRun.scrollToEnd(f.getView());
        TextView footer = f.getView().findViewById(R.id.tv_loadmore);
        AppRun.pump(15000, () -> f.getString(R.string.NoMoreData).equals(footer.getText().toString()));
        assertEquals(f.getString(R.string.NoMoreData), footer.getText().toString());
        assertEquals(13, CircleRun.posts(f).getAdapter().getItemCount());

        CircleRun.pull(f.getView());
        AppRun.pump(15000, () -> CircleRun.posts(f).getAdapter().getItemCount() == 10);
        assertEquals(10, CircleRun.posts(f).getAdapter().getItemCount());
    }

    @Test
    public void backToTopReloadsTheFirstPage() {
        CircleFragment f = CircleRun.circle(CircleRun.main());
        CircleRun.scrollToEnd(f.getView());
        AppRun.pump(15000, () -> CircleRun.posts(f).getAdapter().getItemCount() == 13);
        assertEquals(13, CircleRun.posts(f).getAdapter().getItemCount());
        f.getView().findViewById(R.id.iv_backtotop).performClick();
        AppRun.pump(15000, () -> CircleRun.posts(f).getAdapter().getItemCount() == 10);
        assertEquals(10, CircleRun.posts(f).getAdapter().getItemCount());
    }

    @Test
    public void theQuoteStripFollowsTheQuoteFeed() {
        CircleFragment f = CircleRun.circle(CircleRun.main());
        CircleRun.runService(SocketService.class);
        List<String> first = CircleRun.texts(f.getView(), R.id.tv_ask);
        assertFalse(first.isEmpty());
        assertTrue(AppRun.pump(15000, () -> {
            List<String> now = CircleRun.texts(f.getView(), R.id.tv_ask);
            return !now.equals(first) && now.equals(serverAsks(CircleRun.texts(f.getView(), R.id.tv_name)));
        }));
    }

    private static List<String> serverAsks(List<String> names) {
        List<String> out = new ArrayList<>();
        synchronized (Main.state) {
            for (String name : names) {
                for (State.Sym s : Main.state.symbols.values()) {
                    if (s.symbol_cn.equals(name)) out.add(NumberUtils.setScale(s.ask(), s.digit));
                }
            }
        }
        return out;
    }

    @Test
    public void anAdvertShowsItsTextAndOpensItsPage() {
        MainActivity2 main = CircleRun.main();
        CircleFragment f = CircleRun.circle(main);
        TextView ad = f.getView().findViewById(R.id.tv_advertising_title);
        assertEquals("新手福利：完成任务领积分", ad.getText().toString());
        ((View) ad.getParent()).performClick();
        Intent page = CircleRun.started(main, CommonActivity.class);
        assertEquals("http://127.0.0.1:" + AppRun.ports[0] + "/h5/newbie", page.getStringExtra("url"));
    }

    @Test
    public void aTapOnAPostOpensItsDetailsAndOneOnATopicItsProduct() {
        MainActivity2 main = CircleRun.main();
        CircleFragment f = CircleRun.circle(main);
        List<View> contents = CircleRun.all(CircleRun.posts(f), R.id.tv_content);
        CircleRun.tap((TextView) contents.get(0));
        Activity details = CircleRun.start(CircleRun.started(main, CircleDetailsActivity.class));
        assertTrue(AppRun.pump(15000, () -> CircleRun.texts(details.findViewById(R.id.recycler_circle), R.id.tv_content)
                .contains(((TextView) contents.get(0)).getText().toString())));

        CircleRun.tap((TextView) contents.get(1));
        Intent product = CircleRun.started(main, ProductActivity.class);
        assertEquals("XAUUSD", ((MarketDataBean) product.getSerializableExtra("marketDataBean")).getSymbol());
    }

    @Test
    public void aTapOnAPictureShowsThePostsPicturesFromThatOne() {
        MainActivity2 main = CircleRun.main();
        CircleFragment f = CircleRun.circle(main);
        View row = CircleRun.posts(f).getLayoutManager().findViewByPosition(1);
        CircleRun.all(row, R.id.iv_gridview_item).get(1).performClick();
        Intent intent = CircleRun.started(main, PictureActivity.class);
        assertEquals(2, intent.getStringArrayListExtra("pictures").size());
        ViewPager pager = (ViewPager) ((ViewGroup) CircleRun.start(intent).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theRulesShowOnTheFirstVisitThenTheirHintAndLaterTheRuleBar() {
        MainActivity2 main = CircleRun.main();
        CircleFragment f = CircleRun.circle(main);
        DialogFragment rules = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialogFragment_ciecleRule");
        rules.getView().findViewById(R.id.iv_know).performClick();
        AppRun.pump(200, () -> false);
        assertFalse(rules.isAdded());
        View hint = f.getView().findViewById(R.id.tv_circle_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertTrue(AppRun.pump(10000, () -> hint.getVisibility() == View.GONE));

        ViewGroup tabs = main.findViewById(R.id.commonTabLayout);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(3).performClick();
        View bar = f.getView().findViewById(R.id.rl_rule);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        // ButterKnife takes no click until the looper has run once after one (a static switch that outlives the test)
        AppRun.pump(100, () -> false);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("dialogFragment_ciecleRule"));
    }

    @Test
    public void theFeedKnowsTheUserAfterALoginAndForgetsHimWhenTheSessionEnds() {
        MainActivity2 main = CircleRun.main();
        CircleFragment f = CircleRun.circle(main);
        assertEquals(-1, CircleRun.visible(CircleRun.posts(f), R.id.iv_delete));
        AppRun.login("13800000000", "abc123");
        CircleRun.pull(f.getView());
        assertTrue(AppRun.pump(15000, () -> CircleRun.visible(CircleRun.posts(f), R.id.iv_delete) == 2));

        synchronized (Main.state) {
            Main.state.logout(Main.state.account("13800000000"));
        }
        f.getView().findViewById(R.id.iv_backtotop).performClick();
        assertTrue(AppRun.pump(15000, () -> CircleRun.dialogButton(main.getString(R.string.reRegister)) != null));
        CircleRun.dialogButton(main.getString(R.string.reRegister)).performClick();
        CircleRun.started(main, LoginActivity_new.class);
        CircleRun.pull(f.getView());
        assertTrue(AppRun.pump(15000, () -> CircleRun.posts(f).getAdapter().getItemCount() == 10
                && CircleRun.visible(CircleRun.posts(f), R.id.iv_delete) == -1));
    }
}
