/*
 * Stand-in for the Easemob IM SDK's call manager (the SDK is not served; calls need the device's
 * camera and microphone and the call server). A plain stand-in: a call made here becomes the
 * current session until it is ended; no media flows. An incoming call is what the call server
 * would deliver: receiveCall sets the session and sends the incoming-call broadcast.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;

public class EMCallManager {
    private EMCallSession currentCallSession;
    private final List<EMCallStateChangeListener> listeners = new ArrayList<>();

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyState(EMCallStateChangeListener.CallState state) {
        for (EMCallStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onCallStateChanged(state, EMCallStateChangeListener.CallError.ERROR_NONE);
        }
    }

    /** The call server ringing this client: from is the caller's chat id, type "video" or "voice". */
    public void receiveCall(Context context, String from, String type, String ext) {
        currentCallSession = new EMCallSession(from, ext);
        context.sendBroadcast(new Intent(getIncomingCallBroadcastAction()).putExtra("from", from).putExtra("type", type));
    }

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
        notifyState(EMCallStateChangeListener.CallState.ACCEPTED);
    }

    public void endCall() throws EMNoActiveCallException {
        if (currentCallSession == null) {
            throw new EMNoActiveCallException("no call");
        }
        currentCallSession = null;
        notifyState(EMCallStateChangeListener.CallState.DISCONNECTED);
    }
}
