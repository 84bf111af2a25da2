/*
 * Stand-in for the EaseUI kit's EaseDingMessageHelper (the kit is not served). The kit keeps the
 * read acknowledgements of group "ding" messages; the app never sends one, so this stand-in keeps
 * no records and deleting them has nothing to do.
 */
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public class EaseDingMessageHelper {
    private static final EaseDingMessageHelper INSTANCE = new EaseDingMessageHelper();

    public static EaseDingMessageHelper get() {
        return INSTANCE;
    }

    public void delete(EMMessage message) {
    }

    public void delete(EMConversation conversation) {
    }
}
