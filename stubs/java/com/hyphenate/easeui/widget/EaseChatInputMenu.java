/*
 * Stand-in for the EaseUI kit's EaseChatInputMenu (the kit is not served): the primary menu (a
 * text box, the "more" button and the send button), an emoji menu (empty: there are no emoji
 * pictures here) and the extend menu holding the registered items.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.kanni.R;

public class EaseChatInputMenu extends LinearLayout {
    private final View primaryMenu;
    private final View emojiconMenu;
    private final LinearLayout extendMenu;
    private ChatInputMenuListener listener;

    /**
     * Only the send callback is declared here, whereas the kit's own listener also has callbacks
     * for the press-to-speak button and for big emoji clicks.
     */
    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_input_menu, this);
        primaryMenu = findViewById(R.id.ease_primary_menu);
        emojiconMenu = findViewById(R.id.ease_emojicon_menu);
        extendMenu = findViewById(R.id.ease_extend_menu);
        final EditText editText = findViewById(R.id.ease_edit_text);
        findViewById(R.id.btn_more).setOnClickListener(v -> toggleMore());
        findViewById(R.id.ease_btn_send).setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (!content.trim().isEmpty() && listener != null) {
                editText.setText("");
                listener.onSendMessage(content);
            }
        });
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public void registerExtendMenuItem(String name, int drawableRes, final int itemId,
                                       final EaseChatExtendMenuItemClickListener clickListener) {
        TextView item = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.ease_chat_extend_menu_item, extendMenu, false);
        item.setText(name);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setOnClickListener(v -> clickListener.onClick(itemId, v));
        extendMenu.addView(item);
    }

    public void toggleMore() {
        extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void hideExtendMenuContainer() {
        extendMenu.setVisibility(GONE);
    }

    public View getPrimaryMenu() {
        return primaryMenu;
    }

    public View getEmojiconMenu() {
        return emojiconMenu;
    }
}
