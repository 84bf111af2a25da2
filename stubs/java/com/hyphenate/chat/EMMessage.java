/*
 * Stand-in for the Easemob IM SDK's EMMessage (the SDK is not served): a message of the in-process
 * client. A message is created by the logged-in user; EMChatManager.sendMessage keeps it in the
 * sender's conversation and puts a received copy in the recipient's.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final Type type;
    private final EMMessageBody body;
    private Direct direct = Direct.SEND;
    private ChatType chatType = ChatType.Chat;
    private String msgId = String.valueOf(NEXT_ID.incrementAndGet());
    private String from = EMClient.getInstance().getCurrentUser();
    private final String to;
    private long msgTime = System.currentTimeMillis();
    private Map<String, Object> ext = new HashMap<>();
    boolean unread;
    EMCallBack statusCallback;

    private EMMessage(Type type, EMMessageBody body, String to) {
        this.type = type;
        this.body = body;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), username);
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(filePath), username);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String username) {
        return new EMMessage(Type.VIDEO, new EMVideoMessageBody(videoPath, thumbPath, timeLength), username);
    }

    /** The copy the recipient gets: same id, body, time and attributes, received and unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type, body, to);
        copy.direct = Direct.RECEIVE;
        copy.chatType = chatType;
        copy.msgId = msgId;
        copy.from = from;
        copy.msgTime = msgTime;
        copy.ext = new HashMap<>(ext);
        copy.unread = true;
        return copy;
    }

    public void setAttribute(String key, String value) {
        ext.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        ext.put(key, value);
    }

    public void setAttribute(String key, int value) {
        ext.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = ext.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** The other party of a one-to-one chat, or the group / room. */
    public String conversationId() {
        return chatType == ChatType.Chat && direct == Direct.RECEIVE ? from : to;
    }

    /** The other party, seen from the logged-in user. */
    public String getUserName() {
        return from != null && from.equals(EMClient.getInstance().getCurrentUser()) ? to : from;
    }
}
