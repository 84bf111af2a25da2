/*
 * Stand-in for the EaseUI kit's EaseChatMessageList (the kit is not served): a conversation's
 * messages, oldest first. A row shows the sender's avatar and name (from EaseUI's user-profile
 * provider) and the text or picture, received messages on the left and sent ones on the right.
 * Taps and long presses go to the chat fragment's helper.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.ixvera.kanni.R;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends ListView {
    private EMConversation conversation;
    private EaseChatFragment.EaseChatFragmentHelper helper;
    private List<EMMessage> messages = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.ease_row_message, parent, false);
            bindRow(row, getItem(position), position);
            return row;
        }
    };

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows conversation; helper (may be null) hears taps and long presses. */
    public void init(EMConversation conversation, EaseChatFragment.EaseChatFragmentHelper helper) {
        this.conversation = conversation;
        this.helper = helper;
        messages = conversation.getAllMessages();
        setAdapter(adapter);
        setSelection(messages.size() - 1);
    }

    public void refresh() {
        messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        setSelection(messages.size() - 1);
    }

    private void bindRow(View row, final EMMessage message, final int position) {
        final View receiveRow = row.findViewById(R.id.ease_row_receive);
        final View sendRow = row.findViewById(R.id.ease_row_send);
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        receiveRow.setVisibility(sent ? GONE : VISIBLE);
        sendRow.setVisibility(sent ? VISIBLE : GONE);
        View side = sent ? sendRow : receiveRow;
        ImageView avatar = side.findViewById(R.id.ease_row_avatar);
        TextView name = side.findViewById(R.id.ease_row_name);
        TextView text = side.findViewById(R.id.ease_row_text);
        ImageView picture = side.findViewById(R.id.ease_row_picture);

        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider != null ? provider.getUser(message.getFrom()) : null;
        name.setText(user != null && user.getNickname() != null ? user.getNickname() : message.getFrom());
        Glide.with(getContext()).load(user != null ? user.getAvatar() : null)
                .placeholder(getContext().getDrawable(R.drawable.ease_default_avatar)).into(avatar);

        String picturePath = null;
        if (message.getType() == EMMessage.Type.IMAGE) {
            picturePath = ((EMImageMessageBody) message.getBody()).getLocalUrl();
        } else if (message.getType() == EMMessage.Type.VIDEO) {
            picturePath = ((EMVideoMessageBody) message.getBody()).getLocalThumb();
        }
        final View bubble = picturePath != null ? picture : text;
        text.setVisibility(bubble == text ? VISIBLE : GONE);
        picture.setVisibility(bubble == picture ? VISIBLE : GONE);
        if (picturePath != null) {
            Glide.with(getContext()).load(picturePath).into(picture);
        } else {
            // Voice, location and other messages without a picture show only their one-line digest
            // here, where the EaseUI kit draws its own row kinds for them, such as a voice row or
            // a location row.
            text.setText(EaseCommonUtils.getMessageDigest(message, getContext()));
        }

        if (helper == null) {
            return;
        }
        avatar.setOnClickListener(v -> helper.onAvatarClick(message));
        avatar.setOnLongClickListener(v -> {
            helper.onAvatarLongClick(message.getFrom());
            return true;
        });
        bubble.setOnClickListener(v -> helper.onMessageBubbleClick(message));
        // longClickType 0: the press was on the bubble.
        bubble.setOnLongClickListener(v -> {
            helper.onMessageBubbleLongClick(v, message, 0, receiveRow, sendRow, position);
            return true;
        });
    }
}
