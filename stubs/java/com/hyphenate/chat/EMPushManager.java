/*
 * Stand-in for the Easemob IM SDK's push manager (the SDK is not served; push is a service).
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMPushManager {
    private String pushNickname;

    public boolean updatePushNickname(String nickname) throws HyphenateException {
        pushNickname = nickname;
        return true;
    }
}
