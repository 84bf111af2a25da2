/*
 * Stand-in for the Easemob IM SDK's HyphenateException (the SDK is not served).
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
