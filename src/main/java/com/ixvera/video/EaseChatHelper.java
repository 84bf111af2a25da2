package com.ixvera.video;

import android.content.Context;
import android.content.IntentFilter;

import com.ixvera.video.receiver.CallReceiver;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

/**
 * The app's side of the chat client: whether a user is signed in, incoming calls, conference
 * invitations. init(Context) must run once when the app starts (MyApplication.onCreate).
 */
public class EaseChatHelper {
    private static final EaseChatHelper INSTANCE = new EaseChatHelper();

    public static EaseChatHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Registers CallReceiver for the call manager's incoming-call broadcast, on the application
     * context so it lives as long as the app.
     */
    public void init(Context context) {
        IntentFilter filter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        context.getApplicationContext().registerReceiver(new CallReceiver(), filter);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Called for a message that invites to a multi-party conference. The app has no conference
     * screen and sends no such invitations itself, so one from another client is only logged.
     */
    public void goConference(String confId, String password, String ext) {
        EMLog.d("EaseChatHelper", "conference invitation " + confId + " not joined: no conference screen");
    }
}
