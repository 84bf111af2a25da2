/*
 * Wraps Toast.makeText on MyApplication.mContext. showToast and showShort only forward to show,
 * while showCenterToast builds its own toast so it can set the gravity.
 */
package com.ixvera.kanni.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.ixvera.kanni.application.MyApplication;

/**
 * Toasts on the application context, for code that has no Activity at hand.
 */
public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(MyApplication.mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showCenterToast(String msg) {
        Toast toast = Toast.makeText(MyApplication.mContext, msg, Toast.LENGTH_SHORT);
        // CENTER with zero offsets puts the toast in the middle of the screen instead of its
        // default spot near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
