// Part of the stand-in for the app's backend, push server and quote feed: sign-in, registration, passwords, nicknames, uploads.
package stubserver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LoginRoutes {
    /** What sign-in keeps beside the accounts. */
    static final class Area {
        /** Numbers the carrier vouched for (verifyMobile), which may register. */
        final Set<String> verified = new HashSet<>();
        /** Account id -> sha256 of the password a one-click login handed out (the app signs in with it later). */
        final Map<Long, String> quickKeys = new HashMap<>();
        /** One-time token of findPassword -> account. */
        final Map<String, State.Account> resets = new HashMap<>();
        /** Account id -> its latest upload (UploadDataBean). */
        final Map<Long, Map<String, Object>> uploads = new HashMap<>();
    }

    /** The login screen looks for R.string.because in this text to offer the password login. */
    static final String NO_CARRIER = "本机号码认证失败，因为未取得运营商认证";

    static void register(Router r, State s) {
        Area area = s.area(Area.class);

        // username "86-<number>". Without accessCode: password login, dataObject = session token.
        // With accessCode (the carrier's token for the number): one-click login, dataObject =
        // Base64(Base64(token + "&&&" + password) + "123456") with a password this route accepts later.
        r.post("loginNew", false, q -> {
            State.Account a = s.account(q.str("username"));
            String accessCode = q.str("accessCode");
            if (accessCode == null) {
                if (a == null) return Router.fail(502, "");
                String key = area.quickKeys.get(a.id);
                if (!a.checkPassword(q.str("password")) && (key == null || !key.equals(State.sha256(q.str("password", "")))))
                    return Router.fail(107, "");
                return s.login(a);
            }
            if (accessCode.isEmpty()) return Router.fail(100, NO_CARRIER + "，请使用手机号密码登录");
            if (a == null) return Router.fail(126, "");
            String password = UUID.randomUUID().toString().replace("-", "");
            area.quickKeys.put(a.id, State.sha256(password));
            String inner = b64(s.login(a) + "&&&" + password);
            return b64(inner + "123456");
        });

        // MT4Users; an upload counts as the user's attachment
        r.get("user/mt4Users", true, q -> {
            Map<String, Object> m = mt4Users(q.account), upload = area.uploads.get(q.account.id);
            if (upload != null) {
                m.put("accountStatus", "1");
                m.put("attachment_id", String.valueOf(upload.get("id")));
            }
            return m;
        });

        r.post("verifyMobile", false, q -> {
            if (q.str("accessCode", "").isEmpty()) return Router.fail(100, NO_CARRIER);
            if (s.account(q.str("mobile")) != null) return Router.fail(104, "");
            String mobile = State.mobile(q.str("mobile"));
            area.verified.add(mobile);
            return mobile;
        });

        // RegistDataBean: the new user's LIVE account
        r.post("registerNew", false, q -> {
            String mobile = State.mobile(q.str("username"));
            if (s.account(mobile) != null) return Router.fail(104, "");
            if (!area.verified.remove(mobile)) return Router.fail(100, "请先验证本机号码");
            State.Account a = s.createAccount(mobile, q.str("password"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cm", null);
            m.put("mt4id", a.mt4("LIVE").id);
            return m;
        });

        // mobileVerifyCode: the carrier's token for the number; dataObject = one-time token for changePassword
        r.post("findPassword", false, q -> {
            State.Account a = s.account(q.str("username"));
            if (a == null) return Router.fail(502, "");
            if (q.str("mobileVerifyCode", "").isEmpty()) return Router.fail(100, NO_CARRIER);
            String token = UUID.randomUUID().toString().replace("-", "");
            area.resets.put(token, a);
            return token;
        });

        // token: findPassword's one-time token, or a session token of the same user. Ends the user's sessions.
        r.post("changePassword", false, q -> {
            State.Account a = s.account(q.str("username"));
            String token = q.str("token", "");
            if (a == null || (area.resets.get(token) != a && s.byToken(token) != a)) return Router.fail(109, "");
            area.resets.remove(token);
            area.quickKeys.remove(a.id);
            a.setPassword(q.str("password"));
            s.logout(a);
            return "";
        });

        // The app sends the phone number as "token"; the user is the Bearer token's.
        // the nickname of the user whose phone the app sends as "token"; none for an unknown phone
        r.get("user/nickName", false, q -> {
            State.Account a = s.account(q.str("token", ""));
            if (a == null || a.nickname.isEmpty()) return null;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickName", a.nickname);
            return m;
        });

        // The circle tells own posts by nickname, so a nickname belongs to one user.
        r.post("user/updateNickName", true, q -> {
            String nick = q.str("nickName", "").trim();
            if (nick.isEmpty()) return Router.fail(100, "昵称不能为空");
            for (State.Account o : s.accounts)
                if (o != q.account && nick.equals(o.nickname)) return Router.fail(100, "昵称已被使用");
            q.account.nickname = nick;
            return nick;
        });

        // whether the account's group pays commission, as the market's orders charge it
        r.post("user/mt4Group", true, q -> {
            State.Mt4 m = s.mt4(q.i("mt4id", -1));
            if (m == null || m.owner != q.account) return Router.fail(110, "");
            return s.area(MarketState.class).paysCommission(m);
        });

        // multipart: part "file" (with filename), optional text part "params" naming the type
        r.post("upload", true, q -> {
            Map<String, String> names = new HashMap<>();
            Map<String, byte[]> parts = multipart(q, names);
            String file = names.get("file");
            if (file == null || parts.get("file").length == 0) return Router.fail(100, "没有文件");
            int dot = file.lastIndexOf('.');
            String suffix = dot < 0 ? "" : file.substring(dot + 1).toUpperCase();
            byte[] params = parts.get("params");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("date", System.currentTimeMillis());
            m.put("fileName", UUID.randomUUID().toString());
            m.put("fileSuffix", suffix);
            m.put("id", s.nextId());
            m.put("objectId", q.account.id);
            m.put("type", params == null ? suffix : new String(params, StandardCharsets.UTF_8).trim());
            area.uploads.put(q.account.id, m);
            return m;
        });
    }

    static Map<String, Object> mt4Users(State.Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("fullname", a.fullname);
        m.put("accountStatus", "0");
        m.put("score", BigDecimal.valueOf(a.score).toPlainString());
        Map<String, Object> circle = new LinkedHashMap<>();
        circle.put("nickName", a.nickname);
        circle.put("image", a.image);
        m.put("circleUserInfo", circle);
        List<Map<String, Object>> l = new ArrayList<>();
        for (State.Mt4 t : a.mt4s) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("mt4id", t.id);
            b.put("type", t.type);
            l.add(b);
        }
        m.put("mt4Users", l);
        return m;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    /** Parts of a multipart/form-data body by name; names gets each file part's filename. */
    private static Map<String, byte[]> multipart(Router.Req q, Map<String, String> names) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = q.contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String body = new String(q.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + q.contentType.substring(b + 9).replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            Matcher m = DISPOSITION.matcher(part.substring(0, end));
            if (!m.find()) continue;
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            parts.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            if (m.group(2) != null) names.put(m.group(1), m.group(2));
        }
        return parts;
    }
}
