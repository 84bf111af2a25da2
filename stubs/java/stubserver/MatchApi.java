/*
 * Part of the backend stand-in (stubs/): the matching queue. Two waiting users are paired when
 * each fits the other's filters, as ExploreFragment sends them: self_sex the profile's sex,
 * self_area its address_code (a city's zip_code), like_sex 0 any, 1 man, 2 woman, like_area ""
 * any, else a city's zip_code. Until then a poll answers 520; a paired user gets status 10 with
 * the peer, and pays its sex_consume_num gems if it set a sex filter. A poll that reaches the
 * server just after the user quit (it was under way when the user quit) is answered 0, stop, and
 * does not queue the user again.
 */
package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.ApiServer.Refused;

public class MatchApi {
    /** A waiting user's filters: self_sex, self_area, like_sex, like_area. */
    private final Map<Integer, String[]> waiting = new LinkedHashMap<>();
    private final Map<Integer, Integer> paired = new HashMap<>();
    private final Map<Integer, Long> quitAt = new HashMap<>();

    static boolean fits(String[] seeker, String[] other) {
        boolean sex = seeker[2].equals("0") || seeker[2].equals(other[0]);
        boolean area = seeker[3].isEmpty() || seeker[3].equals(other[1]);
        return sex && area;
    }

    /** Queues the user with these filters; answers the peer's id once paired, else null. */
    public synchronized Integer match(int me, String[] filters) throws Refused {
        if (System.currentTimeMillis() - quitAt.getOrDefault(me, 0L) < 1000) {
            throw new Refused("已退出匹配");
        }
        Integer peer = paired.remove(me);
        if (peer != null) {
            return peer;
        }
        waiting.put(me, filters);
        for (Map.Entry<Integer, String[]> other : waiting.entrySet()) {
            int id = other.getKey();
            if (id != me && fits(filters, other.getValue()) && fits(other.getValue(), filters)) {
                waiting.remove(me);
                waiting.remove(id);
                paired.put(id, me);
                return id;
            }
        }
        return null;
    }

    public synchronized void quit(int me) {
        quitAt.put(me, System.currentTimeMillis());
        waiting.remove(me);
        paired.remove(me);
    }

    static MatchApi register(ApiServer server) {
        MatchApi api = new MatchApi();
        server.route("/api/match/matching", call -> {
            Users.User me = call.me();
            String[] filters = {call.optParam("self_sex", String.valueOf(me.sex)), call.optParam("self_area", me.address_code),
                    call.optParam("like_sex", "0"), call.optParam("like_area", "")};
            Integer peerId = api.match(me.id, filters);
            if (peerId == null) {
                throw new Refused(520, "正在匹配");
            }
            if (!filters[2].equals("0")) {
                server.users.spend(me, me.sex_consume_num);
            }
            Users.User peer = server.users.byId(peerId);
            Map<String, Object> match = new LinkedHashMap<>();
            match.put("id", peer.id);
            match.put("im", peer.chat_id);
            // the app adds its base address (NetUrlUtils.createPhotoUrl)
            match.put("head_img", peer.head_img);
            match.put("user_nickname", peer.user_nickname);
            match.put("attach", peer.attach);
            match.put("sex", peer.sex);
            match.put("status", 10);
            match.put("is_f", server.friends.areFriends(me.id, peer.id) ? 10 : 20);
            match.put("is_a", 0);
            return match;
        });
        server.route("/api/match/quit", call -> {
            api.quit(call.me().id);
            call.msg = "已退出匹配";
            return null;
        });
        return api;
    }
}
