// Part of the stand-in for the app's backend, push server and quote feed: HTTP routing and the HttpResult envelope.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Path (without the leading "/") and method to handler. A handler returns a Reply, a Raw body or any other
 * object, which goes out as the dataObject of a code-0 reply. Handlers run holding the State lock.
 */
public final class Router implements HttpHandler {
    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** The app's HttpResult. */
    public static final class Reply {
        final int code;
        final String message;
        final Object dataObject;

        Reply(int code, String message, Object dataObject) {
            this.code = code;
            this.message = message;
            this.dataObject = dataObject;
        }
    }

    /** A body sent as it is (plain text, HTML, script; or bytes, an image). */
    public static final class Raw {
        final String type, body;
        final byte[] bytes;

        public Raw(String type, String body) {
            this.type = type;
            this.body = body;
            this.bytes = null;
        }

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.body = null;
            this.bytes = bytes;
        }
    }

    public static final class Req {
        public final String method, path, token, contentType;
        public final byte[] body;
        /** Caller of a token route; on an open route the caller if a known token came along, else null. */
        public State.Account account;
        private final Map<String, List<String>> params = new HashMap<>();
        private final String base;

        Req(HttpExchange x) throws IOException {
            method = x.getRequestMethod();
            path = x.getRequestURI().getPath().replaceFirst("^/+", "");
            String type = x.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            body = readAll(x.getRequestBody());
            parse(x.getRequestURI().getRawQuery());
            if (contentType.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8));
            String auth = x.getRequestHeaders().getFirst("Authorization");
            token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            base = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
        }

        private void parse(String s) throws UnsupportedEncodingException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                List<String> l = params.get(k);
                if (l == null) params.put(k, l = new ArrayList<>());
                l.add(v);
            }
        }

        public String str(String name) {
            List<String> l = params.get(name);
            return l == null ? null : l.get(0);
        }

        public String str(String name, String def) {
            String v = str(name);
            return v == null ? def : v;
        }

        /** Every value of a repeated parameter (Retrofit sends a List field as one pair per item). */
        public List<String> all(String name) {
            List<String> l = params.get(name);
            return l == null ? Collections.<String>emptyList() : l;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(str(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        public long l(String name, long def) {
            try {
                return Long.parseLong(str(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        public double d(String name, double def) {
            try {
                return Double.parseDouble(str(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** A data.json link relative to this server made absolute with the Host the app called. */
        public String url(String link) {
            return link.isEmpty() || link.startsWith("http:") || link.startsWith("https:") ? link : base + link;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final State state;

    Router(State state) {
        this.state = state;
    }

    /** auth: the route needs a known Bearer token, else HTTP 401. */
    public void get(String path, boolean auth, Handler h) {
        add("GET " + path, auth, h);
    }

    public void post(String path, boolean auth, Handler h) {
        add("POST " + path, auth, h);
    }

    /** key: method, space, path, e.g. "GET img/a.png". */
    public boolean has(String key) {
        return routes.containsKey(key);
    }

    private void add(String key, boolean auth, Handler h) {
        if (routes.put(key, h) != null) throw new IllegalStateException("two routes for " + key);
        if (!auth) open.add(key);
    }

    public static Reply ok(Object data) {
        return new Reply(0, "", data);
    }

    /** code 100: the app shows message; other codes map to the app's fixed texts. */
    public static Reply fail(int code, String message) {
        return new Reply(code, message, null);
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        int status = 200;
        Object out;
        try {
            Req q = new Req(x);
            String key = q.method + " " + q.path;
            Handler h = routes.get(key);
            synchronized (state) {
                q.account = state.byToken(q.token);
                if (h == null) {
                    status = 404;
                    out = fail(404, "no route " + key);
                } else if (q.account == null && !open.contains(key)) {
                    status = 401;
                    out = fail(109, "token invalid");
                } else {
                    out = h.handle(q);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = fail(500, String.valueOf(e));
        }
        String type = "application/json; charset=utf-8", text;
        if (out instanceof Raw) {
            type = ((Raw) out).type;
            text = ((Raw) out).body;
        } else {
            text = State.GSON.toJson(out instanceof Reply ? out : ok(out));
        }
        byte[] b = text == null ? ((Raw) out).bytes : text.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(b);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }
}
