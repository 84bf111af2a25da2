/*
 * Stand-in for the Easemob IM SDK's EMMessageBody (the SDK is not served): what a message carries.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
