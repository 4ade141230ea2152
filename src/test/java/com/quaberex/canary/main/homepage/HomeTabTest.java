/*
 * Tests the home tab against the stub server. It covers banners, the quote strip and its live
 * prices, the opportunity and calendar pages, the profit feed and its ticker, the shortcut
 * buttons, the recharge link, the novice guide's order and the user-records Api. Each test builds
 * MainActivity2 with main and finds HomepageFragment2 or its child fragments, then compares what
 * their views show with the stub's Main.state, reading or changing prices under its lock. Trades
 * come from HomeRun after a login, and pump polls each asynchronous load up to its timeout.
 */
package com.quaberex.canary.main.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quaberex.canary.ProfitList.ProfitListActivity;
import com.quaberex.canary.base.webview.CommonActivity;
import com.quaberex.canary.base.webview.pay.PayActivity_2;
import com.quaberex.canary.bean.ChiCangDateBean;
import com.quaberex.canary.bean.FundDataBean;
import com.quaberex.canary.bean.MarketDataBean;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.main.DialogFragment_guide;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.gendan.GenDanActivity;
import com.quaberex.canary.main.live.LiveListActivity;
import com.quaberex.canary.scores.view.MyScoresActivity;
import com.quaberex.canary.service.SocketService;
import com.quaberex.canary.taskcenter.TaskCenterActivity;

import fullydar2018.quaberex.com.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.Main;
import stubserver.MarketState;
import stubserver.State;
import unnamed.ApiClient;
import unnamed.UserRecordsApi;

