// Part of the stand-in for the app's backend, push server and quote feed: starts and stops all three.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Port 0 picks a free port. The data file is stubs/server/data.json, or the system property stubserver.data. */
public final class Main {
    private static HttpServer http;
    private static PushServer push;
    private static QuoteFeed quotes;
    /** The running server's state, for tests that look at it. */
    public static State state;

    public static void main(String[] args) throws Exception {
        int[] p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 1239,
                args.length > 2 ? Integer.parseInt(args[2]) : 1240);
        System.out.println("stub server: http " + p[0] + ", push " + p[1] + ", quotes " + p[2]);
        Thread.currentThread().join();
    }

    /** Returns the bound ports {http, push, quotes}. */
    public static synchronized int[] start(int httpPort, int pushPort, int quotePort) throws IOException {
        State s = new State(new File(System.getProperty("stubserver.data", "stubs/server/data.json")));
        s.push = new PushServer(pushPort);
        Router r = new Router(s);
        ShellRoutes.register(r, s);
        LoginRoutes.register(r, s);
        MarketRoutes.register(r, s);
        HomeRoutes.register(r, s);
        PayRoutes.register(r, s);
        CircleRoutes.register(r, s);
        TaskRoutes.register(r, s);
        // the other pictures data.json names: a PNG each in a colour of its own, banners wide, icons square
        Matcher m = Pattern.compile("\"(img/[^\"]+\\.png)\"").matcher(s.data.toString());
        while (m.find()) {
            String path = m.group(1);
            boolean wide = path.contains("banner");
            if (!r.has("GET " + path)) r.get(path, false, q -> new Router.Raw("image/png", HomeRoutes.png(wide ? 720 : 96, wide ? 240 : 96, path.hashCode())));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/", r);
        http.setExecutor(Executors.newCachedThreadPool(Main::daemon));
        http.start();
        push = s.push;
        quotes = new QuoteFeed(quotePort, s);
        state = s;
        return new int[]{http.getAddress().getPort(), push.port(), quotes.port()};
    }

    public static synchronized void stop() throws IOException {
        if (http == null) return;
        http.stop(0);
        push.stop();
        quotes.stop();
        http = null;
        state = null;
    }

    static Thread daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    }
}
