package com.quaberex.canary.main.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import com.quaberex.canary.AppRun;
import com.quaberex.canary.guide.GuideActivity;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.pay.DialogFragment_order_shijiadan;
import com.quaberex.canary.product_fxbtg.ProductActivity;
import com.quaberex.canary.service.SocketService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import fullydar2018.quaberex.com.R;
import stubserver.Main;
import stubserver.MarketState;

/** The market screens as a user goes through them; end() takes down what a test started. */
final class MarketRun {
    private static final List<ActivityController<?>> started = new ArrayList<>();
    private static ServiceController<SocketService> feed;

    static Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            started.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity next(Activity from, long ms) {
        Intent[] i = new Intent[1];
        if (!AppRun.pump(ms, () -> (i[0] = shadowOf(from).getNextStartedActivity()) != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(i[0]);
    }

    /** The app's start (launcher, the guide on a first start, main screen), then the tab tapped. */
    static MainActivity2 main(int tab) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what earlier steps started
        }
        Activity a = next(start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())), 20000);
        if (a instanceof GuideActivity) {
            AppRun.passGuide(a);
            a = next(a, 5000);
        }
        MainActivity2 main = (MainActivity2) a;
        ((ViewGroup) main.findViewById(R.id.commonTabLayout)).getChildAt(tab).performClick();
        AppRun.pump(500, () -> false);
        return main;
    }

    /** Hands the running activity a new intent, as a notification or jump does. */
    static void newIntent(Activity a, Intent intent) {
        for (ActivityController<?> c : started) {
            if (c.get() == a) {
                c.newIntent(intent);
            }
        }
        AppRun.pump(500, () -> false);
    }

    /** Rows of the list whose tv_symbol is the symbol. */
    static int count(Activity a, int list, String symbol) {
        RecyclerView rv = a.findViewById(list);
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            n += symbol.contentEquals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_symbol)).getText()) ? 1 : 0;
        }
        return n;
    }

    /** Leaves the activity and comes back to it, as a user does through the home key. */
    static void resume(Activity a) {
        for (ActivityController<?> c : started) {
            if (c.get() == a) {
                c.pause().stop().restart().start().resume();
            }
        }
    }

    /** The quote feed service MainActivity2 asked for, created as the system does. */
    static void startFeed() {
        Intent i;
        while (!(i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent().getClassName()
                .equals(SocketService.class.getName())) {
            // another service
        }
        feed = Robolectric.buildService(SocketService.class, i).create().startCommand(0, 1);
    }

    /** The row of the symbol in a list of rows with tv_symbol, scrolled to. */
    static View row(Activity a, int list, String symbol) {
        RecyclerView rv = a.findViewById(list);
        View[] row = new View[1];
        waitFor("row " + symbol, 5000, () -> {
            for (int p = 0; p < rv.getAdapter().getItemCount() && row[0] == null; p++) {
                rv.scrollToPosition(p);
                AppRun.pump(50, () -> false);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    if (symbol.contentEquals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_symbol)).getText())) {
                        row[0] = rv.getChildAt(i);
                    }
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The market-order dialog once it shows in the activity. */
    static DialogFragment_order_shijiadan order(FragmentActivity a) {
        waitFor("order dialog", 5000, () -> a.getSupportFragmentManager().findFragmentByTag("dialogFragment_order2") != null
                && a.getSupportFragmentManager().findFragmentByTag("dialogFragment_order2").getView() != null);
        AppRun.pump(1500, () -> false);
        return (DialogFragment_order_shijiadan) a.getSupportFragmentManager().findFragmentByTag("dialogFragment_order2");
    }

    /** From the market tab, the product screen of the symbol. */
    static ProductActivity product(MainActivity2 main, String symbol) {
        row(main, R.id.rv_market, symbol).performClick();
        return (ProductActivity) next(main, 3000);
    }

    static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the item of the latest dialog's list. */
    static void item(int i) {
        ListView l = alert().getListView();
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        AppRun.pump(300, () -> false);
    }

    static void ok() {
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.pump(300, () -> false);
    }

    /** The product's new-order dialog: type (deal_cmd index), price ("" keeps the one shown), lots, no expiry; waits for the answer. */
    static void newOrder(ProductActivity product, int type, String price, String lots) {
        ShadowToast.reset();
        product.findViewById(R.id.tv_new_order).performClick();
        View v = alert().getWindow().getDecorView();
        ((Spinner) v.findViewById(R.id.sp_type)).setSelection(type);
        if (!price.isEmpty()) {
            ((EditText) v.findViewById(R.id.et_price)).setText(price);
        }
        ((EditText) v.findViewById(R.id.et_volume)).setText(lots);
        ok();
        waitFor("the order's answer", 5000, () -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** AppRun.login, until the stored MT4 account is the user's (an earlier test's may still be cached). */
    static void login(String mobile, String password) {
        AppRun.login(mobile, password);
        waitFor("the session of " + mobile, 15000, () -> {
            synchronized (Main.state) {
                return Main.state.mt4(mt4id()) != null && Main.state.mt4(mt4id()).owner.mobile.equals(mobile);
            }
        });
    }

    static int mt4id() {
        return SPUtils.getInstance().getInt("mt4id", -1);
    }

    /** The account's orders on the server, newest last. */
    static List<MarketState.Order> orders() {
        synchronized (Main.state) {
            return market().orders(mt4id());
        }
    }

    static MarketState.Order last() {
        List<MarketState.Order> l = orders();
        return l.get(l.size() - 1);
    }

    static void end() {
        if (feed != null) {
            feed.destroy();
            feed = null;
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        started.clear();
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    static MarketState market() {
        return Main.state.area(MarketState.class);
    }

    static void waitFor(String what, long ms, java.util.function.BooleanSupplier done) {
        if (!AppRun.pump(ms, done)) {
            throw new AssertionError("no " + what);
        }
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            b.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static EditText edit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** Waits for a showing dialog with the text and returns it. */
    static Dialog dialog(String text) {
        Dialog[] d = new Dialog[1];
        waitFor("dialog with " + text, 10000, () -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                if (x.isShowing() && texts(x.getWindow().getDecorView()).contains(text)) {
                    d[0] = x;
                    return true;
                }
            }
            return false;
        });
        return d[0];
    }
}
