// Part of the stand-in for the app's backend, push server and quote feed: the task centre, sign-in, points.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tasks of data.json (goal = events that finish one, point/coupon/levelp = its reward; action 10/11 is the
 * box of the daily/weekly list, open once all its other tasks are done), per user their records, the 30-day
 * sign-in, the points (Account.score) with their ledger, goods and the vouchers and orders they bring.
 * Tasks name the user by account id, sign-in and points by an MT4 id of the account.
 */
final class TaskRoutes {
    /** Points of day 1..30 of the sign-in cycle, as the app shows them; -1 is the voucher day. */
    private static final int[] SIGN_SCORES = {5, 5, 5, 20, 5, 5, 30, 5, 5, 40, 5, 5, 5, 60, 5, 5, 5, 80, 5, 5,
            100, 5, 5, 120, 5, 5, 5, 5, 5, -1};
    private static final int VOUCHER = 10;
    /** Ledger types: the index into the app's score_option. */
    private static final String[] TYPES = {"签到", "任务", "开户", "交易", "兑换"};
    private static final int SIGN = 0, TASK = 1, EXCHANGE = 4;

    static final class Rec {
        String status = "INPROGRESS", period;
        int done;
    }

    static final class User {
        final Map<Integer, Rec> tasks = new HashMap<>();
        long lastSign;
        /** Cycle day (0-based) of the last sign-in. */
        int signDay;
        int levelp;
        /** Rows {id, source, typeName, score, time, type, sign}, oldest first. */
        final List<Map<String, Object>> ledger = new ArrayList<>();
        /** CouponDateBean {id, name, amount, type, status, expireTime}. */
        final List<Map<String, Object>> coupons = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
    }

    /** This area's state, one User per account id; exchanged counts per goods id. */
    static final class Tasks {
        final Map<Long, User> users = new HashMap<>();
        final Map<Long, Integer> exchanged = new HashMap<>();

        User of(State.Account a) {
            User u = users.get(a.id);
            if (u == null) users.put(a.id, u = new User());
            return u;
        }
    }

