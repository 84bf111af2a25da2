/*
 * Stand-in for the Easemob IM SDK's EMNoActiveCallException (the SDK is not served): answering or
 * ending when there is no call.
 */
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {
    public EMNoActiveCallException(String message) {
        super(message);
    }
}
