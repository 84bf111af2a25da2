/*
 * Part of the backend stand-in (stubs/): each user's system messages, written when something
 * happens to that user elsewhere in the server (a friend request, a like, an order).
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Messages {
    private final Map<Integer, List<Map<String, Object>>> byUser = new HashMap<>();

    public synchronized void add(int userId, String title, String content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("title", title);
        message.put("content", content);
        message.put("create_time", now());
        byUser.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, message);
    }

    /** One page (from 1) of the user's messages, newest first. */
    public synchronized List<Map<String, Object>> page(int userId, int page, int size) {
        List<Map<String, Object>> all = byUser.getOrDefault(userId, new ArrayList<>());
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
