/*
 * Stand-in for the Easemob IM SDK's EMTextMessageBody (the SDK is not served). toString has the
 * SDK's form, txt:"...", which the app searches.
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
