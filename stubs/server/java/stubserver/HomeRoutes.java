// Part of the stand-in for the app's backend, push server and quote feed: the home tab, profit, me tab, member centre, coupons.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Closed LIVE positions (MarketState) make the profit feed; shared ones (晒单) the profit ranking. Growth (exp)
 * is the user's task level points (TaskRoutes levelp), its level the first of data.json "levels" whose exp it is
 * below; a level's powers are claimed once per user for a voucher. Vouchers are the account's (TaskRoutes coupons).
 */
final class HomeRoutes {
    private static final int FEED_PAGE = 10;

    static final class Home {
        /** Shared profits (ProfitDataBean without nickname and image), oldest first. */
        final List<Map<String, Object>> shares = new ArrayList<>();
        /** Share times go up by whole seconds, so the app's cursor (the last share time shown) tells pages apart. */
        long lastShare;
        final Map<Long, Set<Integer>> claimed = new HashMap<>();
    }

    static void register(Router r, State s) {
        Home h = s.area(Home.class);
        MarketState k = s.area(MarketState.class);

        // members of data.json: growth (task level points) and vouchers, expireTime "days" from now
        for (JsonElement e : s.seed("members")) {
            JsonObject o = e.getAsJsonObject();
            State.Account a = s.createAccount(o.get("mobile").getAsString(), o.get("password").getAsString());
            a.nickname = o.get("nickname").getAsString();
            a.mt4("LIVE").balance = o.get("liveBalance").getAsDouble();
            TaskRoutes.User u = s.area(TaskRoutes.Tasks.class).of(a);
            u.levelp = o.get("levelp").getAsInt();
            for (JsonElement c : o.getAsJsonArray("coupons")) {
                JsonObject v = c.getAsJsonObject();
                u.coupons.add(coupon(s, v.get("type").getAsString(), v.get("amount").getAsInt(), v.get("days").getAsInt()));
            }
        }

        // the banners' images (data.json links on this server): a PNG in the banner's own colour
        for (JsonElement e : s.seed("banners")) {
            JsonObject b = e.getAsJsonObject();
            String image = b.get("image").getAsString();
            int rgb = b.get("title").getAsString().hashCode();
            if (!image.startsWith("http")) r.get(image, false, q -> new Router.Raw("image/png", png(720, 320, rgb)));
        }

        // List<ProfitHistoryBean>: closed LIVE positions of everyone, ticket (id) descending, below lastId when > 0
        r.get("profit/profitHistory", false, q -> {
            long last = q.l("lastId", 0);
            List<MarketState.Order> closed = new ArrayList<>();
            for (State.Account a : s.accounts) {
                State.Mt4 m = a.mt4("LIVE");
                if (m == null) continue;
                for (MarketState.Order o : k.orders(m.id)) if (closedPosition(o) && (last <= 0 || o.ticket < last)) closed.add(o);
            }
            closed.sort((a, b) -> b.ticket - a.ticket);
            List<Map<String, Object>> out = new ArrayList<>();
            for (MarketState.Order o : closed.subList(0, Math.min(FEED_PAGE, closed.size()))) {
                State.Account a = s.mt4(o.login).owner;
                out.add(map("id", o.ticket, "ticket", o.ticket, "mt4Id", o.login,
                        "circleUserInfo", map("id", a.id, "uId", a.id, "nickName", a.nickname, "image", q.url(a.image)),
                        "usingMargin", o.margin, "buy", o.cmd, "symbolEG", o.symbol, "symbolCN", s.symbols.get(o.symbol).symbol_cn,
                        "volume", o.volume / 100.0, "profit", o.profit, "openTime", State.time(o.openTime),
                        "closeTime", State.time(o.closeTime), "openPrice", o.openPrice, "closePrice", o.closePrice));
            }
            return out;
        });

        // List<ChiCangDateBean>: the account's closed positions with a profit, not shared yet, newest first
        r.get("profit/findTicket", true, q -> {
            State.Mt4 m = own(s, q);
            if (m == null) return Router.fail(110, "MT4 account not found");
            List<Map<String, Object>> out = new ArrayList<>();
            for (MarketState.Order o : k.orders(m.id)) if (shareable(h, o)) out.add(0, k.bean(o));
            return out;
        });

        // shares the listed tickets (repeated "list"); dataObject: the tickets shared
        r.post("profit/addProfit", true, q -> {
            State.Mt4 m = own(s, q);
            if (m == null) return Router.fail(110, "MT4 account not found");
            List<Integer> done = new ArrayList<>();
            for (MarketState.Order o : k.orders(m.id)) {
                if (!q.all("list").contains(String.valueOf(o.ticket)) || !shareable(h, o)) continue;
                h.lastShare = Math.max(System.currentTimeMillis() / 1000 * 1000, h.lastShare + 1000);
                h.shares.add(map("id", s.nextId(), "ticket", o.ticket, "mt4id", o.login, "amount", o.profit,
                        "proportion", MarketState.round2(o.profit / o.margin * 100), "tradeType", MarketState.CMD.get(o.cmd),
                        "symbol", o.symbol, "openPrice", o.openPrice, "openTime", State.time(o.openTime), "closePrice", o.closePrice,
                        "closeTime", State.time(o.closeTime), "cost", o.margin, "attendTime", State.time(h.lastShare),
                        "volume", o.volume / 100.0, "type", "1"));
                done.add(o.ticket);
            }
            return done.isEmpty() ? Router.fail(100, "没有可晒的订单") : done;
        });

        // List<ProfitDataBean> of the type, shared before date (ms; 0 = now), newest first, at most size
        r.get("profit/profitList", false, q -> {
            long date = q.l("date", 0);
            int size = q.i("size", 20);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = h.shares.size() - 1; i >= 0 && out.size() < size; i--) {
                Map<String, Object> p = h.shares.get(i);
                long shared = MarketState.date((String) p.get("attendTime"), false);
                if (!p.get("type").equals(q.str("type")) || date > 0 && shared >= date) continue;
                State.Account a = s.mt4((Integer) p.get("mt4id")).owner;
                Map<String, Object> b = new LinkedHashMap<>(p);
                b.put("nickname", a.nickname);
                b.put("image", q.url(a.image));
                out.add(b);
            }
            return out;
        });

