/*
 * Stand-in for the Easemob IM SDK's EMError (the SDK is not served): the disconnect codes the app
 * tells apart, with the SDK's values.
 */
package com.hyphenate;

public class EMError {
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int USER_KICKED_BY_CHANGE_PASSWORD = 216;
    public static final int USER_KICKED_BY_OTHER_DEVICE = 217;
    public static final int SERVER_SERVICE_RESTRICTED = 305;
}
