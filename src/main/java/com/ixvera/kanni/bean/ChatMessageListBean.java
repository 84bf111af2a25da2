/*
 * A plain holder with no logic of its own: fields are set and read through accessors. conversation
 * keeps the chat SDK's conversation object next to the copied digest, time and count.
 */
package com.ixvera.kanni.bean;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * One row of the conversation list (MsgFragment): the chat id and conversation, who it is with,
 * the last message's digest and time, and the unread count. chat_type 1 is a single chat, 2 a
 * group.
 */
public class ChatMessageListBean {
    private String id;
    private String name;
    private String avatar;
    /**
     * May be null; the adapter then shows the digest of the conversation's last message.
     */
    private String content;
    /**
     * Milliseconds since the epoch, as the adapter passes it to DateUtils.isToday and
     * DateFormat.format.
     */
    private long time;
    /**
     * Unread count; the adapter hides the badge at 0 or below and shows "99+" above 99.
     */
    private int message_num;
    private int chat_type;
    /**
     * Has a getter but no setter, so nothing shown here assigns it.
     */
    private String group_id;
    /**
     * Set but never read back, since it has no getter.
     */
    private EMMessage.Type message_type;
    private EMConversation conversation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMessage_num() {
        return message_num;
    }

    public void setMessage_num(int message_num) {
        this.message_num = message_num;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setMessage_type(EMMessage.Type message_type) {
        this.message_type = message_type;
    }

    public EMConversation getConversation() {
        return conversation;
    }

    public void setConversation(EMConversation conversation) {
        this.conversation = conversation;
    }
}
