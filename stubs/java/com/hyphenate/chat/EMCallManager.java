/*
 * Stand-in for the Easemob IM SDK's call manager (the SDK is not served; calls need the device's
 * camera and microphone and the call server). A plain stand-in: a call made here becomes the
 * current session until it is ended; no media flows and no call ever comes in, so nothing sends
 * the incoming-call broadcast.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;

public class EMCallManager {
    private EMCallSession currentCallSession;

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incomingcall";
    }

    public EMCallSession getCurrentCallSession() {
        return currentCallSession;
    }

    public void makeVoiceCall(String username, String ext) throws EMServiceNotReadyException {
        makeCall(username, ext);
    }

    public void makeVideoCall(String username, String ext) throws EMServiceNotReadyException {
        makeCall(username, ext);
    }

    private void makeCall(String username, String ext) throws EMServiceNotReadyException {
        if (!EMClient.getInstance().isConnected()) {
            throw new EMServiceNotReadyException("not logged in");
        }
        currentCallSession = new EMCallSession(username, ext);
    }

    public void answerCall() throws EMNoActiveCallException {
        if (currentCallSession == null) {
            throw new EMNoActiveCallException("no call");
        }
    }

    public void rejectCall() throws EMNoActiveCallException {
        endCall();
    }

    public void endCall() throws EMNoActiveCallException {
        if (currentCallSession == null) {
            throw new EMNoActiveCallException("no call");
        }
        currentCallSession = null;
    }
}
