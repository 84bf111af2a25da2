/*
 * Handles WeChat callbacks by inheriting everything from Umeng's WXCallbackActivity.
 */
package com.ixvera.kanni.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
