/*
 * Stand-in for the Easemob IM SDK's EMImageMessageBody (the SDK is not served): a picture file on
 * this device (the in-process client has no file server, so both parties read the same file).
 */
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;

    EMImageMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    @Override
    public String toString() {
        return "image:" + localUrl;
    }
}
