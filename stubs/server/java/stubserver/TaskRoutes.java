// Part of the stand-in for the app's backend, push server and quote feed: the task centre, sign-in, points.
package stubserver;

final class TaskRoutes {
    static void register(Router r, State s) {
    }
}
