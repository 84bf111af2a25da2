/*
 * Part of the backend stand-in (stubs/): the registered users and their login tokens, in memory.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds the registered users by id in insertion order, numbering them from 1, and finds them by
 * id, mobile or token. Login issues a fresh random token, so the user's earlier token no longer
 * matches. The gem balance is kept as a decimal string in user_money, which spend parses and
 * rewrites.
 */
public class Users {
    private final Map<Integer, User> byId = new LinkedHashMap<>();
    private int nextId = 1;

    public static class User {
        public int id;
        public String mobile;
        public transient String password;
        public transient String token;
        public int is_set = 10;
        public String user_nickname;
        public String head_img = "";
        public int sex;
        public String address = "";
        public String address_code = "";
        public String attach = "";
        public String user_money = "0";
        public int sex_consume_num = 10;
        public String invite_code;
        public String chat_id;
        public transient String open_id;
        /** The region-filter permission: 10 none, 30 granted; when it was bought, until when (ms). */
        public transient int power_status = 10;
        public transient String power_time = "";
        public transient long power_until;
    }

    /** Takes the gems from the user's balance; false, taking none, when the balance is short. */
    public synchronized boolean spend(User user, int gems) {
        int money = Integer.parseInt(user.user_money);
        if (money < gems) {
            return false;
        }
        user.user_money = String.valueOf(money - gems);
        return true;
    }

    public synchronized User register(String mobile, String password) {
        User user = new User();
        user.id = nextId++;
        user.mobile = mobile;
        user.password = password;
        user.user_nickname = "用户" + mobile.substring(mobile.length() - 4);
        user.invite_code = String.format("KN%05d", user.id);
        user.chat_id = "kn_" + user.id;
        byId.put(user.id, user);
        return user;
    }

    public synchronized User byMobile(String mobile) {
        for (User user : byId.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User byId(int id) {
        return byId.get(id);
    }

    public synchronized User byToken(String token) {
        if (token == null) {
            return null;
        }
        for (User user : byId.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<User> all() {
        return new ArrayList<>(byId.values());
    }

    /** Gives the user a new token and answers the login reply: {userinfo: {id, is_set, token, ...}}. */
    public synchronized Map<String, Object> login(User user) {
        user.token = UUID.randomUUID().toString();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id);
        info.put("is_set", user.is_set);
        info.put("token", user.token);
        info.put("user_nickname", user.user_nickname);
        info.put("head_img", user.head_img);
        info.put("mobile", user.mobile);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("userinfo", info);
        return reply;
    }
}
