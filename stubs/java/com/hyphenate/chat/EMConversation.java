/*
 * Stand-in for the Easemob IM SDK's EMConversation (the SDK is not served): one user's messages
 * with one other party (or group), kept in memory by EMChatManager.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the messages in one in-memory list in the order they were added, so the last message is
 * the newest added, and the unread count is recounted from each message's unread flag on every
 * call.
 */
public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    synchronized EMMessage getMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    public synchronized void removeMessage(String msgId) {
        messages.remove(getMessage(msgId));
    }
}