        // List<DealChanceDate>: a note per symbol on its move from the close, biggest move first; page from 0
        r.get("symbol/dealChances", false, q -> {
            List<State.Sym> syms = new ArrayList<>(s.symbols.values());
            syms.sort((a, b) -> Double.compare(Math.abs(b.bid / b.close - 1), Math.abs(a.bid / a.close - 1)));
            int size = Math.max(1, q.i("size", 10)), from = Math.max(0, q.i("page", 0)) * size;
            List<Map<String, Object>> out = new ArrayList<>();
            for (State.Sym sym : syms.subList(Math.min(from, syms.size()), Math.min(from + size, syms.size()))) {
                boolean up = sym.bid >= sym.close;
                out.add(map("symbol", sym.symbol, "symbolCN", sym.symbol_cn, "direction", up ? "BUY" : "SELL",
                        "title", sym.symbol_cn + (up ? " 看涨" : " 看跌"),
                        "content", String.format("现价 %s，较昨收 %s %s%%", BigDecimal.valueOf(sym.bid).setScale(sym.digit, RoundingMode.HALF_UP),
                                up ? "上涨" : "下跌", MarketState.round2(Math.abs(sym.bid / sym.close - 1) * 100)),
                        "createTime", State.time(sym.time)));
            }
            return out;
        });

        // DefaultSymbolBean (plain HttpResult): data.json's novice order while its symbol trades
        r.get("symbol/getSymbolDefault", false, q -> {
            JsonObject novice = s.data.getAsJsonObject("noviceOrder");
            String symbol = novice.get("symbol").getAsString();
            return s.symbols.containsKey(symbol) && !k.closed.contains(symbol) ? novice : Router.fail(100, "market closed");
        });

