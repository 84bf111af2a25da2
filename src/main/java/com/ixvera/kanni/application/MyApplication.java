/*
 * When the app starts it stores the application context and one PreferenceProvider in static
 * fields, then initialises the chat helper. openActivity starts a screen, with extras if a bundle
 * is given.
 */
package com.ixvera.kanni.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvera.commoncore.utils.PreferenceProvider;
import com.ixvera.video.EaseChatHelper;

/**
 * The app's Application: holds the app context and the shared preferences every screen reads.
 */
public class MyApplication extends Application {
    public static Context mContext;
    public static PreferenceProvider mPreferenceProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        // Filled before the chat helper's init, so code that runs after onCreate can read both
        // static fields.
        mContext = this;
        mPreferenceProvider = new PreferenceProvider(this);
        EaseChatHelper.getInstance().init(this);
    }

    public static void openActivity(Context context, Class<?> cls) {
        openActivity(context, cls, null);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
