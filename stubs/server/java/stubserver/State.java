// Part of the stand-in for the app's backend, push server and quote feed: the state all answers come from.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** Everything the server knows. The router and the quote ticker hold this object's lock while they use it. */
public final class State {
    static final Gson GSON = new Gson();
    private static final SecureRandom SALTS = new SecureRandom();

    /** A traded symbol; field names are those of data.json. */
    public static final class Sym {
        public String symbol, symbol_cn;
        public int digit, stops_level, step;
        public double bid, close, spread, contract, leverage, commission;
        public boolean usdBase;
        /** Whether the app lists the symbol; data.json may leave it out. */
        public boolean visible = true;
        public long time;

        public double point() {
            return Math.pow(10, -digit);
        }

        public double round(double v) {
            return BigDecimal.valueOf(v).setScale(digit, RoundingMode.HALF_UP).doubleValue();
        }

        public double ask() {
            return round(bid + spread * point());
        }

        /** BeanShell formula of the margin in USD over volume (lots) and price; doubles throughout. */
        public String exp() {
            return usdBase ? "volume*" + contract + "/" + leverage : "volume*" + contract + "*price/" + leverage;
        }

        /** Inverse of exp(): lots that a balance covers. */
        public String marginExp() {
            return usdBase ? "balance*" + leverage + "/" + contract : "balance*" + leverage + "/(" + contract + "*price)";
        }

        /** MarketDataBean. */
        public Map<String, Object> bean() {
            Map<String, Object> m = quote();
            m.put("symbol_cn", symbol_cn);
            m.put("close", close);
            m.put("digit", digit);
            m.put("time", time(time));
            m.put("visible", visible);
            m.put("stops_level", stops_level);
            m.put("exp", exp());
            m.put("marginExp", marginExp());
            m.put("commission", commission);
            return m;
        }

        /** One quote of the feed: symbol, ask, bid. */
        public Map<String, Object> quote() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("symbol", symbol);
            m.put("ask", ask());
            m.put("bid", bid);
            return m;
        }
    }

    public static final class Mt4 {
        public final int id;
        public final String type;
        public final Account owner;
        public double balance;

        Mt4(int id, String type, Account owner, double balance) {
            this.id = id;
            this.type = type;
            this.owner = owner;
            this.balance = balance;
        }
    }

    public static final class Account {
        public final long id;
        public final String mobile;
        public String nickname = "", fullname = "", image = "";
        public double score;
        public final List<Mt4> mt4s = new ArrayList<>();
        /** Push dialogs (PushDataBean JSON) not yet confirmed with link/messageNotify. */
        public final List<JsonObject> inbox = new ArrayList<>();
        private String salt, hash;

        Account(long id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }

        public void setPassword(String password) {
            byte[] b = new byte[16];
            SALTS.nextBytes(b);
            salt = hex(b);
            hash = sha256(salt + password);
        }

        public boolean checkPassword(String password) {
            return password != null && hash.equals(sha256(salt + password));
        }

        public Mt4 mt4(String type) {
            for (Mt4 m : mt4s) if (m.type.equals(type)) return m;
            return null;
        }
    }

    public final JsonObject data;
    public final Map<String, Sym> symbols = new LinkedHashMap<>();
    public final List<Account> accounts = new ArrayList<>();
    /** Messages of the message centre: {id, type SYSTEM|SYMBOL|CIRCLE, mt4id (0 = everyone), title, content, time}. */
    public final List<JsonObject> messages = new ArrayList<>();
    public PushServer push;
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<Integer, Mt4> mt4s = new HashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private final Random random = new Random();
    private long ids = 1000;
    private int mt4Ids;

    State(File file) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        mt4Ids = data.get("firstMt4Id").getAsInt();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed("symbols")) {
            Sym s = GSON.fromJson(e, Sym.class);
            s.time = now;
            symbols.put(s.symbol, s);
        }
        for (JsonElement e : seed("messages")) messages.add(e.getAsJsonObject());
        for (JsonElement e : seed("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = createAccount(o.get("mobile").getAsString(), o.get("password").getAsString());
            a.nickname = o.get("nickname").getAsString();
            a.fullname = o.get("fullname").getAsString();
            a.score = o.get("score").getAsDouble();
            a.mt4("LIVE").balance = o.get("liveBalance").getAsDouble();
            a.mt4("DEMO").balance = o.get("demoBalance").getAsDouble();
        }
    }

    /** A list of data.json, e.g. "banners", "tasks", "goods", "levels". */
    public JsonArray seed(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    /** One state object per area class (no-arg constructor), created on first use, so an area keeps its own data. */
    public synchronized <T> T area(Class<T> type) {
        Object o = areas.get(type);
        if (o == null) {
            try {
                o = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            areas.put(type, o);
        }
        return type.cast(o);
    }

    public synchronized long nextId() {
        return ++ids;
    }

    /** The app sends user names as "86-" + number; the push channel and the store use the bare number. */
    public static String mobile(String userName) {
        return userName != null && userName.startsWith("86-") ? userName.substring(3) : userName;
    }

    public synchronized Account account(String userName) {
        String m = mobile(userName);
        for (Account a : accounts) if (a.mobile.equals(m)) return a;
        return null;
    }

    /** A new user with one LIVE and one DEMO account and the welcome push dialogs of data.json. */
    public synchronized Account createAccount(String userName, String password) {
        JsonObject n = data.getAsJsonObject("newAccount");
        Account a = new Account(nextId(), mobile(userName));
        a.setPassword(password);
        for (String type : new String[]{"LIVE", "DEMO"}) {
            Mt4 m = new Mt4(++mt4Ids, type, a, n.get(type.toLowerCase() + "Balance").getAsDouble());
            a.mt4s.add(m);
            mt4s.put(m.id, m);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : n.getAsJsonArray("push")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("createTime", now);
            p.addProperty("expireTime", now + n.get("pushDays").getAsLong() * 86400000L);
            a.inbox.add(p);
        }
        accounts.add(a);
        return a;
    }

    /** A new session token for the account. */
    public synchronized String login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a);
        return token;
    }

    public synchronized Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Ends every session of the account. */
    public synchronized void logout(Account a) {
        tokens.values().removeIf(v -> v == a);
    }

    public synchronized Mt4 mt4(int id) {
        return mt4s.get(id);
    }

    public synchronized List<Map<String, Object>> marketList() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Sym s : symbols.values()) l.add(s.bean());
        return l;
    }

    public synchronized List<Map<String, Object>> quotes() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Sym s : symbols.values()) l.add(s.quote());
        return l;
    }

    /** Moves every bid by up to `step` points either way and returns the new quotes. */
    synchronized List<Map<String, Object>> tick() {
        long now = System.currentTimeMillis();
        for (Sym s : symbols.values()) {
            double bid = s.round(s.bid + s.point() * (random.nextInt(2 * s.step + 1) - s.step));
            if (bid > 0) s.bid = bid;
            s.time = now;
        }
        return quotes();
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
