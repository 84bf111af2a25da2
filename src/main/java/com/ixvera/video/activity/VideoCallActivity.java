package com.ixvera.video.activity;

import com.ixvera.video.R;
import com.hyphenate.chat.EMClient;

/**
 * The video call screen (see CallActivity for its extras). The call's ext must not be empty:
 * CallReceiver turns away an incoming video call without one.
 */
public class VideoCallActivity extends CallActivity {

    @Override
    protected void makeCall(String username, String ext) throws Exception {
        EMClient.getInstance().callManager().makeVideoCall(username, ext);
    }

    @Override
    protected int incomingText() {
        return R.string.chat_incoming_video;
    }
}
