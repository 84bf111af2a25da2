/*
 * Stand-in for Umeng's UMShareAPI WeChat sign-in (the Umeng/WeChat SDKs are not served; sign-in is
 * a service): the "WeChat account" is an openid made once per install and kept in
 * SharedPreferences, handed to the listener straight away.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UMShareAPI {
    private final SharedPreferences prefs;

    private UMShareAPI(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /** Signs in with WeChat and reports the account's openid. */
    public void getPlatformInfo(Activity activity, UMAuthListener listener) {
        String openid = prefs.getString("wx_openid", null);
        if (openid == null) {
            openid = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27);
            prefs.edit().putString("wx_openid", openid).apply();
        }
        listener.onComplete(openid);
    }

    public interface UMAuthListener {
        void onComplete(String openid);
    }
}
