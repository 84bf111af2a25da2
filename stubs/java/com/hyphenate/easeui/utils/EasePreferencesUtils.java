/*
 * Stand-in for the EaseUI kit's EasePreferencesUtils (the kit is not served): the kit's
 * preferences for the chat being opened (the other party's avatar and name) and the pinned
 * ("top") conversations.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class EasePreferencesUtils {
    private final SharedPreferences preferences;

    public EasePreferencesUtils(Context context) {
        preferences = context.getSharedPreferences("ease_chat", Context.MODE_PRIVATE);
    }

    public void setChatOppositeHeadUrl(String url) {
        preferences.edit().putString("chat_opposite_head_url", url).apply();
    }

    public void setChatOppositeName(String name) {
        preferences.edit().putString("chat_opposite_name", name).apply();
    }

    public boolean getChatMessageTop(String id) {
        return preferences.getBoolean("chat_message_top_" + id, false);
    }
}
