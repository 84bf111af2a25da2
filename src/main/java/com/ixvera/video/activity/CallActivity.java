package com.ixvera.video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.video.R;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A one-to-one call screen shared by VoiceCallActivity and VideoCallActivity: the peer's avatar
 * and name, the call's state, answer (incoming calls only) and hang-up. Extras: username (the
 * peer's chat id), user_nick, user_img, isComingCall. CallReceiver knows only the caller's id, so
 * an outgoing call carries the caller's own nickname and avatar in its ext, as JSON, and the
 * callee's screen reads them from there.
 */
public abstract class CallActivity extends Activity implements View.OnClickListener {
    private TextView tvState;
    private TextView tvAnswer;
    private Chronometer chronometer;

    private final EMCallStateChangeListener callStateListener = new EMCallStateChangeListener() {
        @Override
        public void onCallStateChanged(CallState callState, CallError error) {
            runOnUiThread(() -> {
                if (callState == CallState.ACCEPTED) {
                    showTalking();
                } else if (callState == CallState.DISCONNECTED) {
                    finish();
                }
            });
        }
    };

    /** Starts the outgoing call; ext reaches the callee's call session. */
    protected abstract void makeCall(String username, String ext) throws Exception;

    /** The state line of an incoming call. */
    protected abstract int incomingText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        TextView tvNick = findViewById(R.id.tv_nick);
        tvState = findViewById(R.id.tv_state);
        tvAnswer = findViewById(R.id.tv_answer);
        chronometer = findViewById(R.id.chronometer);
        findViewById(R.id.tv_hangup).setOnClickListener(this);
        tvAnswer.setOnClickListener(this);

        String username = getIntent().getStringExtra("username");
        String nick = getIntent().getStringExtra("user_nick");
        String img = getIntent().getStringExtra("user_img");
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
        if (getIntent().getBooleanExtra("isComingCall", false)) {
            String ext = EMClient.getInstance().callManager().getCurrentCallSession().getExt();
            try {
                JSONObject caller = new JSONObject(ext == null ? "" : ext);
                nick = caller.optString("nickname");
                img = caller.optString("avatar");
            } catch (JSONException e) {
                // A call from elsewhere without the caller's details: its id is all there is.
            }
            tvState.setText(incomingText());
            tvAnswer.setVisibility(View.VISIBLE);
        } else {
            tvState.setText(R.string.chat_calling);
            try {
                JSONObject me = new JSONObject();
                me.put("nickname", MyApplication.mPreferenceProvider.getUser_nickname());
                me.put("avatar", MyApplication.mPreferenceProvider.getHead());
                makeCall(username, me.toString());
            } catch (Exception e) {
                ToastUtils.show(this, getString(R.string.chat_call_failed));
                finish();
            }
        }
        tvNick.setText(TextUtils.isEmpty(nick) ? username : nick);
        // Callers pass either a full address or a path on the API server.
        if (!TextUtils.isEmpty(img) && !img.startsWith("http")) {
            img = NetUrlUtils.createPhotoUrl(img);
        }
        ImageUtils.getPic(img, ivAvatar, this, R.mipmap.iv_head);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_answer) {
            try {
                EMClient.getInstance().callManager().answerCall();
                showTalking();
            } catch (Exception e) {
                // The caller has already gone.
                finish();
            }
        } else {
            hangUp();
        }
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        super.onDestroy();
    }

    private void hangUp() {
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
            // No call left to end.
        }
        finish();
    }

    private void showTalking() {
        // Both the answer tap and the ACCEPTED state get here; the clock starts once.
        if (chronometer.getVisibility() == View.VISIBLE) {
            return;
        }
        tvState.setText(R.string.chat_talking);
        tvAnswer.setVisibility(View.GONE);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.setVisibility(View.VISIBLE);
        chronometer.start();
    }
}
