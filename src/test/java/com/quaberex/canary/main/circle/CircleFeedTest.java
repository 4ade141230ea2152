/*
 * Exercises the circle tab of the main screen against the stub server. It covers paging to the end
 * and back, the back-to-top reload, the quote strip fed by SocketService, the advert link, and
 * taps on post text, topics and pictures. It also covers the rules dialog and rule bar, and how
 * the feed follows a login and an ended session. Every test reaches the fragment through
 * circle(main()) and reads views by id. Changes to Main.state are made under its lock, and the
 * quote test sets its symbol flag back in a finally block so later tests see XAUUSD visible.
 */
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

import com.quaberex.canary.base.webview.CommonActivity;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.login.login_new.LoginActivity_new;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.product_fxbtg.ProductActivity;
import com.quaberex.canary.service.SocketService;

import fullydar2018.quaberex.com.R;

import unnamed.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Main;
import stubserver.State;

/** The circle tab from the app's start: feed, paging, refresh, quotes, ads, rules and the account events. */
public class CircleFeedTest extends CircleRun {
    @Test
    public void theFeedPagesToItsEndAndAPullStartsAgainFromTheFirstPage() {
        CircleFragment f = circle(main());
        List<String> names = texts(posts(f), R.id.tv_nickname);
        assertEquals(10, names.size());
        // The first page has 10 posts. Only the first carries the tv_zhiding mark, and the second
        // does not.
        assertEquals("客服小美", names.get(0));
        assertEquals(View.VISIBLE, all(f.getView(), R.id.tv_zhiding).get(0).getVisibility());
        assertEquals(View.GONE, all(f.getView(), R.id.tv_zhiding).get(1).getVisibility());

        // The second page brings the count to 13. The next scroll finds no more, so the footer
        // shows NoMoreData and the count stays 13.
        scrollToEnd(f.getView());
        pump(15000, () -> posts(f).getAdapter().getItemCount() == 13);
        assertEquals(13, posts(f).getAdapter().getItemCount());
        scrollToEnd(f.getView());
        TextView footer = f.getView().findViewById(R.id.tv_loadmore);
        pump(15000, () -> f.getString(R.string.NoMoreData).equals(footer.getText().toString()));
        assertEquals(f.getString(R.string.NoMoreData), footer.getText().toString());
        assertEquals(13, posts(f).getAdapter().getItemCount());

        pull(f.getView());
        // the pull shows its own indicator, no loading dialog over the feed
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        pump(15000, () -> posts(f).getAdapter().getItemCount() == 10);
        assertEquals(10, posts(f).getAdapter().getItemCount());
    }

    @Test
    public void backToTopReloadsTheFirstPage() {
        CircleFragment f = circle(main());
        scrollToEnd(f.getView());
        pump(15000, () -> posts(f).getAdapter().getItemCount() == 13);
        assertEquals(13, posts(f).getAdapter().getItemCount());
        // Holding the server's lock keeps the reload request unanswered, so the test can see the
        // list already emptied. Leaving the block lets the server reply with the first 10.
        synchronized (Main.state) {
            f.getView().findViewById(R.id.iv_backtotop).performClick();
            // while the server has not answered, the dropped posts no longer show
            pump(200, () -> false);
            assertEquals(0, posts(f).getChildCount());
        }
        pump(15000, () -> posts(f).getAdapter().getItemCount() == 10);
        assertEquals(10, posts(f).getAdapter().getItemCount());
    }

    @Test
    public void theQuoteStripFollowsTheQuoteFeed() {
        // a symbol that the server marks not visible stays out of the strip
        synchronized (Main.state) {
            Main.state.symbols.get("XAUUSD").visible = false;
        }
        CircleFragment f;
        // The flag is reset in finally, so a failed launch cannot leave XAUUSD hidden for later
        // tests.
        try {
            f = circle(main());
        } finally {
            synchronized (Main.state) {
                Main.state.symbols.get("XAUUSD").visible = true;
            }
        }
        // With XAUUSD left out, these two names open the strip.
        assertEquals(Arrays.asList("美原油", "欧元美元"), texts(f.getView(), R.id.tv_name).subList(0, 2));
        // Starting SocketService begins the live quotes. The wait passes only once the asks differ
        // from their first values and match what the server computes for each shown name.
        service(SocketService.class);
        List<String> first = texts(f.getView(), R.id.tv_ask);
        assertFalse(first.isEmpty());
        assertTrue(pump(15000, () -> {
            List<String> now = texts(f.getView(), R.id.tv_ask);
            return !now.equals(first) && now.equals(serverAsks(texts(f.getView(), R.id.tv_name)));
        }));
    }