    static void register(Router r, State s) {
        r.get("task/taskList", false, q -> tasks(s, q, null));
        r.get("task/taskListOfType", false, q -> tasks(s, q, q.str("type")));

        r.post("task/addTask", true, q -> {
            State.Account a = byId(s, q.l("userId", -1));
            JsonObject t = task(s, q.i("taskId", -1));
            if (a == null || t == null || box(t)) return Router.fail(100, "任务不存在");
            User u = s.area(Tasks.class).of(a);
            if (rec(u, t) != null) return Router.fail(100, "任务已领取");
            Rec rec = new Rec();
            rec.period = period(t);
            u.tasks.put(t.get("id").getAsInt(), rec);
            // the daily sign-in task taken after signing in today is done at once
            if ("6".equals(t.get("action").getAsString()) && day(u.lastSign) == 0) progress(rec, t);
            return "";
        });

        // a DONE task, or a box whose other tasks are all done: reward credited, status TOKEN
        r.post("task/getTaskRitem", true, q -> {
            State.Account a = byId(s, q.l("userId", -1));
            JsonObject t = task(s, q.i("taskId", -1));
            if (a == null || t == null) return Router.fail(100, "任务不存在");
            User u = s.area(Tasks.class).of(a);
            Map<String, Object> state = state(s, u, t);
            if (state == null || !"DONE".equals(state.get("status"))) return Router.fail(100, "任务未完成");
            Rec rec = rec(u, t);
            if (rec == null) {
                u.tasks.put(t.get("id").getAsInt(), rec = new Rec());
                rec.period = period(t);
            }
            rec.status = "TOKEN";
            int point = num(t, "point"), coupon = num(t, "coupon");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("COUPON", coupon > 0 ? "1/" + coupon(s, u, coupon).get("id") + "," + coupon : "");
            m.put("POINT", point > 0 ? String.valueOf(point) : "");
            m.put("LEVELP", String.valueOf(num(t, "levelp")));
            if (point > 0) credit(a, u, TASK, point, "任务：" + t.get("title").getAsString());
            u.levelp += num(t, "levelp");
            return m;
        });

        // what systems outside the app report for a user (classroom, live room, ...): form mobile, action
        r.post("admin/taskEvent", false, q -> {
            State.Account a = s.account(q.str("mobile"));
            if (a == null) return Router.fail(100, "no user with this mobile");
            event(s, a, q.str("action", ""));
            return "";
        });

        // a user's sign-in history: form mobile, days (signed in on each of the last days up to yesterday)
        r.post("admin/signDays", false, q -> {
            State.Account a = s.account(q.str("mobile"));
            if (a == null) return Router.fail(100, "no user with this mobile");
            User u = s.area(Tasks.class).of(a);
            u.lastSign = System.currentTimeMillis() - 86400000L;
            u.signDay = (q.i("days", 1) - 1) % SIGN_SCORES.length;
            return "";
        });

        // SignBean: date "-1" before the first sign-in; count is the 0-based cycle day of today's sign-in, or
        // one less than the day the next sign-in gets (the day index the task centre's header reads)
        r.get("sign/signInfo", false, q -> {
            State.Mt4 m = s.mt4(q.i("userId", -1));
            User u = m == null ? new User() : s.area(Tasks.class).of(m.owner);
            Map<String, String> b = new LinkedHashMap<>();
            b.put("date", u.lastSign == 0 ? "-1" : State.time(u.lastSign));
            b.put("count", String.valueOf(day(u.lastSign) == 0 ? u.signDay : next(u) - 1));
            return b;
        });

        // dataObject: the points won, or -1 with the voucher's name as message on day 30
        r.post("sign/sign", true, q -> {
            State.Mt4 m = s.mt4(q.i("userId", -1));
            if (m == null) return Router.fail(100, "账户不存在");
            User u = s.area(Tasks.class).of(m.owner);
            if (u.lastSign != 0 && day(u.lastSign) == 0) return Router.fail(100, "您已签到");
            u.signDay = next(u);
            u.lastSign = System.currentTimeMillis();
            event(s, m.owner, "6");
            int score = SIGN_SCORES[u.signDay];
            if (score == -1) return new Router.Reply(0, coupon(s, u, VOUCHER).get("name").toString(), -1);
            credit(m.owner, u, SIGN, score, "签到第" + (u.signDay + 1) + "天");
            return score;
        });

        r.get("score/scoreAmount", true, q -> {
            State.Mt4 m = s.mt4(q.i("mt4id", -1));
            if (m == null) return Router.fail(100, "账户不存在");
            int lower = 0;
            for (State.Account a : s.accounts) if (a.score < m.owner.score) lower++;
            Map<String, String> b = new LinkedHashMap<>();
            b.put("score", BigDecimal.valueOf(m.owner.score).stripTrailingZeros().toPlainString());
            b.put("percent", String.valueOf(lower * 100 / s.accounts.size()));
            return b;
        });

        r.get("score/scoreGoodsList", false, q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : s.seed("goods")) out.add(goods(s, q, e.getAsJsonObject()));
            return out;
        });

        r.post("score/exchange", true, q -> {
            State.Mt4 m = s.mt4(q.i("mt4id", -1));
            JsonObject g = null;
            for (JsonElement e : s.seed("goods")) if (e.getAsJsonObject().get("id").getAsLong() == q.l("id", -1)) g = e.getAsJsonObject();
            int amount = q.i("amount", 0);
            if (m == null || g == null || amount < 1) return Router.fail(100, "商品不存在");
            double cost = (Double) goods(s, q, g).get("score") * amount;
            if (m.owner.score < cost) return Router.fail(100, "积分不足");
            Tasks st = s.area(Tasks.class);
            User u = st.of(m.owner);
            String name = g.get("name").getAsString();
            credit(m.owner, u, EXCHANGE, -cost, "兑换" + name + "×" + amount);
            st.exchanged.merge(g.get("id").getAsLong(), amount, Integer::sum);
            int value = num(g, "couponValue");
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("name", name);
            b.put("type", value > 0 ? "virtual" : "real");
            if (value > 0) {
                for (int i = 0; i < amount; i++) b.put("id", String.valueOf(coupon(s, u, value).get("id")));
            } else {
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("id", s.nextId());
                order.put("goods", name);
                order.put("amount", amount);
                order.put("userName", q.str("userName", ""));
                order.put("userMobile", q.str("userMobile", ""));
                order.put("userAddress", q.str("userAddress", ""));
                u.orders.add(order);
                b.put("id", String.valueOf(order.get("id")));
            }
            return b;
        });

        // the month's rows (date yyyy-MM), of one ledger type when type is given, newest first
        r.post("score/scoreDetail", true, q -> {
            State.Mt4 m = s.mt4(q.i("mt4id", -1));
            if (m == null) return Router.fail(100, "账户不存在");
            String type = q.str("type");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : s.area(Tasks.class).of(m.owner).ledger) {
                Date time = new Date((Long) row.get("time"));
                if (!new SimpleDateFormat("yyyy-MM").format(time).equals(q.str("date"))) continue;
                if (type != null && !type.equals(String.valueOf(row.get("type")))) continue;
                Map<String, Object> b = new LinkedHashMap<>(row);
                b.remove("time");
                b.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time));
                b.put("showDate", new SimpleDateFormat("yyyy.MM.dd").format(time));
                out.add(b);
            }
            Collections.reverse(out);
            return out;
        });
    }

    /** Counts an event of the action (e.g. "6" a sign-in) for the user's accepted tasks of that action. */
    static void event(State s, State.Account a, String action) {
        User u = s.area(Tasks.class).of(a);
        for (JsonElement e : s.seed("tasks")) {
            JsonObject t = e.getAsJsonObject();
            Rec rec = rec(u, t);
            if (rec != null && action.equals(t.get("action").getAsString()) && "INPROGRESS".equals(rec.status)) progress(rec, t);
        }
    }

    private static void progress(Rec rec, JsonObject t) {
        if (++rec.done >= num(t, "goal")) rec.status = "DONE";
    }

    private static List<Map<String, Object>> tasks(State s, Router.Req q, String type) {
        State.Account a = byId(s, q.l("userId", -1));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : s.seed("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (type != null && !type.equals(t.get("type").getAsString())) continue;
            Map<String, Object> b = new LinkedHashMap<>();
            for (String k : new String[]{"id", "type", "action", "title", "content", "isProgress"}) b.put(k, t.get(k));
            b.put("icon", q.url(t.get("icon").getAsString()));
            Map<String, Object> state = a == null ? null : state(s, s.area(Tasks.class).of(a), t);
            List<Object> taskUser = new ArrayList<>();
            if (state != null) taskUser.add(state);
            b.put("taskUser", taskUser);
            out.add(b);
        }
        return out;
    }

    /** TaskUserBean {status, progress} of the task for the user, null while he has taken none of it. */
    private static Map<String, Object> state(State s, User u, JsonObject t) {
        String status;
        double progress;
        if (box(t)) {
            int others = 0, done = 0;
            boolean taken = false;
            for (JsonElement e : s.seed("tasks")) {
                JsonObject o = e.getAsJsonObject();
                if (box(o) || !o.get("type").equals(t.get("type"))) continue;
                Rec rec = rec(u, o);
                others++;
                taken |= rec != null;
                if (rec != null && !"INPROGRESS".equals(rec.status)) done++;
            }
            if (!taken) return null;
            progress = (double) done / others;
            Rec rec = rec(u, t);
            status = rec != null ? rec.status : progress >= 1 ? "DONE" : "INPROGRESS";
        } else {
            Rec rec = rec(u, t);
            if (rec == null) return null;
            status = rec.status;
            progress = "INPROGRESS".equals(status) ? (double) rec.done / num(t, "goal") : 1;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("progress", progress);
        return m;
    }

    /** The user's record of the task in the current day/week; older ones are gone (the task resets). */
    private static Rec rec(User u, JsonObject t) {
        int id = t.get("id").getAsInt();
        Rec rec = u.tasks.get(id);
        if (rec != null && !rec.period.equals(period(t))) {
            u.tasks.remove(id);
            return null;
        }
        return rec;
    }

    private static String period(JsonObject t) {
        LocalDate d = LocalDate.now();
        switch (t.get("type").getAsString()) {
            case "DAYLY_TASK":
                return d.toString();
            case "WEEKLY_TASK":
                return d.get(IsoFields.WEEK_BASED_YEAR) + "-W" + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            default:
                return "";
        }
    }

    private static boolean box(JsonObject t) {
        String action = t.get("action").getAsString();
        return action.equals("10") || action.equals("11");
    }

    /** Days from the day of millis to today. */
    private static long day(long millis) {
        return ChronoUnit.DAYS.between(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now());
    }

    /** Cycle day of the next sign-in: the day after yesterday's, else (a day missed, or never) day 1. */
    private static int next(User u) {
        return u.lastSign != 0 && day(u.lastSign) <= 1 ? (u.signDay + 1) % SIGN_SCORES.length : 0;
    }

    static void credit(State.Account a, User u, int type, double score, String source) {
        a.score += score;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", u.ledger.size() + 1L);
        row.put("source", source);
        row.put("typeName", TYPES[type]);
        row.put("score", score);
        row.put("time", System.currentTimeMillis());
        row.put("type", type);
        row.put("sign", score >= 0 ? 1 : 0);
        u.ledger.add(row);
    }

    /** A new unused voucher of the amount (USD), valid 30 days; "name" is what the app shows. */
    private static Map<String, Object> coupon(State s, User u, int amount) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", s.nextId());
        c.put("name", "$" + amount + "代金券");
        c.put("amount", (double) amount);
        c.put("type", "MANUAL");
        c.put("status", 0);
        c.put("expireTime", State.time(System.currentTimeMillis() + 30 * 86400000L));
        u.coupons.add(c);
        return c;
    }

    /** UserGoodsListBean: score is the price after the discount (in tenths, 8.5 = 85%), oldScore the one before. */
    private static Map<String, Object> goods(State s, Router.Req q, JsonObject g) {
        long id = g.get("id").getAsLong();
        int real = s.area(Tasks.class).exchanged.getOrDefault(id, 0);
        double score = g.get("score").getAsDouble();
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", id);
        b.put("name", g.get("name").getAsString());
        b.put("type", num(g, "type"));
        b.put("couponValue", num(g, "couponValue"));
        b.put("exchangeAmountVirtual", num(g, "exchangeAmountVirtual") + real);
        b.put("exchangeAmountReal", real);
        b.put("image", q.url(g.get("image").getAsString()));
        if (g.has("discount")) {
            double discount = g.get("discount").getAsDouble();
            b.put("score", BigDecimal.valueOf(score * discount / 10).setScale(2, RoundingMode.DOWN).doubleValue());
            b.put("oldScore", score);
            b.put("discount", discount);
        } else {
            b.put("score", score);
        }
        return b;
    }

    private static State.Account byId(State s, long id) {
        for (State.Account a : s.accounts) if (a.id == id) return a;
        return null;
    }

    private static JsonObject task(State s, int id) {
        for (JsonElement e : s.seed("tasks")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }
}
