// Part of the stand-in for the app's backend, push server and quote feed: the market list.
package stubserver;

final class MarketRoutes {
    static void register(Router r, State s) {
        // List<MarketDataBean> at the current prices of the quote feed (same for LIVE and DEMO)
        r.get("symbol/marketList", false, q -> s.marketList());
    }
}
