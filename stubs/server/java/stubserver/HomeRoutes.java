// Part of the stand-in for the app's backend, push server and quote feed: the home tab, profit, me tab, member centre, coupons.
package stubserver;

final class HomeRoutes {
    static void register(Router r, State s) {
    }
}
