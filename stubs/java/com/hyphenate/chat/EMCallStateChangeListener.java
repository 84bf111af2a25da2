/*
 * Stand-in for the Easemob IM SDK's call state listener (the SDK is not served).
 */
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState { CONNECTING, ACCEPTED, DISCONNECTED }

    enum CallError { ERROR_NONE }

    void onCallStateChanged(CallState callState, CallError error);
}
