/*
 * Stand-in for the EaseUI kit's EaseCustomChatRowProvider (the kit is not served). The app
 * provides none (its chat fragments return null), so it declares nothing.
 */
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
