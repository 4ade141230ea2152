package com.quaberex.canary.ProfitList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaberex.canary.AppRun;
import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.homepage.HomeRun;
import com.quaberex.canary.main.homepage.HomepageFragment2;

import fullydar2018.quaberex.com.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Main;
import stubserver.MarketState;
import unnamed.AddProfitApi;
import unnamed.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class ProfitRankingTest {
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

    private static ProfitListActivity ranking(MainActivity2 main) {
        HomeRun.fragment(main, HomepageFragment2.class).getView().findViewById(R.id.civ_pic).performClick();
        return (ProfitListActivity) HomeRun.next(main, 2000);
    }

    /**
     * Only closed orders with a profit may be shared; shared ones join the ranking, newest first, which asks for pages of
     * 20 by the last share time and stops after a shorter page.
     */
    @Test
    public void sharedProfitsJoinTheRankingPageByPage() {
        AppRun.login("13800000000", "abc123");
        int win = HomeRun.buyAndClose("WTI", 10, 1.0);
        HomeRun.buyAndClose("WTI", 10, -1.0);
        int second = HomeRun.buyAndClose("XAUUSD", 10, 5.0);
        MainActivity2 main = HomeRun.main();
        ProfitListActivity ranking = ranking(main);
        assertTrue(AppRun.pump(5000, () -> HomeRun.text(ranking.getWindow().getDecorView(), R.id.tv_bask_number)
                .equals(ranking.getString(R.string.bask_number, 0))));
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.tv_empty).getVisibility());

        ranking.findViewById(R.id.tv_bask).performClick();
        Intent share = HomeRun.started(ranking);
        Activity tickets = HomeRun.start(share);
        RecyclerView list = tickets.findViewById(R.id.recyclerview);
        assertTrue(AppRun.pump(5000, () -> list.getChildCount() == 2));
        assertEquals(tickets.getString(R.string.bask_ticket, second), ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(tickets.getString(R.string.bask_ticket, win), ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        tickets.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.pump(5000, tickets::isFinishing));
        assertEquals(tickets.getString(R.string.bask_success), ShadowToast.getTextOfLatestToast());
        shadowOf(ranking).receiveResult(share, Activity.RESULT_OK, null);

        RecyclerView rows = ranking.findViewById(R.id.recyclerview);
        assertTrue(AppRun.pump(5000, () -> rows.getChildCount() == 2));
        assertEquals(ranking.getString(R.string.bask_number, 1), HomeRun.text(ranking.getWindow().getDecorView(), R.id.tv_bask_number));
        MarketState.Order gold = null;
        for (MarketState.Order o : Main.state.area(MarketState.class).orders(HomeRun.mt4id())) {
            if (o.ticket == second) {
                gold = o;
            }
        }
        assertEquals("Trader01", HomeRun.text(rows.getChildAt(0), R.id.tv_nickname));
        assertEquals(ranking.getString(R.string.profit) + " $" + NumberUtils.setScale2(gold.profit), HomeRun.text(rows.getChildAt(0), R.id.tv_profit));
        assertEquals(NumberUtils.setScale2(gold.profit / gold.margin * 100) + "%", HomeRun.text(rows.getChildAt(0), R.id.tv_rate));

        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < 19; i++) {
            ids.add(HomeRun.buyAndClose("WTI", 10, 1.0));
        }
        ApiClient.getInstance().createService(AddProfitApi.class).addProfit(HomeRun.mt4id(), ids).blockingFirst();
        ProfitListActivity again = ranking(main);
        RecyclerView all = again.findViewById(R.id.recyclerview);
        assertTrue(AppRun.pump(5000, () -> all.getAdapter().getItemCount() == 20));
        all.smoothScrollToPosition(19);
        assertTrue(AppRun.pump(5000, () -> all.getAdapter().getItemCount() == 21));
        all.smoothScrollToPosition(20);
        AppRun.pump(1000, () -> false);
        assertEquals(21, all.getAdapter().getItemCount());
    }
}
