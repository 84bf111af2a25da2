/*
 * Stand-in for the Easemob IM SDK's group manager (the SDK is not served).
 */
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
