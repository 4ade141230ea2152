// Part of the stand-in for the app's backend, push server and quote feed: orders, account figures, candles, pushed orders, follows.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

/**
 * The market area's state (s.area(MarketState.class)). Call it holding the State lock, as route handlers do.
 * Public for other areas: orders(mt4id), fund(mt4), equity/margin/freeMargin(mt4), profit(order), bean(order).
 */
public final class MarketState {
    public static final List<String> CMD = Arrays.asList("BUY", "SELL", "BUY_LIMIT", "SELL_LIMIT", "BUY_STOP", "SELL_STOP");

    /** An MT4 order: cmd 0/1 position, 2..5 pending; volume = lots x 100; closeTime 0 while open or pending. */
    public static final class Order {
        public int ticket, login, cmd, volume;
        public String symbol, explain = "";
        public double openPrice, closePrice, sl, tp, profit, commission, margin, coupon;
        public long openTime, closeTime, expiration, pushTime;
        public boolean pushed;
    }

    State state;
    final List<Order> orders = new ArrayList<>();
    final Set<String> rids = new HashSet<>();
    /** Symbols that do not trade now: price/checkStatus false, orders on them answered 210. */
    public final Set<String> closed = new HashSet<>();
    /** Follows: {relation id, follower user id, followed user id}. */
    final List<long[]> follows = new ArrayList<>();
    /** One-minute bars per symbol: {minute since epoch, open, high, low, close}. */
    private final Map<String, List<double[]>> bars = new HashMap<>();

    void init(State s) {
        state = s;
        JsonObject cfg = s.data.getAsJsonObject("market");
        long minute = System.currentTimeMillis() / 60000;
        int n = cfg.get("historyDays").getAsInt() * 1440;
        for (State.Sym sym : s.symbols.values()) {
            // The price history is made up rather than taken from a quote feed. It is a random
            // walk backwards from the current bid, seeded with the symbol's hash code, so a symbol
            // gets the same past bars on every start, ending at the minute the state was built.
            Random random = new Random(sym.symbol.hashCode());
            double[][] b = new double[n][];
            double close = sym.bid;
            for (int i = n - 1; i >= 0; i--) {
                double open = Math.max(sym.point(), sym.round(close + sym.point() * (random.nextInt(6 * sym.step + 1) - 3 * sym.step)));
                b[i] = new double[]{minute - n + i, open, sym.round(Math.max(open, close) + sym.point() * random.nextInt(sym.step + 1)),
                        sym.round(Math.max(sym.point(), Math.min(open, close) - sym.point() * random.nextInt(sym.step + 1))), close};
                close = open;
            }
            bars.put(sym.symbol, new ArrayList<>(Arrays.asList(b)));
        }
        for (JsonElement e : cfg.getAsJsonArray("closedSymbols")) closed.add(e.getAsString());
        for (JsonElement e : cfg.getAsJsonArray("experts")) {
            JsonObject x = e.getAsJsonObject();
            State.Account a = s.createAccount(x.get("mobile").getAsString(), x.get("password").getAsString());
            a.nickname = x.get("nickname").getAsString();
            State.Mt4 m = a.mt4("LIVE");
            m.balance = x.get("liveBalance").getAsDouble();
            for (JsonElement p : x.getAsJsonArray("pushed")) {
                JsonObject o = p.getAsJsonObject();
                Order r = (Order) open(m, o.get("symbol").getAsString(), CMD.indexOf(o.get("type").getAsString()),
                        o.get("volume").getAsInt(), 0, 0, 0, null, "", 0);
                r.pushed = true;
                r.pushTime = r.openTime;
                r.explain = o.get("explain").getAsString();
            }
        }
    }

    static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Margin in USD, the arithmetic of State.Sym.exp(). */
    static double margin(State.Sym s, int volume, double price) {
        double m = volume / 100.0 * s.contract / s.leverage;
        return round2(s.usdBase ? m : m * price);
    }

    /** Profit in USD of the volume moved from open to close (quote-currency profit converted at the close for USD-base pairs). */
    static double profit(State.Sym s, int cmd, int volume, double open, double close) {
        double p = (close - open) * (cmd % 2 == 0 ? 1 : -1) * volume / 100.0 * s.contract;
        return round2(s.usdBase ? p / close : p);
    }

