/*
 * Helpers for the home-area tests. me opens the fourth tab and returns its view. buy and
 * buyAndClose trade through the app's own ApiClient services, without its screens, and move the
 * stub's bid between open and close so the closed position ends with a chosen profit or loss. The
 * trade calls block until the stub answers and act on mt4id's account, so a login must come first.
 */
package com.quaberex.canary.main.homepage;

import android.view.View;

import com.quaberex.canary.AppRun;
import com.quaberex.canary.bean.ChiCangDateBean;
import com.quaberex.canary.main.MainActivity2;
import com.quaberex.canary.main.me.MeFragment2;

import java.util.UUID;

import stubserver.Main;
import stubserver.State;
import unnamed.ApiClient;
import unnamed.TradeApi;
import unnamed.TradingOrderApi;

/** What the home area's tests do besides following the app: the me tab, and trades through the app's own Api. */
public abstract class HomeRun extends AppRun {
    /** Taps the me tab; its view. */
    public static View me(MainActivity2 main) {
        tab(main, 4).performClick();
        // 300 ms pass so the tab's fragment has its view before it is read.
        pump(300, () -> false);
        return fragment(main, MeFragment2.class).getView();
    }

    /** Through the app's trading Api, as the signed-in LIVE account: a market buy; returns the position. */
    public static ChiCangDateBean buy(String symbol, int volume) {
        // Each trade request gets a fresh UUID, so no two are alike.
        ApiClient.getInstance().createService(TradeApi.class).executeTrade("LIVE", mt4id(), symbol, "BUY", volume, 0, 0,
                null, 0, null, null, null, UUID.randomUUID().toString(), null, null, null).blockingFirst();
        // The first order returned is taken as the one just bought, so no other position may be
        // open when buy is called.
        return ApiClient.getInstance().createService(TradingOrderApi.class).fetchOrders(mt4id(), "LIVE", "2000-01-01", "2000-01-01")
                .blockingFirst().body().getDataObject().get(0);
    }

    /** buy, then the server's bid moves by move, then the position closes; returns its ticket. */
    public static int buyAndClose(String symbol, int volume, double move) {
        ChiCangDateBean order = buy(symbol, volume);
        TradingOrderApi api = ApiClient.getInstance().createService(TradingOrderApi.class);
        synchronized (Main.state) {
            State.Sym sym = Main.state.symbols.get(symbol);
            // The bid moves under the state's lock and is rounded to the symbol's precision. A
            // positive move is a profit for the buy.
            sym.bid = sym.round(sym.bid + move);
        }
        // Closes the whole volume of the position, passing its ticket as a string.
        api.closeOrder("LIVE", mt4id(), symbol, "BUY", order.getVolume(), 0, 0, String.valueOf(order.getTicket()), 0, "", null,
                UUID.randomUUID().toString(), "").blockingFirst();
        return order.getTicket();
    }
}