    /**
     * Returns, for each shown name, the ask of every symbol whose symbol_cn matches, scaled to
     * that symbol's digits as the strip displays it. A name with no match adds nothing, so the
     * lists differ in length and the comparison fails.
     */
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
        MainActivity2 main = main();
        CircleFragment f = circle(main);
        TextView ad = f.getView().findViewById(R.id.tv_advertising_title);
        assertEquals("新手福利：完成任务领积分", ad.getText().toString());
        ((View) ad.getParent()).performClick();
        Intent page = started(main, CommonActivity.class);
        // The page url points at the stub server's newbie page on ports[0].
        assertEquals("http://127.0.0.1:" + ports[0] + "/h5/newbie", page.getStringExtra("url"));
    }

    @Test
    public void aTapOnAPostOpensItsDetailsAndOneOnATopicItsProduct() {
        MainActivity2 main = main();
        CircleFragment f = circle(main);
        List<View> contents = all(posts(f), R.id.tv_content);
        // Plain post text opens CircleDetailsActivity, whose list must then show the same text.
        tap((TextView) contents.get(0));
        Activity details = start(started(main, CircleDetailsActivity.class));
        assertTrue(pump(15000, () -> texts(details.findViewById(R.id.recycler_circle), R.id.tv_content)
                .contains(((TextView) contents.get(0)).getText().toString())));

        // The tap on the second post's text lands on a topic, which opens ProductActivity for
        // XAUUSD.
        tap((TextView) contents.get(1));
        Intent product = started(main, ProductActivity.class);
        assertEquals("XAUUSD", ((MarketDataBean) product.getSerializableExtra("marketDataBean")).getSymbol());
    }

    @Test
    public void aTapOnAPictureShowsThePostsPicturesFromThatOne() {
        MainActivity2 main = main();
        CircleFragment f = circle(main);
        // The second row has two pictures. Tapping the second one opens PictureActivity with both
        // pictures and the pager on index 1.
        View row = posts(f).getLayoutManager().findViewByPosition(1);
        all(row, R.id.iv_gridview_item).get(1).performClick();
        Intent intent = started(main, PictureActivity.class);
        assertEquals(2, intent.getStringArrayListExtra("pictures").size());
        ViewPager pager = (ViewPager) ((ViewGroup) start(intent).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theRulesShowOnTheFirstVisitThenTheirHintAndLaterTheRuleBar() {
        MainActivity2 main = main();
        CircleFragment f = circle(main);
        // On the first visit the rules show as a dialog. iv_know closes it, and the hint then
        // shows until it hides by itself.
        DialogFragment rules = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialogFragment_ciecleRule");
        rules.getView().findViewById(R.id.iv_know).performClick();
        pump(200, () -> false);
        assertFalse(rules.isAdded());
        View hint = f.getView().findViewById(R.id.tv_circle_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertTrue(pump(15000, () -> hint.getVisibility() == View.GONE));

        // Switching to tab 0 and back to tab 3 shows the rule bar in place of the dialog.
        tab(main, 0).performClick();
        tab(main, 3).performClick();
        View bar = f.getView().findViewById(R.id.rl_rule);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        // ButterKnife takes no click until the looper has run once after one (a static switch that outlives the test)
        pump(100, () -> false);
        // The bar hides after the tap, and no rules dialog comes back.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("dialogFragment_ciecleRule"));
    }

    @Test
    public void theFeedKnowsTheUserAfterALoginAndForgetsHimWhenTheSessionEnds() {
        MainActivity2 main = main();
        CircleFragment f = circle(main);
        // As a guest no post shows iv_delete, which visible reports as -1. After the login and a
        // pull it reports 2.
        assertEquals(-1, visible(posts(f), R.id.iv_delete));
        login("13800000000", "abc123");
        pull(f.getView());
        assertTrue(pump(15000, () -> visible(posts(f), R.id.iv_delete) == 2));

        // Ending the session on the server makes the next request fail. Back-to-top sends one, and
        // its dialog's reRegister button opens LoginActivity_new.
        synchronized (Main.state) {
            Main.state.logout(Main.state.account("13800000000"));
        }
        f.getView().findViewById(R.id.iv_backtotop).performClick();
        tapDialog(main.getString(R.string.reRegister));
        started(main, LoginActivity_new.class);
        // A pull afterwards loads 10 posts as a guest again, with no delete button showing.
        pull(f.getView());
        assertTrue(pump(15000, () -> posts(f).getAdapter().getItemCount() == 10
                && visible(posts(f), R.id.iv_delete) == -1));
    }
}
