// Part of the stand-in for the app's backend, push server and quote feed: quotes, candles, trading, pushed orders, follows.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MarketRoutes {
    static void register(Router r, State s) {
        MarketState k = s.area(MarketState.class);
        k.init(s);

        // List<MarketDataBean> at the current prices of the quote feed (same for LIVE and DEMO)
        r.get("symbol/marketList", false, q -> s.marketList());

        // the last prices: a JSON text of [{symbol, ask, bid}]
        r.get("price/pricesr", false, q -> State.GSON.toJson(s.quotes()));

        // whether the symbol trades now
        r.get("price/checkStatus", false, q -> s.symbols.containsKey(q.str("symbol", "")) && !k.closed.contains(q.str("symbol")));

        // MarketDataBean of one symbol, with its margin (exp) and lots-for-balance (marginExp) formulas
        r.get("price/getCouponStop", false, q -> {
            State.Sym sym = s.symbols.get(q.str("symbol"));
            return sym == null ? Router.fail(100, "unknown symbol") : sym.bean();
        });

        // CouponStopDataBean: the fixed stops (points) of an order on a REGISTER voucher
        r.get("symbol/getCouponStop", false, q -> {
            State.Sym sym = s.symbols.get(q.str("symbol"));
            if (sym == null) return Router.fail(100, "unknown symbol");
            Map<String, Object> m = new LinkedHashMap<>();
            for (String key : new String[]{"coupon_stops_profit", "coupon_stops_loss"}) m.put(key, k.couponStops(sym).get(key).getAsInt());
            return m;
        });

        // List<KLineData> of period M1..D1 between startDate and endDate (yyyy-MM-dd HH:mm:ss)
        r.get("price/records", false, q -> {
            State.Sym sym = s.symbols.get(q.str("symbol"));
            long start = MarketState.date(q.str("startDate"), false), end = MarketState.date(q.str("endDate"), true);
            List<Map<String, Object>> l = sym == null || start < 0 || end < 0 ? null : k.candles(sym, start, end, q.str("period"));
            return l == null ? Router.fail(100, "invalid parameters") : l;
        });

        // Without ticket: market order (price 0) or pending order (price, expiredDate); with ticket: closes that
        // position or cancels that pending order (OrderCloseDataBean). rid: one per tap, a repeated one is refused.
        r.post("trading/execute", true, q -> {
            State.Mt4 m = own(s, q);
            if (m == null || !q.str("server", "").isEmpty() && !m.type.equals(q.str("server"))) return Router.fail(110, "MT4 account not found");
            if (!q.str("rid", "").isEmpty() && !k.rids.add(q.str("rid"))) return Router.fail(100, "请勿重复提交");
            if (!q.str("ticket", "").isEmpty()) {
                MarketState.Order o = k.live(m.id, q.l("ticket", -1));
                if (o == null) return Router.fail(100, "订单不存在或已平仓");
                if (k.closed.contains(o.symbol)) return Router.fail(210, "market closed");
                k.close(o, System.currentTimeMillis());
                return k.record(o);
            }
            String coupon = q.str("coupAmount", "");
            long expiry = q.str("expiredDate", "").isEmpty() ? 0 : MarketState.date(q.str("expiredDate"), true);
            Object o = k.open(m, q.str("symbol"), MarketState.CMD.indexOf(q.str("type")), q.i("volume", 0), q.d("price", 0),
                    q.d("sl", 0), q.d("tp", 0), coupon.isEmpty() ? null : coupon, q.str("couponType", ""), expiry);
            if (!(o instanceof MarketState.Order)) return o;
            MarketState.Order order = (MarketState.Order) o;
            if (!q.str("push", "").isEmpty()) {
                order.pushed = true;
                order.pushTime = order.openTime;
                order.explain = q.str("explain", "");
            }
            if (order.cmd < 2) TaskRoutes.event(s, m.owner, "2");
            double points = k.points(m, order);
            return new Router.Reply(0, points > 0 ? BigDecimal.valueOf(points).stripTrailingZeros().toPlainString() : "", k.bean(order));
        });

        // List<ChiCangDateBean>: open positions and pending orders, and the orders closed between startDate and endDate
        r.get("trading/orders", true, q -> {
            State.Mt4 m = own(s, q);
            if (m == null) return Router.fail(110, "MT4 account not found");
            long start = MarketState.date(q.str("startDate"), false), end = MarketState.date(q.str("endDate"), true);
            List<Map<String, Object>> out = new ArrayList<>();
            for (MarketState.Order o : k.orders(m.id)) {
                if (o.closeTime == 0 || o.closeTime >= start && o.closeTime <= end) out.add(k.bean(o));
            }
            Collections.reverse(out);
            return out;
        });

        // TuiDanBean: whether an open position of the caller is pushed already (and why)
        r.post("trackOrder/checkOfPush", true, q -> {
            State.Mt4 m = own(s, q);
            MarketState.Order o = m == null ? null : k.live(m.id, q.l("ticket", -1));
            if (o == null || o.cmd > 1) return Router.fail(100, "只有持仓中的订单可以推单");
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("ticket", o.ticket);
            b.put("pushed", o.pushed);
            b.put("explain", o.explain);
            return b;
        });

        // publishes an open position of the caller, with the explanation, to the copy-trading lists
        r.post("trackOrder/savePushOrder", true, q -> {
            State.Mt4 m = own(s, q);
            MarketState.Order o = m == null ? null : k.live(m.id, q.l("ticket", -1));
            if (o == null || o.cmd > 1) return Router.fail(100, "只有持仓中的订单可以推单");
            if (o.pushed) return Router.fail(100, "该订单已推单");
            o.pushed = true;
            o.pushTime = System.currentTimeMillis();
            o.explain = q.str("explain", "");
            return k.pushed(o);
        });

        // List<GenDanBean>: the pushed orders still open, newest push first
        r.get("trackOrder/pushOrderList", false, q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (MarketState.Order o : pushedOpen(k)) out.add(k.pushed(o));
            return out;
        });

        // List<DaShenBangBean>: users with pushed orders still open (focus "1": only those the caller follows),
        // with userFocusId = the caller's follow of them (null if none) and their pushed orders
        r.post("trackOrder/pushOrderUserList", false, q -> {
            Map<Long, Map<String, Object>> users = new LinkedHashMap<>();
            for (MarketState.Order o : pushedOpen(k)) {
                State.Account a = s.mt4(o.login).owner;
                Long follow = null;
                int fans = 0;
                for (long[] f : k.follows) {
                    if (f[2] == a.id) fans++;
                    if (f[2] == a.id && q.account != null && f[1] == q.account.id) follow = f[0];
                }
                if ("1".equals(q.str("focus")) && follow == null) continue;
                Map<String, Object> u = users.get(a.id);
                if (u == null) {
                    users.put(a.id, u = new LinkedHashMap<>());
                    u.put("pushOrderUserId", a.id);
                    u.put("nickname", a.nickname);
                    u.put("userFocusId", follow);
                    u.put("fans", fans);
                    u.put("pushOrder", new ArrayList<Map<String, Object>>());
                }
                ((List<Map<String, Object>>) u.get("pushOrder")).add(k.pushed(o));
            }
            return new ArrayList<>(users.values());
        });

        // follows pushOrderUserId, or with userFocusId ends that follow of the caller; dataObject: the follow's id or null
        r.post("trackOrder/focus", true, q -> {
            long id = q.l("userFocusId", -1);
            if (id != -1) {
                for (long[] f : k.follows) {
                    if (f[0] == id && f[1] == q.account.id) {
                        k.follows.remove(f);
                        return null;
                    }
                }
                return Router.fail(100, "未关注");
            }
            long user = q.l("pushOrderUserId", -1);
            for (long[] f : k.follows) if (f[1] == q.account.id && f[2] == user) return f[0];
            long[] f = {s.nextId(), q.account.id, user};
            k.follows.add(f);
            return f[0];
        });
    }

    /** The caller's MT4 account named by the mt4id parameter, else null. */
    private static State.Mt4 own(State s, Router.Req q) {
        State.Mt4 m = s.mt4(q.i("mt4id", -1));
        return m == null || m.owner != q.account ? null : m;
    }

    private static List<MarketState.Order> pushedOpen(MarketState k) {
        List<MarketState.Order> l = new ArrayList<>();
        for (MarketState.Order o : k.orders) if (o.pushed && o.closeTime == 0) l.add(o);
        l.sort(Comparator.comparingLong((MarketState.Order o) -> o.pushTime).reversed());
        return l;
    }
}
