/*
 * Stand-in for Umeng's WXCallbackActivity (the Umeng/WeChat SDKs are not served): the screen
 * WeChat would return to. No WeChat app calls back here (UMShareAPI signs in by itself), so it
 * just closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
