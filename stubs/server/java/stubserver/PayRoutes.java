// Part of the stand-in for the app's backend, push server and quote feed: the recharge and withdrawal.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * No payment is ever made here: a top-up order is created unpaid and stays so, and the balance never
 * changes by it. A withdrawal is recorded as pending, checked against the free margin.
 */
public final class PayRoutes {
    /** Recharge orders and withdrawals, oldest first. */
    public static final class PayState {
        public final List<Map<String, Object>> orders = new ArrayList<>();
        public final List<Map<String, Object>> withdrawals = new ArrayList<>();
    }

    static void register(Router r, State s) {
        PayState p = s.area(PayState.class);

        // RechargeBean; type 0 (first recharge, the app then sends first=1) as no top-up is ever paid here,
        // each gateway's quota is its daily quota less this account's orders through it today
        r.get("payPage/get", false, q -> {
            JsonObject page = s.data.getAsJsonObject("payPage").deepCopy();
            int mt4 = q.i("mt4Id", -1);
            page.addProperty("bannerUrl", q.url(page.get("bannerUrl").getAsString()));
            page.addProperty("type", 0);
            for (JsonElement e : page.getAsJsonArray("payGateways")) {
                JsonObject g = e.getAsJsonObject();
                g.addProperty("image", q.url(g.get("image").getAsString()));
                g.addProperty("quota", quota(s, p, mt4, g.get("gateway").getAsString()));
                g.remove("dailyQuota");
            }
            return page;
        });

        // the app's own plain-text call: CNY per USD
        r.get("exchangeRate", false, q -> {
            JsonObject rates = s.data.getAsJsonObject("exchangeRates").getAsJsonObject(q.str("type", ""));
            String currency = q.str("currency", "");
            if (rates == null || !rates.has(currency)) return Router.fail(100, "unknown currency");
            return new Router.Raw("text/plain; charset=utf-8", rates.get(currency).getAsString());
        });

        // a new unpaid order and the gateway page the app opens with its params (mt4id among them)
        r.post("payment/topup", true, q -> {
            Object o = topup(s, p, q.account, q.i("mt4id", -1), q.str("amount", ""), q.str("gateway", ""));
            if (!(o instanceof Map)) return o;
            Map<String, Object> order = (Map<String, Object>) o;
            Map<String, Object> params = new LinkedHashMap<>();
            for (String k : new String[]{"orderId", "mt4id", "amount", "gateway"}) params.put(k, String.valueOf(order.get(k)));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("payment_url", q.url("payment/pay"));
            d.put("params", params);
            return d;
        });

        // the gateway: bare JSON with the Alipay app's redirect for ALIPAY_TRANS_N, else a page of the order as it stands
        r.get("payment/pay", false, q -> {
            Map<String, Object> order = find(p.orders, "orderId", q.str("orderId", ""));
            if (order == null) return new Router.Raw("text/html; charset=utf-8", html("订单不存在", ""));
            String gateway = (String) order.get("gateway");
            String alipay = "alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(q.url("payment/pay?orderId=" + order.get("orderId")), "UTF-8");
            if ("ALIPAY_TRANS_N".equalsIgnoreCase(gateway)) {
                JsonObject m = new JsonObject();
                m.addProperty("redirect_url", alipay);
                return new Router.Raw("application/json; charset=utf-8", m.toString());
            }
            String call = "UPOP".equalsIgnoreCase(gateway) ? "n_openUPOP('{&quot;dynamic_code&quot;:&quot;" + order.get("orderId") + "&quot;}')"
                    : gateway.toLowerCase().startsWith("alipay") ? "n_openAlipay('" + alipay + "')" : null;
            return new Router.Raw("text/html; charset=utf-8", html("订单 " + order.get("orderId"),
                    "<p>" + order.get("amount") + " USD ≈ " + order.get("cny") + " CNY · " + gateway + " · " + order.get("status") + "</p>"
                            + (call == null ? "" : "<button onclick=\"window.android." + call + "\">去支付</button>")
                            + "<button onclick=\"window.android.n_symbols('')\">去交易</button>"));
        });

        // the web recharge page (links.charge): opened with ?v&mt4id&token, it tops up through h5/topup
        r.get("h5/recharge", false, q -> {
            JsonObject page = s.data.getAsJsonObject("payPage");
            StringBuilder b = new StringBuilder("<form action=\"topup\"><input type=\"hidden\" name=\"mt4id\" value=\"" + q.i("mt4id", -1)
                    + "\"><input type=\"hidden\" name=\"token\" value=\"" + q.str("token", "") + "\"><select name=\"amount\">");
            for (JsonElement e : page.getAsJsonArray("payGroups")) b.append("<option>").append(e.getAsJsonObject().get("amount").getAsString()).append("</option>");
            b.append("</select><select name=\"gateway\">");
            for (JsonElement e : page.getAsJsonArray("payGateways")) {
                JsonObject g = e.getAsJsonObject();
                b.append("<option value=\"").append(g.get("gateway").getAsString()).append("\">").append(g.get("name").getAsString()).append("</option>");
            }
            return new Router.Raw("text/html; charset=utf-8", html("充值", b.append("</select><button>充值</button></form>")
                    .append(s.byToken(q.str("token")) == null ? "<button onclick=\"window.android.n_register('')\">注册</button>" : "").toString()));
        });

        r.get("h5/topup", false, q -> {
            Object o = topup(s, p, s.byToken(q.str("token")), q.i("mt4id", -1), q.str("amount", ""), q.str("gateway", ""));
            String text = o instanceof Router.Reply ? ((Router.Reply) o).message : null;
            return new Router.Raw("text/html; charset=utf-8", text != null ? html("充值", "<p>" + text + "</p>")
                    : html("充值", "<script>location.replace('../payment/pay?orderId=" + ((Map<?, ?>) o).get("orderId") + "')</script>"));
        });

        // pending until handled; the balance is not touched here
        r.post("withdraw/applyNew", true, q -> {
            State.Mt4 m = s.mt4(q.i("mt4id", -1));
            if (m == null || m.owner != q.account) return Router.fail(110, "MT4 account not found");
            if (!s.data.getAsJsonArray("withdrawTypes").contains(new JsonPrimitive(q.str("type", "")))) return Router.fail(112, "unknown withdraw type");
            double amount = q.d("amount", 0);
            if (amount <= 0) return Router.fail(100, "请输入提现金额");
            double pending = 0;
            for (Map<String, Object> w : p.withdrawals) if (w.get("mt4id").equals(m.id) && "PENDING".equals(w.get("status"))) pending += (Double) w.get("amount");
            if (amount > s.area(MarketState.class).freeMargin(m) - pending) return Router.fail(113, "insufficient balance");
            long now = System.currentTimeMillis();
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("id", s.nextId());
            w.put("mt4id", m.id);
            w.put("amount", amount);
            w.put("type", q.str("type"));
            for (String k : new String[]{"accountNumber", "accountName", "bankName", "bankAddress", "mobile", "address"}) w.put(k, q.str(k, ""));
            w.put("status", "PENDING");
            w.put("createTime", State.time(now));
            p.withdrawals.add(w);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("returnCoupon", "0");
            d.put("mark", "OK");
            d.put("amount", String.valueOf(amount));
            d.put("take", "0");
            d.put("total", String.valueOf(now));
            return d;
        });

        // {total, page, size, list}: the account's records of the date range (yyyy-MM-dd, inclusive), newest first, page from 1
        r.get("payment/recordsNew", true, q -> records(s, p.orders, q));
        r.get("withdraw/recordsNew", true, q -> records(s, p.withdrawals, q));
    }

