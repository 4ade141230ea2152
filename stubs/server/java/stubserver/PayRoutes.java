// Part of the stand-in for the app's backend, push server and quote feed: the recharge and withdrawal.
package stubserver;

final class PayRoutes {
    static void register(Router r, State s) {
    }
}
