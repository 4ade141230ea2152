// Part of the stand-in for the app's backend, push server and quote feed: the circle (community feed).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Posts, their comments and replies, likes per user and ads. A signed-in user writes under the nickname of
 * his account; the seed's circleUsers whose nickname is an account's are that account. Beans as CircleListBean.
 */
final class CircleRoutes {
    static final class User {
        final State.Account account;
        final String name, image;
        final int level;

        User(State.Account account, String name, String image, int level) {
            this.account = account;
            this.name = name;
            this.image = image;
            this.level = level;
        }

        String nick() {
            return account != null ? account.nickname : name;
        }
    }

    static class Item {
        final long id;
        final User author;
        final String text;
        final long time;
        final Set<User> likes = new LinkedHashSet<>();

        Item(long id, User author, String text, long time) {
            this.id = id;
            this.author = author;
            this.text = text;
            this.time = time;
        }
    }

    static final class Post extends Item {
        String type = "2", top = "0";
        final List<String> pictures = new ArrayList<>();
        /** Top-level comments, newest first. */
        final List<Comment> comments = new ArrayList<>();

        Post(long id, User author, String text, long time) {
            super(id, author, text, time);
        }
    }

    static final class Comment extends Item {
        final Post post;
        final List<Comment> replies = new ArrayList<>();

        Comment(long id, User author, String text, long time, Post post) {
            super(id, author, text, time);
            this.post = post;
        }
    }

    static final class Circle {
        final List<Post> posts = new ArrayList<>();
        final Map<Long, Comment> comments = new HashMap<>();
        private final Map<Object, User> users = new HashMap<>();
    }