    private static double quota(State s, PayState p, int mt4, String gateway) {
        double left = 0;
        for (JsonElement e : s.data.getAsJsonObject("payPage").getAsJsonArray("payGateways"))
            if (e.getAsJsonObject().get("gateway").getAsString().equals(gateway)) left = e.getAsJsonObject().get("dailyQuota").getAsDouble();
        String today = State.time(System.currentTimeMillis()).substring(0, 10);
        for (Map<String, Object> o : p.orders)
            if (o.get("mt4id").equals(mt4) && gateway.equals(o.get("gateway")) && ((String) o.get("createTime")).startsWith(today)) left -= (Double) o.get("amount");
        return Math.max(0, left);
    }

    /** The new order, or the Reply that refuses it. */
    private static Object topup(State s, PayState p, State.Account caller, int mt4id, String amountText, String gateway) {
        State.Mt4 m = s.mt4(mt4id);
        if (caller == null || m == null || m.owner != caller) return Router.fail(110, "MT4账户不存在");
        JsonObject g = null;
        for (JsonElement e : s.data.getAsJsonObject("payPage").getAsJsonArray("payGateways"))
            if (e.getAsJsonObject().get("gateway").getAsString().equals(gateway)) g = e.getAsJsonObject();
        if (g == null) return Router.fail(121, "未知的支付通道");
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) return Router.fail(100, "请输入充值金额");
        if (amount > g.get("limit").getAsDouble() || amount > quota(s, p, mt4id, gateway)) return Router.fail(100, "超出该通道的限额");
        double rate = s.data.getAsJsonObject("exchangeRates").getAsJsonObject("buy").get("CNY").getAsDouble();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderId", "R" + s.nextId());
        o.put("mt4id", m.id);
        o.put("amount", amount);
        o.put("cny", Math.round(amount * rate * 100) / 100.0);
        o.put("gateway", gateway);
        o.put("status", "UNPAID");
        o.put("createTime", State.time(System.currentTimeMillis()));
        p.orders.add(o);
        return o;
    }

    private static Object records(State s, List<Map<String, Object>> all, Router.Req q) {
        State.Mt4 m = s.mt4(q.i("mt4id", -1));
        if (m == null || m.owner != q.account) return Router.fail(110, "MT4 account not found");
        String from = q.str("startDate", ""), to = q.str("endDate", "");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Map<String, Object> o = all.get(i);
            String day = ((String) o.get("createTime")).substring(0, 10);
            if (o.get("mt4id").equals(m.id) && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) mine.add(o);
        }
        int page = Math.max(1, q.i("page", 1)), size = Math.max(1, q.i("size", 10));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", mine.size());
        d.put("page", page);
        d.put("size", size);
        d.put("list", mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size)));
        return d;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        for (Map<String, Object> o : list) if (value.equals(o.get(key))) return o;
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
