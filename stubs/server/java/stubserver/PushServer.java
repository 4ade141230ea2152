// Part of the stand-in for the app's backend, push server and quote feed: the TCP push channel.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client sends its ClientChannelMessage JSON with no framing, so the first chunk read is taken as all of
 * it. Each push is one JSON document in one write, followed by a pause, because the client decodes every
 * chunk it receives as exactly one document.
 */
public final class PushServer {
    private static final long PAUSE_MS = 300;
    private final ServerSocket server;
    private final Map<String, Socket> channels = new ConcurrentHashMap<>();
    private final ExecutorService writer = Executors.newSingleThreadExecutor(Main::daemon);

    PushServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Main.daemon(() -> {
            while (!server.isClosed()) {
                try {
                    final Socket s = server.accept();
                    Main.daemon(() -> serve(s)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
    }

    public int port() {
        return server.getLocalPort();
    }

    private void serve(Socket s) {
        String mobile = null;
        try (Socket c = s) {
            InputStream in = c.getInputStream();
            byte[] buf = new byte[8192];
            int n = in.read(buf);
            if (n <= 0) return;
            JsonObject reg = JsonParser.parseString(new String(buf, 0, n, StandardCharsets.UTF_8)).getAsJsonObject();
            mobile = State.mobile(reg.get("mobile").getAsString());
            channels.put(mobile, c);
            while (in.read(buf) >= 0) {
                // the client sends nothing more; reading only notices the close
            }
        } catch (IOException | RuntimeException e) {
            // a broken or malformed channel is dropped, the client reconnects
        } finally {
            if (mobile != null) channels.remove(mobile, s);
        }
    }

    /** Whether the mobile holds a push channel now. */
    public boolean online(String mobile) {
        return channels.containsKey(State.mobile(mobile));
    }

    /** Queues one PushDataBean-shaped object for the mobile's channel; false when it has none. */
    public boolean push(String mobile, Object bean) {
        final Socket s = channels.get(State.mobile(mobile));
        if (s == null) return false;
        final byte[] b = State.GSON.toJson(bean).getBytes(StandardCharsets.UTF_8);
        writer.execute(() -> {
            try {
                OutputStream out = s.getOutputStream();
                out.write(b);
                out.flush();
                Thread.sleep(PAUSE_MS);
            } catch (IOException | InterruptedException e) {
                channels.remove(State.mobile(mobile), s);
            }
        });
        return true;
    }

    void stop() throws IOException {
        writer.shutdownNow();
        server.close();
        for (Socket s : channels.values()) s.close();
    }
}