    static void register(Router r, final State s) {
        final Circle c = s.area(Circle.class);
        seed(s, c);
        // the seed's pictures and avatars, each a square of its own colour
        Set<String> images = new LinkedHashSet<>();
        for (User u : c.users.values()) images.add(u.image);
        for (Post p : c.posts) images.addAll(p.pictures);
        for (JsonElement e : s.seed("circleAds")) images.add(e.getAsJsonObject().get("picture").getAsString());
        for (final String path : images) {
            if (!path.isEmpty() && !path.startsWith("http")) r.get(path, false, q -> new Router.Raw("image/png", HomeRoutes.png(240, 240, path.hashCode())));
        }

        // pinned posts first, then the newest; past the end an empty page
        r.get("circle/circleList", false, q -> {
            List<Post> all = new ArrayList<>(c.posts);
            all.sort(Comparator.comparing((Post p) -> !"1".equals(p.top)).thenComparing(p -> -p.time));
            List<Object> out = new ArrayList<>();
            for (Post p : page(all, q.i("page", 0), q.i("size", 10))) out.add(post(s, q, p));
            return out;
        });

        // title is "<webUrl>,<origin>" as JumpDistributionUtils reads it; a web page's origin is its address
        r.get("circle/advertisingList", false, q -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : s.seed("circleAds")) {
                JsonObject a = e.getAsJsonObject();
                String web = a.get("webUrl").getAsString(), origin = a.get("origin").getAsString();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("content", a.get("content").getAsString());
                m.put("title", web + "," + ("0".equals(web) ? q.url(origin) : origin));
                m.put("pictures", Collections.singletonList(Collections.singletonMap("url", q.url(a.get("picture").getAsString()))));
                out.add(m);
            }
            return out;
        });

        // circleComments: the hot comments, those liked, most liked first, at most 3
        r.get("circle/circleDetails", false, q -> {
            Post p = find(c, q.l("circleId", -1));
            if (p == null) return Router.fail(100, "帖子不存在");
            List<Comment> hot = new ArrayList<>();
            for (Comment k : p.comments) if (!k.likes.isEmpty()) hot.add(k);
            hot.sort(Comparator.comparing((Comment k) -> -k.likes.size()));
            Map<String, Object> m = post(s, q, p);
            m.put("circleComments", comments(s, q, page(hot, 0, 3)));
            return m;
        });

        r.get("circle/commentList", false, q -> {
            Post p = find(c, q.l("circleId", -1));
            if (p == null) return Router.fail(100, "帖子不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("circleComments", comments(s, q, page(p.comments, q.i("page", 0), q.i("size", 10))));
            return m;
        });

        // one call likes and unlikes: the caller's like on the post (commentId -1) or comment (circleId -1) toggles
        r.post("circle/like", true, q -> {
            User u = user(c, q.account);
            if (u.nick().isEmpty()) return Router.fail(100, "请先设置昵称");
            long commentId = q.l("commentId", -1);
            Item item = commentId == -1 ? find(c, q.l("circleId", -1)) : c.comments.get(commentId);
            if (item == null) return Router.fail(100, "内容不存在");
            if (item.likes.remove(u)) return "0";
            item.likes.add(u);
            return "1";
        });

        // a comment on the post circleId, or with circleId -1 a reply to the comment commentId
        r.post("circle/comment", true, q -> {
            User u = user(c, q.account);
            if (u.nick().isEmpty()) return Router.fail(100, "请先设置昵称");
            String text = q.str("content", "").trim();
            if (text.isEmpty()) return Router.fail(100, "请输入内容");
            long commentId = q.l("commentId", -1);
            Comment parent = commentId == -1 ? null : c.comments.get(commentId);
            Post p = parent != null ? parent.post : find(c, q.l("circleId", -1));
            if (p == null || (commentId != -1 && parent == null)) return Router.fail(100, "内容不存在");
            Comment k = new Comment(s.nextId(), u, text, System.currentTimeMillis(), p);
            if (parent == null) {
                p.comments.add(0, k);
                c.comments.put(k.id, k);
            } else {
                parent.replies.add(k);
            }
            return post(s, q, p);
        });

        r.post("circle/delete", true, q -> {
            Post p = find(c, q.l("id", -1));
            if (p == null) return Router.fail(100, "帖子不存在");
            if (p.author.account != q.account) return Router.fail(100, "只能删除自己的帖子");
            c.posts.remove(p);
            for (Comment k : p.comments) c.comments.remove(k.id);
            return "1";
        });

        r.post("circle/addCircle", true, q -> {
            User u = user(c, q.account);
            if (u.nick().isEmpty()) return Router.fail(100, "请先设置昵称");
            String text = q.str("content", "").trim();
            if (text.isEmpty()) return Router.fail(100, "请输入内容");
            Post p = new Post(s.nextId(), u, text, System.currentTimeMillis());
            c.posts.add(p);
            TaskRoutes.event(s, q.account, "3");
            return String.valueOf(p.id);
        });
    }

    /** circleUsers {nickName, image, level (not for an account's)}; circlePosts {nickName, type, top, minutesAgo, content, pictures, likes
     * (nicknames), comments {nickName, minutesAgo, comment, likes, replies {nickName, comment}}}. */
    private static void seed(State s, Circle c) {
        for (JsonElement e : s.seed("circleUsers")) {
            JsonObject o = e.getAsJsonObject();
            String nick = o.get("nickName").getAsString();
            State.Account a = null;
            for (State.Account x : s.accounts) if (x.nickname.equals(nick)) a = x;
            User u = new User(a, nick, o.get("image").getAsString(), o.has("level") ? o.get("level").getAsInt() : 0);
            c.users.put(a != null ? a : nick, u);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : s.seed("circlePosts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post(s.nextId(), seedUser(c, o.get("nickName").getAsString()), o.get("content").getAsString(), now - o.get("minutesAgo").getAsLong() * 60000);
            p.type = o.get("type").getAsString();
            p.top = o.get("top").getAsString();
            for (JsonElement x : o.getAsJsonArray("pictures")) p.pictures.add(x.getAsString());
            likes(c, o, p);
            for (JsonElement x : o.getAsJsonArray("comments")) {
                JsonObject ko = x.getAsJsonObject();
                Comment k = new Comment(s.nextId(), seedUser(c, ko.get("nickName").getAsString()), ko.get("comment").getAsString(), now - ko.get("minutesAgo").getAsLong() * 60000, p);
                likes(c, ko, k);
                for (JsonElement y : ko.getAsJsonArray("replies")) {
                    k.replies.add(new Comment(s.nextId(), seedUser(c, y.getAsJsonObject().get("nickName").getAsString()), y.getAsJsonObject().get("comment").getAsString(), k.time, p));
                }
                p.comments.add(k);
                c.comments.put(k.id, k);
            }
            p.comments.sort(Comparator.comparing((Comment k) -> -k.time));
            c.posts.add(p);
        }
    }

    private static User seedUser(Circle c, String nick) {
        for (User u : c.users.values()) if (u.name.equals(nick)) return u;
        throw new IllegalStateException("circleUsers lacks " + nick);
    }

    private static void likes(Circle c, JsonObject o, Item item) {
        for (JsonElement x : o.getAsJsonArray("likes")) item.likes.add(seedUser(c, x.getAsString()));
    }

    private static User user(Circle c, State.Account a) {
        User u = c.users.get(a);
        if (u == null) c.users.put(a, u = new User(a, "", "", 0));
        return u;
    }

    /** An account's level as the member centre has it: the first of data.json "levels" whose exp its growth is below. */
    private static int level(State s, User u) {
        if (u.account == null) return u.level;
        int growth = s.area(TaskRoutes.Tasks.class).of(u.account).levelp, level = 1;
        for (JsonElement e : s.seed("levels")) {
            level = e.getAsJsonObject().get("id").getAsInt();
            if (growth < e.getAsJsonObject().get("exp").getAsDouble()) break;
        }
        return level;
    }

    private static Post find(Circle c, long id) {
        for (Post p : c.posts) if (p.id == id) return p;
        return null;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= all.size() || size <= 0 ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static Map<String, Object> userInfo(State s, Router.Req q, User u, boolean level) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickName", u.nick());
        m.put("image", q.url(u.account != null ? u.account.image : u.image));
        if (level) m.put("level", Collections.singletonMap("id", level(s, u)));
        return m;
    }

    private static List<Object> likers(State s, Router.Req q, Item item) {
        List<Object> out = new ArrayList<>();
        for (User u : item.likes) out.add(Collections.singletonMap("circleUserInfo", userInfo(s, q, u, false)));
        return out;
    }

    private static Map<String, Object> post(State s, Router.Req q, Post p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("type", p.type);
        m.put("top", p.top);
        m.put("newDate", State.time(p.time));
        m.put("content", p.text);
        List<Object> pictures = new ArrayList<>();
        for (String url : p.pictures) pictures.add(Collections.singletonMap("url", q.url(url)));
        m.put("pictures", pictures);
        m.put("circleUserInfo", userInfo(s, q, p.author, true));
        m.put("likes", likers(s, q, p));
        m.put("comments", comments(s, q, p.comments));
        return m;
    }

    private static List<Object> comments(State s, Router.Req q, List<Comment> list) {
        List<Object> out = new ArrayList<>();
        for (Comment k : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", k.id);
            m.put("comment", k.text);
            m.put("newDate", State.time(k.time));
            m.put("circleUserInfo", userInfo(s, q, k.author, false));
            m.put("likes", likers(s, q, k));
            List<Object> replies = new ArrayList<>();
            for (Comment x : k.replies) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("comment", x.text);
                r.put("circleUserInfo", Collections.singletonMap("nickName", x.author.nick()));
                replies.add(r);
            }
            m.put("childComment", replies);
            out.add(m);
        }
        return out;
    }
}
