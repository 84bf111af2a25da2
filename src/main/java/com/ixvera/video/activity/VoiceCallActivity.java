package com.ixvera.video.activity;

import com.ixvera.video.R;
import com.hyphenate.chat.EMClient;

/**
 * The voice call screen (see CallActivity for its extras).
 */
public class VoiceCallActivity extends CallActivity {

    @Override
    protected void makeCall(String username, String ext) throws Exception {
        EMClient.getInstance().callManager().makeVoiceCall(username, ext);
    }

    @Override
    protected int incomingText() {
        return R.string.chat_incoming_voice;
    }
}
