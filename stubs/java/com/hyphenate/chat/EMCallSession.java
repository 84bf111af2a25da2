/*
 * Stand-in for the Easemob IM SDK's EMCallSession (the SDK is not served): the call in progress.
 */
package com.hyphenate.chat;

public class EMCallSession {
    private final String remoteName;
    private final String ext;

    EMCallSession(String remoteName, String ext) {
        this.remoteName = remoteName;
        this.ext = ext;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getExt() {
        return ext;
    }
}
