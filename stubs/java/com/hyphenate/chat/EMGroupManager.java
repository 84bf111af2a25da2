/*
 * Stand-in for the Easemob IM SDK's group manager (the SDK is not served). The app creates no
 * groups on the chat client, so there are none to load and getGroup finds none.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new HashMap<>();

    public void loadAllGroups() {
    }

    public EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }
}