    State.Sym sym(Order o) {
        return state.symbols.get(o.symbol);
    }

    /** The price a position closes at now: bid for BUY, ask for SELL; for pending orders the price they fill at. */
    double marketPrice(Order o) {
        return (o.cmd % 2 == 0) == (o.cmd < 2) ? sym(o).bid : sym(o).ask();
    }

    /** Profit of a closed order, floating profit of an open position, 0 for a pending order. */
    public double profit(Order o) {
        return o.closeTime > 0 || o.cmd > 1 ? o.profit : profit(sym(o), o.cmd, o.volume, o.openPrice, marketPrice(o));
    }

    /** What an order's result does to the balance: a coupon bears the losses and the commission. */
    private static double toAccount(Order o, double profit) {
        return o.coupon > 0 ? Math.max(0, profit) : round2(profit + o.commission);
    }

    /** Every order of the MT4 account (positions, pending and closed), oldest first. */
    public List<Order> orders(int mt4id) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders) if (o.login == mt4id) l.add(o);
        return l;
    }

    public double equity(State.Mt4 m) {
        double e = m.balance;
        for (Order o : orders(m.id)) if (o.closeTime == 0 && o.cmd < 2) e += toAccount(o, profit(o));
        return round2(e);
    }

    /** Margin held by open positions (coupon positions hold none of the account's). */
    public double margin(State.Mt4 m) {
        double sum = 0;
        for (Order o : orders(m.id)) if (o.closeTime == 0 && o.cmd < 2 && o.coupon == 0) sum += o.margin;
        return round2(sum);
    }

    public double freeMargin(State.Mt4 m) {
        return round2(equity(m) - margin(m));
    }

    /** FundDataBean of user/extened. */
    public Map<String, Object> fund(State.Mt4 m) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("balance", round2(m.balance));
        f.put("equity", equity(m));
        f.put("margin", margin(m));
        f.put("margin_free", freeMargin(m));
        f.put("profit", round2(equity(m) - m.balance));
        return f;
    }

    /** Whether the account's group pays commission (as user/mt4Group tells the app: data.json commissionTypes). */
    boolean paysCommission(State.Mt4 m) {
        for (JsonElement e : state.seed("commissionTypes")) if (e.getAsString().equals(m.type)) return true;
        return false;
    }

    /** ChiCangDateBean; close_price is the current market price while the order is open or pending. */
    public Map<String, Object> bean(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ticket", o.ticket);
        m.put("login", o.login);
        m.put("symbol", o.symbol);
        m.put("digits", sym(o).digit);
        m.put("cmd", o.cmd);
        m.put("volume", o.volume);
        m.put("open_price", o.openPrice);
        m.put("close_price", o.closeTime > 0 ? o.closePrice : marketPrice(o));
        m.put("sl", o.sl);
        m.put("tp", o.tp);
        m.put("profit", profit(o));
        m.put("commission", o.commission);
        m.put("open_time", State.time(o.openTime));
        m.put("close_time", o.closeTime > 0 ? State.time(o.closeTime) : "");
        return m;
    }

    /** An order's trade record (OrderCloseDataBean; its time fields are objects there, so they stay out). */
    Map<String, Object> record(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order", o.ticket);
        m.put("login", o.login);
        m.put("symbol", o.symbol);
        m.put("digits", sym(o).digit);
        m.put("cmd", o.cmd);
        m.put("volume", o.volume);
        m.put("open_price", o.openPrice);
        m.put("close_price", o.closePrice);
        m.put("sl", o.sl);
        m.put("tp", o.tp);
        m.put("profit", o.profit);
        m.put("commission", o.commission);
        m.put("storage", 0.0);
        m.put("comment", o.coupon > 0 ? "coupon" : "");
        return m;
    }

    /** A pushed order as GenDanBean / DaShenBangBean.PushOrderBean. */
    Map<String, Object> pushed(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        State.Mt4 mt4 = state.mt4(o.login);
        m.put("ticket", o.ticket);
        m.put("symbol", o.symbol);
        m.put("orderType", CMD.get(o.cmd));
        m.put("openPrice", o.openPrice);
        m.put("volume", o.volume / 100.0);
        m.put("explain", o.explain);
        m.put("pushOrderUserId", mt4.owner.id);
        m.put("nickname", mt4.owner.nickname);
        m.put("pushTime", State.time(o.pushTime));
        return m;
    }

    /** An open position or pending order of the account, else null. */
    Order live(int mt4id, long ticket) {
        for (Order o : orders) if (o.ticket == ticket && o.login == mt4id && o.closeTime == 0) return o;
        return null;
    }

    /**
     * Opens a position at the current price (cmd 0/1) or places a pending order at price (cmd 2..5). sl/tp 0 = none.
     * coupAmount null = real funds. Returns the Order, or a Router.Reply that refuses it.
     */
    Object open(State.Mt4 m, String symbol, int cmd, int volume, double price, double sl, double tp, String coupAmount,
                String couponType, long expiration) {
        State.Sym s = state.symbols.get(symbol);
        if (s == null || cmd < 0 || volume <= 0) return Router.fail(100, "下单参数错误");
        if (closed.contains(symbol)) return Router.fail(210, "market closed");
        boolean buy = cmd % 2 == 0;
        int dir = buy ? 1 : -1;
        double stops = s.stops_level * s.point();
        if (cmd < 2) {
            price = buy ? s.ask() : s.bid;
        } else if ((buy == cmd < 4) ? price > s.round((buy ? s.ask() : s.bid) - stops) : price < s.round((buy ? s.ask() : s.bid) + stops)) {
            return Router.fail(100, "挂单价格不正确");
        }
        double ref = cmd > 1 ? price : buy ? s.bid : s.ask();
        double margin = margin(s, volume, price), coupon = 0;
        if (coupAmount != null) {
            coupon = Double.parseDouble(coupAmount);
            if (coupon < margin) return Router.fail(100, "所需保证金超过代金券金额");
            if ("REGISTER".equals(couponType)) {
                JsonObject stopsOf = couponStops(s);
                sl = s.round(ref - dir * stopsOf.get("coupon_stops_loss").getAsInt() * s.point());
                tp = s.round(ref + dir * stopsOf.get("coupon_stops_profit").getAsInt() * s.point());
            }
        } else if (freeMargin(m) < margin) {
            return Router.fail(100, "可用保证金不足");
        }
        if (sl != 0 && dir * (sl - s.round(ref - dir * stops)) > 0) return Router.fail(100, "止损价格设置不正确");
        if (tp != 0 && dir * (tp - s.round(ref + dir * stops)) < 0) return Router.fail(100, "止盈价格设置不正确");
        if (coupon > 0 && !useCoupon(m, couponType, coupon)) return Router.fail(100, "代金券不可用");
        Order o = new Order();
        o.ticket = (int) state.nextId();
        o.login = m.id;
        o.symbol = symbol;
        o.cmd = cmd;
        o.volume = volume;
        o.openPrice = price;
        o.sl = sl;
        o.tp = tp;
        o.margin = margin;
        o.coupon = coupon;
        o.commission = coupon == 0 && paysCommission(m) ? -round2(s.commission * volume / 100.0) : 0;
        o.openTime = System.currentTimeMillis();
        o.expiration = expiration;
        orders.add(o);
        return o;
    }

    /** Points for a position (market.scorePerLot a lot), added to the account's points as a trade (type 3). */
    double points(State.Mt4 m, Order o) {
        double p = o.cmd > 1 ? 0 : round2(o.volume / 100.0 * state.data.getAsJsonObject("market").get("scorePerLot").getAsDouble());
        if (p > 0) TaskRoutes.credit(m.owner, state.area(TaskRoutes.Tasks.class).of(m.owner), 3, p, "交易");
        return p;
    }

    /** Marks an unused, unexpired voucher of the type and amount as used (the task area keeps the vouchers of an account). */
    private boolean useCoupon(State.Mt4 m, String type, double amount) {
        String now = State.time(System.currentTimeMillis());
        for (Map<String, Object> c : state.area(TaskRoutes.Tasks.class).of(m.owner).coupons) {
            if (Integer.valueOf(0).equals(c.get("status")) && type.equals(c.get("type")) && (Double) c.get("amount") == amount
                    && now.compareTo((String) c.get("expireTime")) < 0) {
                c.put("status", 1);
                return true;
            }
        }
        return false;
    }

    /** Closes a position at the market, or cancels a pending order. */
    void close(Order o, long now) {
        o.closeTime = now;
        o.closePrice = marketPrice(o);
        if (o.cmd > 1) {
            o.commission = 0;
            return;
        }
        o.profit = profit(sym(o), o.cmd, o.volume, o.openPrice, o.closePrice);
        State.Mt4 m = state.mt4(o.login);
        m.balance = round2(m.balance + toAccount(o, o.profit));
    }

    /** After each quote tick: candles, pending orders reaching their price or expiry, positions reaching sl/tp. */
    void tick() {
        long now = System.currentTimeMillis();
        for (State.Sym s : state.symbols.values()) {
            List<double[]> l = bars.get(s.symbol);
            double[] last = l.get(l.size() - 1);
            if (last[0] == now / 60000) {
                last[2] = Math.max(last[2], s.bid);
                last[3] = Math.min(last[3], s.bid);
                last[4] = s.bid;
            } else {
                l.add(new double[]{now / 60000, last[4], Math.max(last[4], s.bid), Math.min(last[4], s.bid), s.bid});
            }
        }
        for (Order o : new ArrayList<>(orders)) {
            if (o.closeTime > 0 || closed.contains(o.symbol)) continue;
            boolean buy = o.cmd % 2 == 0;
            double p = marketPrice(o);
            if (o.cmd > 1) {
                if (o.expiration > 0 && now >= o.expiration) {
                    close(o, now);
                } else if ((buy == o.cmd < 4) ? p <= o.openPrice : p >= o.openPrice) {
                    o.cmd %= 2;
                    o.openPrice = p;
                    o.openTime = now;
                    o.margin = margin(sym(o), o.volume, p);
                }
            } else if (o.sl != 0 && (buy ? p <= o.sl : p >= o.sl) || o.tp != 0 && (buy ? p >= o.tp : p <= o.tp)) {
                close(o, now);
            }
        }
    }

    JsonObject couponStops(State.Sym s) {
        for (JsonElement e : state.seed("symbols")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("symbol").getAsString().equals(s.symbol)) return o;
        }
        return null;
    }

    static final String[] PERIODS = {"M1", "M5", "M15", "M30", "H1", "H4", "D1"};
    static final int[] MINUTES = {1, 5, 15, 30, 60, 240, 1440};

    /** KLineData of the symbol's one-minute bars from start to end grouped by period (local days for D1), or null for an unknown period. */
    List<Map<String, Object>> candles(State.Sym s, long start, long end, String period) {
        int i = Arrays.asList(PERIODS).indexOf(period);
        if (i < 0) return null;
        long offset = TimeZone.getDefault().getOffset(end) / 60000;
        List<Map<String, Object>> out = new ArrayList<>();
        long bucket = Long.MIN_VALUE;
        Map<String, Object> c = null;
        for (double[] b : bars.get(s.symbol)) {
            long minute = (long) b[0];
            if (minute * 60000 < start || minute * 60000 > end) continue;
            long k = Math.floorDiv(minute + offset, MINUTES[i]);
            if (k != bucket) {
                bucket = k;
                c = new LinkedHashMap<>();
                c.put("time", State.time((k * MINUTES[i] - offset) * 60000));
                c.put("open", b[1]);
                c.put("high", b[2]);
                c.put("low", b[3]);
                out.add(c);
            }
            c.put("high", Math.max((Double) c.get("high"), b[2]));
            c.put("low", Math.min((Double) c.get("low"), b[3]));
            c.put("close", b[4]);
        }
        return out;
    }

    /** yyyy-MM-dd HH:mm:ss, or a whole day for yyyy-MM-dd (its end when endOfDay); -1 when unreadable. */
    static long date(String text, boolean endOfDay) {
        try {
            if (text != null && text.trim().length() == 10) {
                return new SimpleDateFormat("yyyy-MM-dd").parse(text.trim()).getTime() + (endOfDay ? 86399999L : 0);
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text.trim()).getTime();
        } catch (ParseException | RuntimeException e) {
            return -1;
        }
    }
}
