/*
 * Part of the backend stand-in (stubs/): user search, friend requests, the address book, remarks,
 * deleting, blocking and reporting.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.ApiServer.Refused;

public class FriendApi {
    private final Map<Integer, Map<Integer, String>> friends = new HashMap<>();
    private final List<int[]> requests = new ArrayList<>();
    private final Set<String> blocks = new HashSet<>();
    public final List<String> reports = new ArrayList<>();

    /** Request ids are positions + 1; each request is {from, to, status 10/20/30}. */
    public synchronized int request(int from, int to) {
        requests.add(new int[]{from, to, 10});
        return requests.size();
    }

    public synchronized boolean areFriends(int a, int b) {
        return friends.getOrDefault(a, new HashMap<>()).containsKey(b);
    }

    public synchronized Set<Integer> friendsOf(int id) {
        return new HashSet<>(friends.getOrDefault(id, new HashMap<>()).keySet());
    }

    public synchronized void befriend(int a, int b) {
        friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).put(b, "");
        friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).put(a, "");
    }

    private synchronized String remark(int me, int friend) {
        return friends.getOrDefault(me, new HashMap<>()).getOrDefault(friend, "");
    }

    private static Map<String, Object> card(Users.User user) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", user.id);
        card.put("head_img", user.head_img);
        card.put("user_nickname", user.user_nickname);
        card.put("chat_id", user.chat_id);
        card.put("mobile", user.mobile);
        card.put("sex", user.sex);
        card.put("attach", user.attach);
        card.put("address", user.address);
        return card;
    }

    static FriendApi register(ApiServer server) {
        FriendApi api = new FriendApi();
        Users users = server.users;
        server.route("/api/friend/seek", call -> {
            call.me();
            String key = call.param("key");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Users.User user : users.all()) {
                if (user.mobile.equals(key) || user.chat_id.equals(key) || user.user_nickname.contains(key)) {
                    found.add(card(user));
                }
            }
            return found;
        });
        server.route("/api/friend/add", call -> {
            Users.User me = call.me();
            Users.User to = users.byId(call.intParam("class_id"));
            if (to == null) {
                throw new Refused("用户不存在");
            }
            synchronized (api) {
                if (api.blocks.contains(to.id + ">" + me.id)) {
                    throw new Refused("对方已将你拉黑");
                }
                if (api.areFriends(me.id, to.id)) {
                    throw new Refused("你们已经是好友了");
                }
                for (int[] r : api.requests) {
                    if (r[0] == me.id && r[1] == to.id && r[2] == 10) {
                        throw new Refused("已发送过好友申请");
                    }
                }
                api.request(me.id, to.id);
            }
            server.messages.add(to.id, "好友申请", me.user_nickname + " 请求添加你为好友");
            call.msg = "好友申请已发送";
            return null;
        });
        server.route("/api/friend/audit_list", call -> {
            Users.User me = call.me();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (api) {
                for (int i = api.requests.size() - 1; i >= 0; i--) {
                    int[] r = api.requests.get(i);
                    if (r[1] == me.id) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("id", i + 1);
                        item.put("status", r[2]);
                        item.put("info", card(users.byId(r[0])));
                        list.add(item);
                    }
                }
            }
            return list;
        });
        server.route("/api/friend/audit", call -> {
            Users.User me = call.me();
            int status = call.intParam("status");
            synchronized (api) {
                int id = call.intParam("alr_id");
                if (id < 1 || id > api.requests.size() || api.requests.get(id - 1)[1] != me.id) {
                    throw new Refused("申请不存在");
                }
                int[] r = api.requests.get(id - 1);
                if (r[2] != 10) {
                    throw new Refused("该申请已处理");
                }
                if (status != 20 && status != 30) {
                    throw new Refused("参数错误 status");
                }
                r[2] = status;
                if (status == 30) {
                    api.befriend(r[0], r[1]);
                }
                server.messages.add(r[0], "好友申请", me.user_nickname + (status == 30 ? " 通过了你的好友申请" : " 拒绝了你的好友申请"));
            }
            call.msg = status == 30 ? "已添加" : "已拒绝";
            return null;
        });
        server.route("/api/friend/address_book", call -> {
            Users.User me = call.me();
            String key = call.optParam("key", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : api.friendsOf(me.id)) {
                Map<String, Object> card = card(users.byId(id));
                card.put("remarks", api.remark(me.id, id));
                if (key.isEmpty() || ((String) card.get("user_nickname")).contains(key) || ((String) card.get("remarks")).contains(key)) {
                    list.add(card);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("data", list);
            return reply;
        });
        server.route("/api/friend/details", call -> {
            Users.User me = call.me();
            Users.User user = users.byId(call.intParam("friend_id"));
            if (user == null) {
                throw new Refused("用户不存在");
            }
            Map<String, Object> card = card(user);
            card.put("remarks", api.remark(me.id, user.id));
            card.put("is_f", api.areFriends(me.id, user.id) ? 10 : 20);
            return card;
        });
        server.route("/api/friend/is_f", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("is_f", api.areFriends(call.me().id, call.intParam("user_id")) ? 10 : 20);
            return reply;
        });
        server.route("/api/friend/remark", call -> {
            Users.User me = call.me();
            int friend = call.intParam("f_id");
            synchronized (api) {
                if (!api.areFriends(me.id, friend)) {
                    throw new Refused("对方不是你的好友");
                }
                api.friends.get(me.id).put(friend, call.param("remarks"));
            }
            call.msg = "备注已修改";
            return null;
        });
        server.route("/api/friend/delete", call -> {
            Users.User me = call.me();
            int friend = call.intParam("id");
            synchronized (api) {
                if (!api.areFriends(me.id, friend)) {
                    throw new Refused("对方不是你的好友");
                }
                api.friends.get(me.id).remove(friend);
                api.friends.get(friend).remove(me.id);
            }
            call.msg = "已删除";
            return null;
        });
        server.route("/api/friend/black", call -> {
            Users.User me = call.me();
            int other = call.intParam("black_id");
            synchronized (api) {
                api.blocks.add(me.id + ">" + other);
                api.friends.getOrDefault(me.id, new HashMap<>()).remove(other);
                api.friends.getOrDefault(other, new HashMap<>()).remove(me.id);
            }
            call.msg = "已拉黑";
            return null;
        });
        server.route("/api/friend/report", call -> {
            Users.User me = call.me();
            synchronized (api) {
                api.reports.add(me.id + ">" + call.intParam("to_user_id") + ": " + call.param("body"));
            }
            call.msg = "举报已提交";
            return null;
        });
        server.route("/api/friend/num", call -> {
            int me = call.me().id;
            int pending = 0;
            synchronized (api) {
                for (int[] r : api.requests) {
                    if (r[1] == me && r[2] == 10) {
                        pending++;
                    }
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("num", pending);
            return reply;
        });
        server.route("/api/friend/code_num", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("num", server.posts.unseen(call.me().id));
            return reply;
        });
        return api;
    }
}
