/*
 * Launch screen that first asks for consent through a popup, then waits two seconds and routes to
 * login or the main screen. In this file the Is_Login flag is set only when the popup is accepted:
 * when it is already set, the popup is skipped and countDown starts at once. Declining finishes
 * the splash without opening anything, and accepting saves the flag and starts the same countDown.
 * When the timer ends, the getIsSet value and the login check choose the next screen, and the
 * splash finishes itself.
 */
package com.ixvera.kanni.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.utils.LoginCheckUtils;
import com.ixvera.kanni.widget.pop.PopDeal;

public class SplashActivity extends FragmentActivity {
    // 这里是Activity的启动页面入口,通过Countdown计时器,设置2秒跳转页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before the layout is inflated.
        setStatusBar();
        setContentView(R.layout.activity_splash);
        if (MyApplication.mPreferenceProvider.getIs_Login()) {
            countDown();
        } else {
            PopDeal popDeal = new PopDeal(this);
            popDeal.showPopupWindow();
            // Declining dismisses the popup and finishes the activity; no flag is saved, so the
            // popup appears again on the next launch.
            popDeal.findViewById(R.id.cancel_discount).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popDeal.dismiss();
                    finish();
                }
            });
            popDeal.findViewById(R.id.consent_discount).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popDeal.dismiss();
                    // The flag is saved before the timer starts, so later launches go straight to
                    // countDown.
                    MyApplication.mPreferenceProvider.setIs_Login(true);
                    countDown();
                }
            });
        }
    }

    /**
     * Returning false sends setStatusBar down the branch that adds
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark status-bar icons.
     */
    protected boolean isStatusBarWhite() {
        return false;
    }

    /**
     * On API 21 and above, lets the layout draw under a transparent status bar; on older versions
     * the window is left as is.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (isStatusBarWhite()) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void countDown() {
        // Fires onFinish once after 2000 ms; the 1000 ms ticks do nothing.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The user has left the splash (Back) during the wait: open nothing.
                if (isFinishing()) {
                    return;
                }
                // A getIsSet() value of 10 sends the user to login whatever the stored login
                // state; any other value defers to checkUserIsLogin.
                if (MyApplication.mPreferenceProvider.getIsSet() == 10) {
                    MyApplication.openActivity(SplashActivity.this, LoginActivity.class);
                } else {
                    if (LoginCheckUtils.checkUserIsLogin(getApplicationContext())) {
                        MyApplication.openActivity(SplashActivity.this, MainActivity.class);
                    } else {
                        MyApplication.openActivity(SplashActivity.this, LoginActivity.class);
                    }
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        }.start();
    }

}
