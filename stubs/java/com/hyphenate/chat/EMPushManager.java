/*
 * Stand-in for the Easemob IM SDK's push manager (the SDK is not served; push is a service).
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMPushManager {
    /** Push is a service: the nickname shown in notifications is accepted and not kept. */
    public boolean updatePushNickname(String nickname) throws HyphenateException {
        return true;
    }
}
