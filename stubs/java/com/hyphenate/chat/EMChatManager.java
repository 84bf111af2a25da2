/*
 * Stand-in for the Easemob IM SDK's chat manager (the SDK is not served and the chat server can't
 * be had). Every user of this one in-process client has their own conversations, kept in memory
 * for as long as the process runs: a message kn_1 sends to kn_2 is in kn_1's conversation "kn_2"
 * and, received and unread, in kn_2's conversation "kn_1", found there when kn_2 logs in. Message
 * listeners hear a message when its recipient is the logged-in user.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    /** The conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    private synchronized Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }

    private synchronized EMConversation conversationOf(String user, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** The logged-in user's conversation with id, or null when there is none. */
    public synchronized EMConversation getConversation(String id) {
        return conversationsOf(EMClient.getInstance().getCurrentUser()).get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = getConversation(id);
        if (conversation == null && createIfNotExists) {
            conversation = conversationOf(EMClient.getInstance().getCurrentUser(), id, type);
        }
        return conversation;
    }

    /** The logged-in user's conversations that hold messages, by id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> result = new LinkedHashMap<>();
        for (EMConversation conversation : conversationsOf(EMClient.getInstance().getCurrentUser()).values()) {
            if (conversation.getLastMessage() != null) {
                result.put(conversation.conversationId(), conversation);
            }
        }
        return result;
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversationsOf(EMClient.getInstance().getCurrentUser()).remove(id) != null;
    }

    /** A message of the logged-in user's conversations, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversationsOf(EMClient.getInstance().getCurrentUser()).values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Keeps the message in its sender's conversation; a one-to-one message also goes to the
     * recipient, unless the recipient has blacklisted the sender. Then reports success to the
     * message's status callback.
     */
    public void sendMessage(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        EMConversation.EMConversationType type = EMConversation.EMConversationType.values()[message.getChatType().ordinal()];
        conversationOf(from, to, type).addMessage(message);
        if (message.getChatType() == EMMessage.ChatType.Chat && !to.equals(from)
                && !EMClient.getInstance().contactManager().isBlocked(to, from)) {
            EMMessage received = message.receivedCopy();
            conversationOf(to, from, type).addMessage(received);
            if (to.equals(EMClient.getInstance().getCurrentUser())) {
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageReceived(Collections.singletonList(received));
                }
            }
        }
        if (message.statusCallback != null) {
            message.statusCallback.onSuccess();
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
