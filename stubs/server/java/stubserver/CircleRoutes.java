// Part of the stand-in for the app's backend, push server and quote feed: the circle (community feed).
package stubserver;

final class CircleRoutes {
    static void register(Router r, State s) {
    }
}
