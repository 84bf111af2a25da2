package com.ixvera.commoncore.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixvera.kanni.widget.pop.PopDialog;

/**
 * The loading popup shown while a request runs. dismissLoading() may be called from OkHttp's
 * threads: it hands the work to the main thread.
 */
public class StyledDialogUtils {
    private static final StyledDialogUtils INSTANCE = new StyledDialogUtils();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PopDialog mDialog;

    public static StyledDialogUtils getInstance() {
        return INSTANCE;
    }

    /** Off the main thread (e.g. an OSS SDK callback starting a request) it hands itself over. */
    public void loading(Activity activity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(() -> loading(activity));
            return;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mDialog = new PopDialog(activity);
        mDialog.showPopupWindow();
    }

    public void dismissLoading() {
        mHandler.post(() -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
    }
}
