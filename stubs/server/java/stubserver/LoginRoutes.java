// Part of the stand-in for the app's backend, push server and quote feed: sign-in.
package stubserver;

final class LoginRoutes {
    static void register(Router r, State s) {
        // password login: username "86-<number>"; dataObject is the session token the app sends as Bearer
        r.post("loginNew", false, q -> {
            State.Account a = s.account(q.str("username"));
            if (a == null) return Router.fail(100, "该手机号尚未注册");
            if (!a.checkPassword(q.str("password"))) return Router.fail(100, "密码错误");
            return s.login(a);
        });
    }
}
