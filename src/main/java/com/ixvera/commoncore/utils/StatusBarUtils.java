/*
 * Sets the status bar colour from a colour resource, and switches between dark icons on a light
 * bar and the default look.
 */
package com.ixvera.commoncore.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {
    public static void setStatusBarColor(Activity activity, int colorId) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorId));
    }

    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // true sets the light-status-bar flag (dark icons); false replaces all flags with
        // LAYOUT_STABLE alone, which clears it.
        decor.setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
