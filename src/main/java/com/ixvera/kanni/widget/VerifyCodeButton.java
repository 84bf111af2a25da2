package com.ixvera.kanni.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get code" button of the SMS forms. startTimer() disables it for 60 seconds while it shows
 * the seconds left ("59s" ...), then enables it again with its own text.
 */
public class VerifyCodeButton extends Button {

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer() {
        final CharSequence text = getText();
        setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(text);
                setEnabled(true);
            }
        }.start();
    }
}
