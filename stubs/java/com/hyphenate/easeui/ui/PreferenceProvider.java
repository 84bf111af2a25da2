/*
 * Stand-in for the EaseUI kit's PreferenceProvider (the kit is not served): remembers the type of
 * the chat being opened (1 one-to-one, 2 group) in the kit's preferences.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceProvider {
    private final SharedPreferences preferences;

    public PreferenceProvider(Context context) {
        preferences = context.getSharedPreferences("ease_chat", Context.MODE_PRIVATE);
    }

    public void setChatType(int chatType) {
        preferences.edit().putInt("chat_type", chatType).apply();
    }
}
