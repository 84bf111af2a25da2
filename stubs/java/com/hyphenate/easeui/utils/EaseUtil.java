/*
 * Stand-in for the EaseUI kit's EaseUtil (the kit is not served).
 */
package com.hyphenate.easeui.utils;

import java.util.Map;

public class EaseUtil {
    /**
     * Whether a message's extension attributes carry the delete marker: the sender's id under
     * "em_delete_id", which the message sent on deleting a friend carries.
     */
    public static boolean hasContainSpecialDel(Map map) {
        return map != null && map.containsKey("em_delete_id");
    }
}
