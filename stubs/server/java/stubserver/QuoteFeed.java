// Part of the stand-in for the app's backend, push server and quote feed: the TCP quote feed.
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Our own protocol: one line {"symbol":..,"ask":..,"bid":..} per quote. A new client gets every symbol at
 * once, then the quotes of each tick of the random walk; the client sends nothing. Each tick also moves the
 * market area's orders and candles.
 */
public final class QuoteFeed {
    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(Main::daemon);

    QuoteFeed(int port, final State state) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Main.daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    if (send(s, state.quotes())) clients.add(s);
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        long interval = state.data.get("quoteIntervalMs").getAsLong();
        ticker.scheduleAtFixedRate(() -> {
            List<Map<String, Object>> quotes;
            synchronized (state) {
                quotes = state.tick();
                state.area(MarketState.class).tick();
            }
            for (Socket s : clients) if (!send(s, quotes)) clients.remove(s);
        }, interval, interval, TimeUnit.MILLISECONDS);
    }

    public int port() {
        return server.getLocalPort();
    }

    private static boolean send(Socket s, List<Map<String, Object>> quotes) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> q : quotes) sb.append(State.GSON.toJson(q)).append('\n');
        try {
            OutputStream out = s.getOutputStream();
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already gone
            }
            return false;
        }
    }

    void stop() throws IOException {
        ticker.shutdownNow();
        server.close();
        for (Socket s : clients) s.close();
    }
}
