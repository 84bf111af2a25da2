/*
 * Stand-in for the EaseUI kit's EaseAtMessageHelper (the kit is not served). The kit remembers
 * the groups where someone @-mentioned the user; the app sends no @-mentions and has no groups on
 * the chat client, so there is nothing remembered to remove.
 */
package com.hyphenate.easeui.model;

public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    public void removeAtMeGroup(String groupId) {
    }
}
