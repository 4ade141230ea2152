package com.quaberex.canary.main.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quaberex.canary.AppRun;
import com.quaberex.canary.bean.ChiCangDateBean;
import com.quaberex.canary.common.ActivityManager;
import com.quaberex.canary.common.AppConstans;
import com.quaberex.canary.main.MainActivity2;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubserver.Main;
import stubserver.State;
import unnamed.ApiClient;
import unnamed.TradeApi;
import unnamed.TradingOrderApi;

/** Follows the app from its start for the home area's tests and takes down what it started. */
public final class HomeRun {
    private static final List<ActivityController<?>> started = new ArrayList<>();
    private static final List<ServiceController<?>> services = new ArrayList<>();

    public static Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            started.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen of the app that from starts within ms, started (intents for other apps, as the IM chat's, pass by). */
    public static Activity next(Activity from, long ms) {
        Intent[] i = new Intent[1];
        if (!AppRun.pump(ms, () -> (i[0] = shadowOf(from).getNextStartedActivity()) != null && i[0].getComponent() != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(i[0]);
    }

    /** The next screen of the app started (system intents, as permission requests, pass by), null if none. */
    public static Intent started(Activity any) {
        AppRun.pump(100, () -> false);
        Intent i;
        while ((i = shadowOf(any).getNextStartedActivity()) != null && i.getComponent() == null) {
            // not a screen of the app
        }
        return i;
    }

    public static String opened(Activity any) {
        Intent i = started(any);
        return i == null ? "" : i.getComponent().getClassName();
    }

    /** Creates the started service of that class, as the system does after startService. */
    public static <T extends Service> T service(Class<T> type) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                ServiceController<T> c = Robolectric.buildService(type, i).create().startCommand(0, 1);
                services.add(c);
                return c.get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** Launcher, guide (first start), main screen. */
    public static MainActivity2 main() {
        Activity guide = next(start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())), 20000);
        AppRun.passGuide(guide);
        return (MainActivity2) next(guide, 5000);
    }

    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        return fragment(a.getSupportFragmentManager(), type);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static int mt4id() {
        return SPUtils.getInstance().getInt("mt4id");
    }

    /** Taps the main screen's tab of that title. */
    public static void tab(Activity main, String title) {
        View v = find(main.getWindow().getDecorView(), title);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRun.pump(300, () -> false);
    }

    private static View find(View v, String text) {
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

    /** Through the app's trading Api, as the signed-in LIVE account: a market buy; returns the position. */
    public static ChiCangDateBean buy(String symbol, int volume) {
        ApiClient.getInstance().createService(TradeApi.class).executeTrade("LIVE", mt4id(), symbol, "BUY", volume, 0, 0,
                null, 0, null, null, null, UUID.randomUUID().toString(), null, null, null).blockingFirst();
        return ApiClient.getInstance().createService(TradingOrderApi.class).fetchOrders(mt4id(), "LIVE", "2000-01-01", "2000-01-01")
                .blockingFirst().body().getDataObject().get(0);
    }

    /** buy, then the server's bid moves by move, then the position closes; returns its ticket. */
    public static int buyAndClose(String symbol, int volume, double move) {
        ChiCangDateBean order = buy(symbol, volume);
        TradingOrderApi api = ApiClient.getInstance().createService(TradingOrderApi.class);
        synchronized (Main.state) {
            State.Sym sym = Main.state.symbols.get(symbol);
            sym.bid = sym.round(sym.bid + move);
        }
        api.closeOrder("LIVE", mt4id(), symbol, "BUY", order.getVolume(), 0, 0, String.valueOf(order.getTicket()), 0, "", null,
                UUID.randomUUID().toString(), "").blockingFirst();
        return order.getTicket();
    }

    /** Takes down the screens the test started, so none of them hears the next test's events. */
    public static void end() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        for (ServiceController<?> c : services) {
            c.destroy();
        }
        started.clear();
        services.clear();
        ActivityManager.getInstance().exitApp(RuntimeEnvironment.getApplication());
        EventBus.getDefault().removeAllStickyEvents();
        // SPUtils keeps its preferences across tests: each test starts as a first start, logged out.
        SPUtils.getInstance().clear();
        SPUtils.getInstance("flag").clear();
        AppConstans.mt4Users = null;
        HomepageFragment2.linkInfo = null;
    }
}
