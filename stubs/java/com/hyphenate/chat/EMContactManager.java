/*
 * Stand-in for the Easemob IM SDK's contact manager (the SDK is not served): each user's
 * blacklist, kept in memory. A blacklisted user's messages don't reach the user who blocked them.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
    private final Map<String, Set<String>> blacklists = new HashMap<>();

    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        Set<String> blacklist = blacklists.get(user);
        if (blacklist == null) {
            blacklist = new HashSet<>();
            blacklists.put(user, blacklist);
        }
        blacklist.add(username);
    }

    synchronized boolean isBlocked(String user, String other) {
        Set<String> blacklist = blacklists.get(user);
        return blacklist != null && blacklist.contains(other);
    }

    /** Contacts are the app server's friends; here only the conversation can go with them. */
    public void deleteContact(String username, boolean keepConversation) throws HyphenateException {
        if (!keepConversation) {
            EMClient.getInstance().chatManager().deleteConversation(username, true);
        }
    }
}
