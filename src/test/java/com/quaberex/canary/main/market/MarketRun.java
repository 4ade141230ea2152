/*
 * Helpers for the market tests, built on AppRun. main(tab) starts the app on a given tab.
 * newIntent and resume drive an activity's lifecycle through its controller. count and row find
 * symbol rows in a RecyclerView, and alert, item and ok work the latest AlertDialog. newOrder
 * chains these to place an order from the product screen and then waits for its toast. orders,
 * last and market read the stub's MarketState for the logged-in account.
 */
package com.quaberex.canary.main.market;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quaberex.canary.AppRun;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.pay.DialogFragment_order_shijiadan;
import com.quaberex.canary.product_fxbtg.ProductActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import fullydar2018.quaberex.com.R;
import stubserver.Main;
import stubserver.MarketState;

/** The market screens as a user goes through them. */
abstract class MarketRun extends AppRun {
    /** The app's start, then the tab tapped. */
    static MainActivity2 main(int tab) {
        MainActivity2 main = main();
        tab(main, tab).performClick();
        // 500 ms pass for the tab's fragment to load.
        pump(500, () -> false);
        return main;
    }

    /** Hands the running activity a new intent, as a notification or jump does. */
    static void newIntent(Activity a, Intent intent) {
        controller(a).newIntent(intent);
        pump(500, () -> false);
    }

    /** Leaves the activity and comes back to it, as a user does through the home key. */
    static void resume(Activity a) {
        // The steps run in lifecycle order. Because restart is among them, onRestart runs as it
        // would on a real return.
        controller(a).pause().stop().restart().start().resume();
    }

    /** Rows of the list whose tv_symbol is the symbol. */
    static int count(Activity a, int list, String symbol) {
        RecyclerView rv = a.findViewById(list);
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only attached children are counted, so rows scrolled out of view are missed.
            // contentEquals compares the shown CharSequence directly.
            n += symbol.contentEquals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_symbol)).getText()) ? 1 : 0;
        }
        return n;
    }

    /** The row of the symbol in a list of rows with tv_symbol, scrolled to. */
    static View row(Activity a, int list, String symbol) {
        RecyclerView rv = a.findViewById(list);
        // The match goes into a one-element array because the lambda cannot assign a local
        // variable.
        View[] row = new View[1];
        waitFor("row " + symbol, () -> {
            // Each pass searches positions up to the adapter's count and stops at the first match.
            // waitFor repeats the search until the symbol has loaded.
            for (int p = 0; p < rv.getAdapter().getItemCount() && row[0] == null; p++) {
                View item = item(rv, p);
                if (symbol.contentEquals(((TextView) item.findViewById(R.id.tv_symbol)).getText())) {
                    row[0] = item;
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** The market-order dialog once it shows in the activity, and a moment for its loads. */
    static DialogFragment_order_shijiadan order(FragmentActivity a) {
        DialogFragment_order_shijiadan order = fragment(a, "dialogFragment_order2");
        // The full 1500 ms always pass, because the condition never holds.
        pump(1500, () -> false);
        return order;
    }

    /** From the market tab, the product screen of the symbol. */
    static ProductActivity product(MainActivity2 main, String symbol) {
        return open(main, row(main, R.id.rv_market, symbol));
    }

    static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the item of the latest dialog's list. */
    static void item(int i) {
        ListView l = alert().getListView();
        // performItemClick needs the item's view, which the adapter builds fresh here. The
        // position and id are both i.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        pump(300, () -> false);
    }

    static void ok() {
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300, () -> false);
    }

    /** The product's new-order dialog: type (deal_cmd index), price ("" keeps the one shown), lots, no expiry; waits for the answer. */
    static void newOrder(ProductActivity product, int type, String price, String lots) {
        // The toast record is cleared first, so the wait below sees only this order's answer and
        // not an older toast.
        ShadowToast.reset();
        product.findViewById(R.id.tv_new_order).performClick();
        View v = alert().getWindow().getDecorView();
        ((Spinner) v.findViewById(R.id.sp_type)).setSelection(type);
        if (!price.isEmpty()) {
            ((EditText) v.findViewById(R.id.et_price)).setText(price);
        }
        ((EditText) v.findViewById(R.id.et_volume)).setText(lots);
        ok();
        waitFor("the order's answer", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** The account's orders on the server, newest last. */
    static List<MarketState.Order> orders() {
        synchronized (Main.state) {
            return market().orders(mt4id());
        }
    }

    static MarketState.Order last() {
        List<MarketState.Order> l = orders();
        // With no orders, l.size() - 1 is -1, and get throws an IndexOutOfBoundsException.
        return l.get(l.size() - 1);
    }

    static MarketState market() {
        return Main.state.area(MarketState.class);
    }
}
