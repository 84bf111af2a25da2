/*
 * Stand-in for the Easemob IM SDK's EMServiceNotReadyException (the SDK is not served): a call
 * started while no user is logged in.
 */
package com.hyphenate.exceptions;

public class EMServiceNotReadyException extends HyphenateException {
    public EMServiceNotReadyException(String message) {
        super(message);
    }
}
