/*
 * Shows a full-width popup at the bottom of the screen with audio, video and cancel options, and
 * dims the host Activity while it is open. One shared instance is pointed at whichever Activity
 * last called getInstance. initAudioVideoPopPop must build the popup before showAudioVideoPopxPop
 * shows it. Each option dismisses the popup, and audio or video then notifies the listener if one
 * is set. The dismiss listener puts the window alpha back to 1.
 */
package com.ixvera.video.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvera.video.R;

public class AudioVideoPop {

    /**
     * Holds the first instance built. Later getInstance calls return it, set on their Activity
     * (the one the pop dims and shows over).
     */
    private static AudioVideoPop mInstance;
    private Activity mContext;
    private PopupWindow popupWindow;

    private OnAudioVideoListener mOnAudioVideoListener;

    public OnAudioVideoListener getmOnAudioVideoListener() {
        return mOnAudioVideoListener;
    }

    public void setOnAudioVideoListener(OnAudioVideoListener mOnAudioVideoListener) {
        this.mOnAudioVideoListener = mOnAudioVideoListener;
    }

    public static synchronized AudioVideoPop getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new AudioVideoPop(activity);
        }
        // The Activity is replaced on every call, even when the instance already exists, so
        // inflation and dimming use the latest caller.
        mInstance.mContext = activity;
        return mInstance;
    }

    /**
     * The constructor is public, so callers can also make instances apart from the shared one.
     */
    public AudioVideoPop(Activity activity) {
        this.mContext = activity;
    }


    /**
     * 初始化
     */
    public void initAudioVideoPopPop() {
        // Must run before showAudioVideoPopxPop, which uses popupWindow. Each call builds a new
        // window and replaces the old one.
        View contentView = mContext.getLayoutInflater().inflate(R.layout.pop_audio_and_video, null);
        TextView tv_audio = contentView.findViewById(R.id.tv_audio);
        TextView tv_video = contentView.findViewById(R.id.tv_video);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the callback, so the popup is already closing when the
                // listener starts its call screen.
                popupWindow.dismiss();
                if (mOnAudioVideoListener != null) {
                    mOnAudioVideoListener.onAudioClick();
                }
            }
        });

        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (mOnAudioVideoListener != null) {
                    mOnAudioVideoListener.onVideoClick();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Width MATCH_PARENT makes the bar span the screen, and height WRAP_CONTENT fits the three
        // options. The last argument makes the popup focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true); //设置可以获得焦点
        popupWindow.setOutsideTouchable(true);//设置pop窗口外面点击窗口消失
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //修改透明度
                Window window = mContext.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = 1f;
                window.setAttributes(attributes);
            }
        });
    }


    /**
     * 显示
     */
    public void showAudioVideoPopxPop(View view) {
        //修改透明度
        Window window = mContext.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // An alpha of 0.6 leaves the host window at 60% opacity behind the popup. The dismiss
        // listener sets it back to 1.
        attributes.alpha = 0.6f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        window.setAttributes(attributes);
        popupWindow.setAnimationStyle(R.style.pop_animation_bottom);
        // Gravity.BOTTOM with offsets 0,0 pins the popup to the bottom edge. The view passed in
        // only supplies the window to attach to.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    public interface OnAudioVideoListener {


        /**
         * 语音通话
         */
        void onAudioClick();

        /**
         * 视频通话
         */
        void onVideoClick();


    }


}
