/*
 * Stand-in for the Easemob IM SDK's EMGroup (the SDK is not served).
 */
package com.hyphenate.chat;

public class EMGroup {
    private final String groupName;

    EMGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