        // users who shared
        r.get("profit/baskNumber", false, q -> {
            Set<State.Account> users = new HashSet<>();
            for (Map<String, Object> p : h.shares) users.add(s.mt4((Integer) p.get("mt4id")).owner);
            return users.size();
        });

        // FundDataBean
        r.get("user/extened", true, q -> {
            State.Mt4 m = own(s, q);
            return m == null ? Router.fail(110, "MT4 account not found") : k.fund(m);
        });

        // List<ChiCangDateBean>: the account's closed orders of the date range (yyyy-MM-dd, inclusive), newest first, page from 1
        r.get("trading/recordsNew", true, q -> {
            State.Mt4 m = own(s, q);
            if (m == null) return Router.fail(110, "MT4 account not found");
            String from = q.str("startDate", ""), to = q.str("endDate", "");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (MarketState.Order o : k.orders(m.id)) {
                String day = State.time(o.closeTime).substring(0, 10);
                boolean inRange = (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
                if (o.closeTime > 0 && inRange) mine.add(0, k.bean(o));
            }
            int page = Math.max(1, q.i("page", 1)), size = Math.max(1, q.i("size", 10));
            return mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size));
        });

        // List<CouponDateBean>: status 2 for an unused one past its expiry
        r.get("user/findCoupon", true, q -> {
            State.Mt4 m = own(s, q);
            if (m == null) return Router.fail(110, "MT4 account not found");
            String now = State.time(System.currentTimeMillis());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : coupons(s, m)) {
                Map<String, Object> b = new LinkedHashMap<>(c);
                if (Integer.valueOf(0).equals(c.get("status")) && now.compareTo((String) c.get("expireTime")) >= 0) b.put("status", 2);
                out.add(b);
            }
            return out;
        });

        // List<UsableCouponDateBean>: unused, unexpired vouchers counted by type and amount
        r.get("user/usableCoupon", true, q -> {
            State.Mt4 m = own(s, q);
            if (m == null) return Router.fail(110, "MT4 account not found");
            String now = State.time(System.currentTimeMillis());
            Map<String, Map<String, Object>> kinds = new LinkedHashMap<>();
            for (Map<String, Object> c : coupons(s, m)) {
                if (!Integer.valueOf(0).equals(c.get("status")) || now.compareTo((String) c.get("expireTime")) >= 0) continue;
                Map<String, Object> kind = kinds.computeIfAbsent(c.get("type") + "/" + c.get("amount"),
                        x -> map("amount", c.get("amount"), "type", c.get("type"), "count", 0));
                kind.put("count", (Integer) kind.get("count") + 1);
            }
            return new ArrayList<>(kinds.values());
        });

        // List<LevelCenterBean>
        r.get("level/levelList", false, q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : s.seed("levels")) out.add(level(q, e.getAsJsonObject()));
            return out;
        });

        // UserLeveBean: growth, level, and the share of users with less growth
        r.get("level/userLevel", true, q -> {
            State.Mt4 m = own(s, q);
            if (m == null) return Router.fail(110, "MT4 account not found");
            int exp = exp(s, m.owner), below = 0;
            for (State.Account a : s.accounts) if (exp(s, a) < exp) below++;
            Map<String, Object> user = map("circleUserInfo", map("nickName", m.owner.nickname, "image", q.url(m.owner.image)));
            return map("beatPeople", below * 100 / s.accounts.size() + "%", "exp", exp, "id", m.owner.id, "user", user,
                    "level", level(q, levelOf(s, exp)));
        });

        // UserPrerogativeBean: the powers of the user's level (id = power id, status 1 once claimed) and of the next
        r.get("level/prerogative", true, q -> {
            State.Mt4 m = own(s, q);
            if (m == null) return Router.fail(110, "MT4 account not found");
            JsonObject level = levelOf(s, exp(s, m.owner));
            List<Map<String, Object>> now = new ArrayList<>();
            for (JsonElement e : level.getAsJsonArray("powers")) {
                int id = e.getAsJsonObject().get("id").getAsInt();
                now.add(map("id", id, "status", claimed(h, m.owner).contains(id) ? 1 : 0, "power", power(q, e.getAsJsonObject())));
            }
            List<Map<String, Object>> next = new ArrayList<>();
            for (JsonElement e : s.seed("levels")) {
                if (e.getAsJsonObject().get("id").getAsInt() != level.get("id").getAsInt() + 1) continue;
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray("powers")) next.add(power(q, p.getAsJsonObject()));
            }
            return map("now", now, "next", next);
        });

        // claims a power of the user's level: its voucher (type LEVEL) joins the account's; dataObject the voucher amount
        r.post("level/receive", true, q -> {
            State.Mt4 m = own(s, q);
            if (m == null) return Router.fail(110, "MT4 account not found");
            int id = q.i("id", -1);
            for (JsonElement e : levelOf(s, exp(s, m.owner)).getAsJsonArray("powers")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("id").getAsInt() != id) continue;
                if (!claimed(h, m.owner).add(id)) return Router.fail(100, "已领取");
                int amount = p.get("coupon").getAsInt();
                coupons(s, m).add(coupon(s, "LEVEL", amount, 30));
                return amount;
            }
            return Router.fail(100, "该特权不属于当前等级");
        });
    }

    private static State.Mt4 own(State s, Router.Req q) {
        State.Mt4 m = s.mt4(q.i("mt4id", -1));
        return m == null || m.owner != q.account ? null : m;
    }

    private static boolean closedPosition(MarketState.Order o) {
        return o.closeTime > 0 && o.cmd < 2;
    }

    private static boolean shareable(Home h, MarketState.Order o) {
        if (!closedPosition(o) || o.profit <= 0) return false;
        for (Map<String, Object> p : h.shares) if (p.get("ticket").equals(o.ticket)) return false;
        return true;
    }

    private static List<Map<String, Object>> coupons(State s, State.Mt4 m) {
        return s.area(TaskRoutes.Tasks.class).of(m.owner).coupons;
    }

    /** CouponDateBean as the task area keeps it; "name" is what the app shows of a new one. */
    private static Map<String, Object> coupon(State s, String type, int amount, int days) {
        return map("id", s.nextId(), "name", "$" + amount + "代金券", "amount", (double) amount, "type", type, "status", 0,
                "expireTime", State.time(System.currentTimeMillis() + days * 86400000L));
    }

    private static int exp(State s, State.Account a) {
        return s.area(TaskRoutes.Tasks.class).of(a).levelp;
    }

    private static JsonObject levelOf(State s, int exp) {
        JsonObject level = null;
        for (JsonElement e : s.seed("levels")) {
            level = e.getAsJsonObject();
            if (exp < level.get("exp").getAsDouble()) break;
        }
        return level;
    }

    private static Set<Integer> claimed(Home h, State.Account a) {
        return h.claimed.computeIfAbsent(a.id, x -> new LinkedHashSet<>());
    }

    private static Map<String, Object> level(Router.Req q, JsonObject l) {
        List<Map<String, Object>> powers = new ArrayList<>();
        for (JsonElement e : l.getAsJsonArray("powers")) powers.add(power(q, e.getAsJsonObject()));
        return map("id", l.get("id").getAsInt(), "exp", l.get("exp").getAsDouble(), "powers", powers);
    }

    private static Map<String, Object> power(Router.Req q, JsonObject p) {
        return map("id", p.get("id").getAsInt(), "name", p.get("name").getAsString(), "title", p.get("title").getAsString(),
                "description", p.get("description").getAsString(), "image", q.url(p.get("image").getAsString()));
    }

    static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
