/*
 * Stand-in for the Easemob IM SDK's chat manager (the SDK is not served).
 */
package com.hyphenate.chat;

public class EMChatManager {
    public void loadAllConversations() {
    }
}