public class HomeTabTest extends HomeRun {
    @Test
    public void homeTabShowsTheBannersQuotesOpportunitiesAndCalendar() {
        // a device in Persian, whose own digits the calendar's address must not take
        RuntimeEnvironment.setQualifiers("fa");
        // The qualifiers must be set before main builds the activity, so that its resources use
        // them.
        HomepageFragment2 home = fragment(main(), HomepageFragment2.class);
        View view = home.getView();
        // The banner view's first child is its ViewPager. Both banners count as shown only once
        // their ImageViews hold drawables.
        ViewPager banners = (ViewPager) ((ViewGroup) view.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(pump(15000, () -> banners.getChildCount() == 2
                && ((ImageView) banners.getChildAt(0)).getDrawable() != null && ((ImageView) banners.getChildAt(1)).getDrawable() != null));
        // The adapter's count must match the number of banners seeded in the stub.
        assertEquals(Main.state.seed("banners").size(), banners.getAdapter().getCount());

        RecyclerView quotes = view.findViewById(R.id.recyclerView);
        List<State.Sym> symbols = new ArrayList<>(Main.state.symbols.values());
        // There is one quote cell per stub symbol, in the map's order, so the first cell names the
        // first symbol.
        assertEquals(symbols.size(), quotes.getAdapter().getItemCount());
        assertEquals(symbols.get(0).symbol_cn, text(quotes.getChildAt(0), R.id.tv_name));

        ViewPager pages = view.findViewById(R.id.view_pager);
        // The indicator's first child holds the tab views. Tab 1 opens the opportunities and tab 2
        // the calendar.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) view.findViewById(R.id.magic_indicator)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        tabs.getChildAt(1).performClick();
        RecyclerView chances = fragment(home.getChildFragmentManager(), TradeOpportunityFragment.class).getView()
                .findViewById(R.id.rv_profit);
        // At most 10 opportunities are listed: 4 symbols give 4 rows, 15 give 10.
        assertTrue(pump(15000, () -> chances.getAdapter().getItemCount() == Math.min(10, symbols.size())));
        View row = chances.getChildAt(0);
        // Each opportunity's title begins with its symbol.
        assertTrue(text(row, R.id.tv_title).startsWith(text(row, R.id.tv_symbol)));

        tabs.getChildAt(2).performClick();
        WebView calendar = fragment(home.getChildFragmentManager(), FinancialCalendarFragment.class).getView()
                .findViewById(R.id.webview);
        assertTrue(pump(15000, () -> shadowOf(calendar).getLastLoadedUrl() != null));
        // The expected date is formatted with Locale.US, so its digits stay ASCII under the
        // Persian setting. The page loaded must be for today.
        assertEquals("https://rili-d.jin10.com/open.php/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()),
                shadowOf(calendar).getLastLoadedUrl());
    }

    @Test
    public void quoteStripFollowsTheFeed() {
        MainActivity2 main = main();
        // The socket service is started so that price pushes reach the quote strip.
        service(SocketService.class);
        View cell = ((RecyclerView) fragment(main, HomepageFragment2.class).getView().findViewById(R.id.recyclerView)).getChildAt(0);
        State.Sym sym = Main.state.symbols.values().iterator().next();
        double shown = Double.parseDouble(text(cell, R.id.tv_price));
        synchronized (Main.state) {
            // The bid jumps by 500 points, for example 5.00 when a point is 0.01. The wait accepts
            // any shown change over 400 points.
            sym.bid = sym.round(sym.bid + 500 * sym.point());
        }
        assertTrue(pump(15000, () -> Math.abs(Double.parseDouble(text(cell, R.id.tv_price)) - shown) > 400 * sym.point()));
        synchronized (Main.state) {
            // The check is made under the lock so the state cannot change during it. The cell
            // shows the ask at the symbol's digits.
            assertEquals(NumberUtils.setScale(sym.ask(), sym.digit), text(cell, R.id.tv_price));
            // the rate in percent of the close
            String rate = text(cell, R.id.tv_valueAndRate).replaceAll(".* ([-+]?)\\s*([0-9.]+)%$", "$2");
            // The regex keeps only the number before the final %, dropping the sign and spaces, so
            // "1.23   + 0.45%" gives 0.45. The tolerance of 0.006 allows for the rate being
            // rounded to two decimals.
            assertEquals(Math.abs(sym.ask() - sym.close) / sym.close * 100, Double.parseDouble(rate), 0.006);
        }
    }

    /** A price equal to the close shows as a rise of 0, not with the previous cell's texts and colour. */
    @Test
    public void unchangedPriceShowsAsNoRise() {
        MainActivity2 main = main();
        HomepageFragment2 home = fragment(main, HomepageFragment2.class);
        // Gson reads this single-quoted JSON without complaint. A falls from 10 to 9.5, while B
        // stays at its close of 10.
        List<MarketDataBean> beans = new Gson().fromJson("[{symbol:'A',symbol_cn:'甲',ask:9.5,close:10,digit:1,visible:true},"
                + "{symbol:'B',symbol_cn:'乙',ask:10,close:10,digit:1,visible:true}]", new TypeToken<List<MarketDataBean>>() {
        }.getType());
        home.showMarketList(beans);
        RecyclerView quotes = home.getView().findViewById(R.id.recyclerView);
        // 200 ms pass for the two cells to be laid out.
        pump(200, () -> false);
        TextView falling = quotes.getChildAt(0).findViewById(R.id.tv_valueAndRate);
        TextView unchanged = quotes.getChildAt(1).findViewById(R.id.tv_valueAndRate);
        // A changes by 9.5 - 10 = -0.5, and -0.5 / 10 gives -5.00%, with the sign set apart from
        // the percent.
        assertEquals("-0.5   - 5.00%", falling.getText().toString());
        // B comes second, so it must not keep A's minus text or falling colour. It shows +0 in the
        // rising colour instead.
        assertTrue(unchanged.getText().toString().startsWith("+0"));
        assertEquals(main.getResources().getColor(R.color.color_opt_gt), unchanged.getCurrentTextColor());
    }

    /**
     * The feed pages by the last id until a page comes back empty; profits of 1 or more feed the ticker, newest first and
     * at equal close times the larger profit first, also once the ranking comes back from the cache.
     */
    @Test
    public void profitFeedPagesToItsEndAndFeedsTheTicker() {
        login("13800000000", "abc123");
        for (int i = 0; i < 11; i++) {
            // Eleven winning trades, with bid moves from 1.0 to 2.0 in steps of 0.1, plus one
            // losing trade make twelve closed orders.
            buyAndClose("WTI", 10, 1.0 + i / 10.0);
        }
        buyAndClose("WTI", 10, -1.0);
        synchronized (Main.state) {
            List<MarketState.Order> orders = Main.state.area(MarketState.class).orders(mt4id());
            // Giving every order the first one's close time leaves profit alone to decide their
            // order.
            for (MarketState.Order o : orders) {
                o.closeTime = orders.get(0).closeTime;
            }
        }
        HomepageFragment2 home = fragment(main(), HomepageFragment2.class);
        RecyclerView feed = fragment(home.getChildFragmentManager(), ProfitFragment.class).getView().findViewById(R.id.rv_profit);
        ViewGroup ticker = home.getView().findViewById(R.id.vf_ad);
        // The first page brings 10 orders, making 11 adapter items. Only 9 of them qualify for the
        // ticker.
        assertTrue(pump(15000, () -> feed.getAdapter().getItemCount() == 10 + 1));
        assertEquals(9, ticker.getChildCount());
        assertTrue(text(ticker.getChildAt(0), R.id.tv_content).startsWith("Trader01"));

        // Scrolling to the last item asks for the next page, which brings the remaining 2 orders
        // and puts 11 in the ticker.
        feed.smoothScrollToPosition(10);
        assertTrue(pump(15000, () -> feed.getAdapter().getItemCount() == 12 + 1));
        assertEquals(11, ticker.getChildCount());
        String top = text(ticker.getChildAt(0), R.id.tv_content);
        // Index 10 is the trade with the largest move, 2.0. With equal close times it now leads
        // the ticker.
        assertTrue(top.endsWith("$" + Main.state.area(MarketState.class).orders(mt4id()).get(10).profit));
        // One more scroll gets an empty page. The count stays at 13 and the ticker's top line does
        // not change.
        feed.smoothScrollToPosition(12);
        pump(2000, () -> false);
        assertEquals(12 + 1, feed.getAdapter().getItemCount());
        assertEquals(top, text(ticker.getChildAt(0), R.id.tv_content));
    }

    /** opened lets a frame pass after each tap: Butterknife's listeners take one click a frame. */
    @Test
    public void shortcutsOpenTheirScreensAndLinksFollowTheLogin() {
        MainActivity2 main = main();
        HomepageFragment2 home = fragment(main, HomepageFragment2.class);
        // ids and screens are paired by index, so the two arrays must keep the same order and
        // length.
        int[] ids = {R.id.rl_home_live, R.id.ll_home_gendan, R.id.ll_taskcenter, R.id.ll_score, R.id.civ_pic, R.id.rl_home_newuser_classroom};
        Class<?>[] screens = {LiveListActivity.class, GenDanActivity.class, TaskCenterActivity.class, MyScoresActivity.class,
                ProfitListActivity.class, CommonActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.getView().findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), opened(main));
        }
        home.getView().findViewById(R.id.tv_recharge).performClick();
        // While logged out, recharge starts no screen.
        assertEquals("", opened(main));
        // Request code 1 with a denial and no rationale gives the never-ask toast. Once a
        // rationale is due, the same denial gives the plain hint.
        home.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.storage_never_ask), ShadowToast.getTextOfLatestToast());
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE", true);
        home.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.permission_hint), ShadowToast.getTextOfLatestToast());

        login("13800000000", "abc123");
        // Logging in fills the static linkInfo, whose charge link points at the stub's first port.
        // Only after that does recharge open PayActivity_2.
        assertTrue(pump(15000, () -> HomepageFragment2.linkInfo != null));
        assertEquals("http://127.0.0.1:" + ports[0] + "/h5/recharge", HomepageFragment2.linkInfo.getCharge());
        home.getView().findViewById(R.id.tv_recharge).performClick();
        assertEquals(PayActivity_2.class.getName(), opened(main));
    }

    /** The novice guide's last page opens the order the server proposes. */
    @Test
    public void defaultSymbolOpensTheNoviceOrder() {
        MainActivity2 main = main();
        DialogFragment_guide guide = new DialogFragment_guide();
        // The guide is added by hand, and 300 ms pass for its view to exist.
        main.getSupportFragmentManager().beginTransaction().add(guide, "DialogFragment_guide").commitAllowingStateLoss();
        pump(300, () -> false);
        ((ViewPager) guide.getView().findViewById(R.id.viewpager)).setCurrentItem(5);
        // Page 5 is the guide's last page, and its button asks for the novice order.
        guide.getView().findViewById(R.id.guide_xiadan_six).performClick();
        // The order dialog shows up asynchronously, so its tag is polled for.
        assertTrue(pump(15000, () -> main.getSupportFragmentManager().findFragmentByTag("dialogFragment_order2") != null));
        Bundle order = main.getSupportFragmentManager().findFragmentByTag("dialogFragment_order2").getArguments();
        JsonObject novice = Main.state.data.getAsJsonObject("noviceOrder");
        // The dialog's arguments carry the stub's symbol, volume and direction, with the direction
        // under the key type.
        assertEquals(novice.get("symbol").getAsString(), order.getString("symbol"));
        assertEquals(novice.get("volume").getAsDouble(), order.getDouble("volume"), 0);
        assertEquals(novice.get("direction").getAsString(), order.getString("type"));
    }

    /** The account's fund figures and its closed orders, newest first, a page at a time. */
    @Test
    public void userRecordsCallsAnswerForTheAccount() {
        login("13800000000", "abc123");
        // Three EURUSD trades in a row: two winning and one losing, each moving the bid by 0.001.
        int first = buyAndClose("EURUSD", 10, 0.001);
        int second = buyAndClose("EURUSD", 10, 0.001);
        int third = buyAndClose("EURUSD", 10, -0.001);
        UserRecordsApi api = ApiClient.getInstance().createService(UserRecordsApi.class);
        // Using today as both ends of the range covers all three trades.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // Page 1 of size 2 holds the newest two, third and then second. Page 2 holds only the
        // first.
        List<ChiCangDateBean> page = api.fetchTradeRecords(mt4id(), "LIVE", today, today, 1, 2).blockingFirst().body().getDataObject();
        assertEquals(Arrays.asList(third, second), Arrays.asList(page.get(0).getTicket(), page.get(1).getTicket()));
        page = api.fetchTradeRecords(mt4id(), "LIVE", today, today, 2, 2).blockingFirst().body().getDataObject();
        assertEquals(Collections.singletonList(first), Collections.singletonList(page.get(0).getTicket()));
        // A range in the past gives an empty list.
        assertEquals(0, api.fetchTradeRecords(mt4id(), "LIVE", "2000-01-01", "2000-01-02", 1, 2).blockingFirst().body()
                .getDataObject().size());
        FundDataBean fund = api.fetchUserFund(mt4id()).blockingFirst().body().getDataObject();
        // With every position closed, equity equals balance.
        assertEquals(Main.state.mt4(mt4id()).balance, fund.getBalance(), 0);
        assertEquals(fund.getBalance(), fund.getEquity(), 0);
    }
}
