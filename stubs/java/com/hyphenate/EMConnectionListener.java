/*
 * Stand-in for the Easemob IM SDK's EMConnectionListener (the SDK is not served).
 */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
