package com.ixvera.kanni.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseRecyclerViewHolder;
import com.ixvera.kanni.bean.ChatMessageListBean;
import com.hyphenate.easeui.utils.EaseCommonUtils;

/**
 * Conversation rows for MsgFragment: avatar, name, last message, time and unread badge. A tap on
 * the row or on its tv_delete goes to the item listener with that view, so the listener tells
 * "open" from "delete" by the view's id.
 */
public class ChatMessageListAdapter extends AFinalRecyclerViewAdapter<ChatMessageListBean> {

    public ChatMessageListAdapter(Context context) {
        // MsgFragment hands in its host Activity.
        super((Activity) context);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType) {
        return new SViewHolder(m_Inflater.inflate(R.layout.item_chat_message_list, parent, false));
    }

    @Override
    protected void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position) {
        ((SViewHolder) holder).setContent(getItem(position), position);
    }

    protected class SViewHolder extends BaseRecyclerViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvUnread;
        TextView tvDelete;

        public SViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvName = view.findViewById(R.id.tv_name);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
            tvUnread = view.findViewById(R.id.tv_unread);
            tvDelete = view.findViewById(R.id.tv_delete);
        }

        private void setContent(ChatMessageListBean bean, int position) {
            // Until FRIEND_DETAILS answers, a single chat shows its chat id and no avatar. Its
            // head_img is a full address, as everywhere the app loads it directly.
            tvName.setText(bean.getName());
            ImageUtils.getPic(bean.getAvatar(), ivAvatar, m_Context, R.mipmap.iv_head);
            // MsgFragment fills the digest only for text; other messages get the kit's digest.
            if (bean.getContent() != null) {
                tvContent.setText(bean.getContent());
            } else if (bean.getConversation() != null && bean.getConversation().getLastMessage() != null) {
                tvContent.setText(EaseCommonUtils.getMessageDigest(bean.getConversation().getLastMessage(), m_Context));
            } else {
                tvContent.setText("");
            }
            // Today's messages show the clock time, older ones the date.
            tvTime.setText(DateUtils.isToday(bean.getTime())
                    ? DateFormat.format("HH:mm", bean.getTime()) : DateFormat.format("MM-dd", bean.getTime()));
            if (bean.getMessage_num() > 0) {
                tvUnread.setVisibility(View.VISIBLE);
                tvUnread.setText(bean.getMessage_num() > 99 ? "99+" : String.valueOf(bean.getMessage_num()));
            } else {
                tvUnread.setVisibility(View.GONE);
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while no item listener is set.
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(v, position, bean);
                    }
                }
            };
            itemView.setOnClickListener(listener);
            tvDelete.setOnClickListener(listener);
        }
    }
}
