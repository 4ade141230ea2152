// Part of the stand-in for the app's backend, push server and quote feed: start-up, customer service, links, push dialogs, message counts.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShellRoutes {
    /** Customer service: the agent (serviceId) each user mobile or visitor id chats with. */
    static final class Cs {
        final Map<String, String> agentOf = new HashMap<>();
        /** Progress points (target/process) each user has reached, with their marks. */
        final Map<Long, Map<Integer, String>> reached = new HashMap<>();
    }

    static void register(Router r, State s) {
        Cs cs = s.area(Cs.class);
        // visitor IM identity: a new visitor id (or the known one sent as userId) and its agent
        r.post("yunxin/generateTemporaryId", false, q -> {
            String id = q.str("userId", "");
            if (!id.startsWith("visitor") || !cs.agentOf.containsKey(id)) id = "visitor" + s.nextId();
            return map("userId", id, "serviceId", assign(s, cs, id));
        });

        // AccountInfoBean of the agent for a user mobile ("86-" or not), a visitor id, or an agent's own id
        r.post("yunxin/getServiceIdByMobile", false, q -> {
            String who = State.mobile(q.str("mobile", ""));
            JsonObject agent = agent(s, who);
            if (agent == null && (cs.agentOf.containsKey(who) || s.account(who) != null)) agent = agent(s, assign(s, cs, who));
            if (agent == null) return new Router.Reply(0, "未找到该用户的客服", null);
            List<Map<String, Object>> auto = new ArrayList<>();
            for (JsonElement e : agent.getAsJsonArray("yunxinAuto")) {
                JsonObject a = e.getAsJsonObject();
                auto.add(map("title", a.get("title").getAsString(), "link", a.has("link") ? q.url(a.get("link").getAsString()) : null));
            }
            return map("serviceId", agent.get("serviceId").getAsString(), "picAddress", q.url(agent.get("picAddress").getAsString()), "yunxinAuto", auto);
        });

        r.get("admin/withdrawal/withdrawalPrompt", false, q -> s.seed("withdrawalPrompts"));

        // store-review switch: "1" hides trading for a clientType/versionCode listed in data.json
        r.get("trading/IOSTest2", false, q ->
                s.data.getAsJsonArray("inReview").contains(new JsonPrimitive(q.str("clientType") + "/" + q.str("versionCode"))) ? "1" : "0");

        r.post("banner", false, q -> {
            String type = q.str("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.seed("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                if (type != null && !type.equals(b.get("type").getAsString())) continue;
                b.addProperty("image", q.url(b.get("image").getAsString()));
                b.addProperty("url", q.url(b.get("url").getAsString()));
                out.add(b);
            }
            return out;
        });

        // AllUrlBean: "charge" carries the link of the asked type (the task screens ask "improvedInformation" and read it)
        r.post("user/variableUrl", false, q -> {
            JsonObject links = s.data.getAsJsonObject("links");
            String type = q.str("type");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("charge", type != null && links.has(type) ? q.url(links.get(type).getAsString()) : "");
            m.put("chargeType", links.get("chargeType").getAsString());
            m.put("improvedInformation", q.url(links.get("improvedInformation").getAsString()));
            return m;
        });

        r.get("link/afterLogin", true, q -> {
            State.Mt4 m = s.mt4(q.i("mt4Id", -1));
            if (m == null || m.owner != q.account) return Router.fail(110, "MT4 account not found");
            long now = System.currentTimeMillis();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : q.account.inbox) if (p.get("expireTime").getAsLong() > now) out.add(p);
            return out;
        });

        // the script the app injects into its web pages
        r.get("other/inject_android.js", false, q ->
                new Router.Raw("application/javascript; charset=utf-8", s.data.get("injectScript").getAsString()));

        // a progress point (pointId) the user reached, recorded with its mark; answers the points reached so far
        r.post("target/process", true, q -> {
            Map<Integer, String> points = cs.reached.computeIfAbsent(q.account.id, k -> new LinkedHashMap<>());
            points.put(q.i("pointId", 0), q.str("mark", ""));
            return map("reached", new ArrayList<>(points.keySet()));
        });

        r.post("link/messageNotify", true, q -> {
            State.Mt4 m = s.mt4(q.i("mt4Id", -1));
            if (m == null || m.owner != q.account) return Router.fail(110, "MT4 account not found");
            int n = q.account.inbox.size();
            q.account.inbox.clear();
            return String.valueOf(n);
        });

        // MessageCountBean: count = circle notices (tab dot), SYMBOL/SYSTEM/All = messages the app subtracts its read ones from
        r.get("message/count", true, q -> {
            Map<String, Integer> c = new LinkedHashMap<>();
            c.put("count", 0);
            c.put("SYMBOL", 0);
            c.put("SYSTEM", 0);
            for (JsonObject msg : s.messages) {
                int mt4 = msg.get("mt4id").getAsInt();
                if (mt4 != 0 && (s.mt4(mt4) == null || s.mt4(mt4).owner != q.account)) continue;
                String type = msg.get("type").getAsString();
                String key = "CIRCLE".equals(type) ? "count" : type;
                if (c.containsKey(key)) c.put(key, c.get(key) + 1);
            }
            c.put("All", c.get("SYMBOL") + c.get("SYSTEM"));
            return c;
        });

        // Shows a dialog on a run: form mobile, type (1 system, 2 activity image, 3 bottom bar), title, content,
        // url (image), background, ms, skip, jumpType, jumpUrl, days. Kept until link/messageNotify and pushed
        // at once when the app holds a push channel; dataObject tells whether it was pushed.
        r.post("admin/push", false, q -> {
            State.Account a = s.account(q.str("mobile"));
            if (a == null) return Router.fail(100, "no user with this mobile");
            JsonObject jump = new JsonObject();
            jump.addProperty("skip", q.i("skip", 0));
            jump.addProperty("type", q.i("jumpType", -1));
            jump.addProperty("url", q.str("jumpUrl", ""));
            JsonObject p = new JsonObject();
            JsonObject d = new JsonObject();
            int type = q.i("type", 1);
            long now = System.currentTimeMillis();
            p.addProperty("type", type);
            p.addProperty("createTime", now);
            p.addProperty("expireTime", now + q.i("days", 7) * 86400000L);
            if (type == 1) {
                d.addProperty("title", q.str("title"));
                d.addProperty("content", q.str("content"));
                d.add("left", jump);
                d.add("right", jump);
                p.add("systemDialog", d);
            } else if (type == 2) {
                d.addProperty("url", q.url(q.str("url", "")));
                d.add("next", jump);
                p.add("activityDialog", d);
            } else {
                d.addProperty("content", q.str("content"));
                d.addProperty("background", q.str("background"));
                d.addProperty("ms", q.i("ms", 5000));
                d.add("next", jump);
                p.add("bottomDialog", d);
            }
            a.inbox.add(p);
            return s.push.push(a.mobile, p);
        });
    }

    /** The agent a user or visitor already has, else the one with the fewest users. */
    private static String assign(State s, Cs cs, String who) {
        String id = cs.agentOf.get(who);
        if (id != null) return id;
        String best = null;
        int fewest = Integer.MAX_VALUE;
        for (JsonElement e : s.seed("csAgents")) {
            String a = e.getAsJsonObject().get("serviceId").getAsString();
            int n = Collections.frequency(cs.agentOf.values(), a);
            if (n < fewest) {
                fewest = n;
                best = a;
            }
        }
        cs.agentOf.put(who, best);
        return best;
    }

    private static JsonObject agent(State s, String serviceId) {
        for (JsonElement e : s.seed("csAgents")) if (e.getAsJsonObject().get("serviceId").getAsString().equals(serviceId)) return e.getAsJsonObject();
        return null;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
