/*
 * Drives the profit ranking screen end to end against the state in stubserver. Three orders are
 * closed, two profitable ones are shared through the ticket picker, and the ranking row is checked
 * against the stored order's profit and margin. Nineteen more are then shared directly through
 * AddProfitApi, so that paging can be checked: one full page of 20, then one more row, then
 * nothing. The pump calls wait on the main looper until the UI reaches each expected state.
 */
package com.quaberex.canary.ProfitList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaberex.canary.common.NumberUtils;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.homepage.HomeRun;
import com.quaberex.canary.main.homepage.HomepageFragment2;

import fullydar2018.quaberex.com.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Main;
import stubserver.MarketState;
import unnamed.AddProfitApi;
import unnamed.ApiClient;

public class ProfitRankingTest extends HomeRun {
    /**
     * Reaches the ranking by handing the home fragment's civ_pic view to open; a fresh activity is
     * returned on each call.
     */
    private static ProfitListActivity ranking(MainActivity2 main) {
        return open(main, fragment(main, HomepageFragment2.class).getView().findViewById(R.id.civ_pic));
    }

    /**
     * Only closed orders with a profit may be shared; shared ones join the ranking, newest first, which asks for pages of
     * 20 by the last share time and stops after a shorter page.
     */
    @Test
    public void sharedProfitsJoinTheRankingPageByPage() {
        login("13800000000", "abc123");
        // Three closed orders: the one whose last argument is negative must not be offered later,
        // since only the two tickets kept in win and second appear in the picker.
        int win = buyAndClose("WTI", 10, 1.0);
        buyAndClose("WTI", 10, -1.0);
        int second = buyAndClose("XAUUSD", 10, 5.0);
        MainActivity2 main = main();
        ProfitListActivity ranking = ranking(main);
        // Before any share the count reads 0 and the empty view shows; waiting on both avoids
        // checking while the first load is still running.
        assertTrue(pump(15000, () -> text(ranking, R.id.tv_bask_number).equals(ranking.getString(R.string.bask_number, 0))
                && ranking.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.tv_empty).getVisibility());

        ranking.findViewById(R.id.tv_bask).performClick();
        // The share screen is not entered by itself: started captures the intent the tap fired,
        // and start launches it, so the ranking can later be handed a result for that same intent.
        Intent share = started(ranking);
        Activity tickets = start(share);
        RecyclerView list = tickets.findViewById(R.id.recyclerview);
        assertTrue(pump(15000, () -> list.getChildCount() == 2));
        // Newest first: the XAUUSD ticket, closed last, heads the list ahead of the earlier WTI
        // win.
        assertEquals(tickets.getString(R.string.bask_ticket, second), ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(tickets.getString(R.string.bask_ticket, win), ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        tickets.findViewById(R.id.btn_submit).performClick();
        // Submitting both selected tickets finishes the picker and toasts bask_success.
        assertTrue(pump(15000, tickets::isFinishing));
        assertEquals(tickets.getString(R.string.bask_success), ShadowToast.getTextOfLatestToast());
        // The finished picker's result is not passed back to the ranking on its own here, so
        // RESULT_OK is delivered by hand; the ranking's reload is what the next wait looks for.
        shadowOf(ranking).receiveResult(share, Activity.RESULT_OK, null);

        RecyclerView rows = ranking.findViewById(R.id.recyclerview);
        // Two rows for the two shared orders, while tv_bask_number reads the count 1.
        assertTrue(pump(15000, () -> rows.getChildCount() == 2 && text(ranking, R.id.tv_bask_number).equals(ranking.getString(R.string.bask_number, 1))));
        assertEquals(ranking.getString(R.string.bask_number, 1), text(ranking, R.id.tv_bask_number));
        MarketState.Order gold = null;
        // The expected figures come from the server's own copy of the XAUUSD order, found by its
        // ticket among this account's orders.
        for (MarketState.Order o : Main.state.area(MarketState.class).orders(mt4id())) {
            if (o.ticket == second) {
                gold = o;
            }
        }
        assertEquals("Trader01", text(rows.getChildAt(0), R.id.tv_nickname));
        assertEquals(ranking.getString(R.string.profit) + " $" + NumberUtils.setScale2(gold.profit), text(rows.getChildAt(0), R.id.tv_profit));
        // Rate is profit over margin times 100: a profit of 50 on a margin of 200 gives 25 before
        // setScale2 and the "%" sign.
        assertEquals(NumberUtils.setScale2(gold.profit / gold.margin * 100) + "%", text(rows.getChildAt(0), R.id.tv_rate));

        List<Integer> ids = new ArrayList<>();
        // Nineteen more wins make 21 shared orders, one more than a page of 20.
        for (int i = 0; i < 19; i++) {
            ids.add(buyAndClose("WTI", 10, 1.0));
        }
        ApiClient.getInstance().createService(AddProfitApi.class).addProfit(mt4id(), ids).blockingFirst();
        ProfitListActivity again = ranking(main);
        RecyclerView all = again.findViewById(R.id.recyclerview);
        // The first load stops at a page of 20. Scrolling to row 19 asks for the next page after
        // the last share time, which adds the single remaining row.
        assertTrue(pump(15000, () -> all.getAdapter().getItemCount() == 20));
        all.smoothScrollToPosition(19);
        assertTrue(pump(15000, () -> all.getAdapter().getItemCount() == 21));
        all.smoothScrollToPosition(20);
        // A condition that is never true just runs the looper for one second. That gives a third
        // page request, started by scrolling to row 20, time to add rows; the count staying at 21
        // shows that loading stopped after the short page.
        pump(1000, () -> false);
        assertEquals(21, all.getAdapter().getItemCount());
    }
}
