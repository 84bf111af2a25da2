/*
 * Opens an incoming-call screen when a call broadcast arrives, but only while the chat helper
 * reports a logged-in user. A type of "video" takes the video path. Any other type, including a
 * missing one, opens VoiceCallActivity. For video, the current call session's ext string decides
 * what happens: null or empty shows a network toast and opens nothing, "succeed_vodeo" targets a
 * named activity, and anything else opens VideoCallActivity.
 */
package com.ixvera.video.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.video.EaseChatHelper;
import com.ixvera.video.activity.VideoCallActivity;
import com.ixvera.video.activity.VoiceCallActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;

public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!EaseChatHelper.getInstance().isLoggedIn()) {
            return;
        }
        // 拨打方username
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");

        // Calling equals on the literal means a null type falls through to voice without throwing.
        if ("video".equals(type)) { // 视频通话
            if (EMClient.getInstance().callManager().getCurrentCallSession().getExt()==null||
                    EMClient.getInstance().callManager().getCurrentCallSession().getExt().isEmpty()) {
                /**
                 说明网络不是很稳定
                 连接失败
                 */
                ToastUtils.show(context, "网络不稳定，请检查网络连接");
                return;
            }
            if (EMClient.getInstance().callManager().getCurrentCallSession().getExt().equals("succeed_vodeo")) {
                ComponentName componentName = new ComponentName(context,
                        "com.ixvera.kanni.ui.activity.im.SucceedVideoCallActivity");
                // setComponent overrides the class given to the Intent constructor, so the named
                // activity is started, not VideoCallActivity. NEW_TASK is needed because a
                // receiver context is not an Activity.
                context.startActivity(new Intent(context, VideoCallActivity.class)
                        .putExtra("username", from)
                        .putExtra("isComingCall", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        //设置componentName实现activity间跳转
                        .setComponent(componentName)
                        .setAction("android.intent.action.VIEW"));
            } else {
                context.startActivity(new Intent(context, VideoCallActivity.class)
                        .putExtra("username", from)
                        .putExtra("isComingCall", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else { // 语音通话
            context.startActivity(new Intent(context, VoiceCallActivity.class)
                    .putExtra("username", from)
                    .putExtra("isComingCall", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        EMLog.d("CallReceiver", "app received a incoming call");
    }

}
