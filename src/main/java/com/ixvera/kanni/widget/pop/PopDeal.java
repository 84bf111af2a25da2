/*
 * Shows the user-agreement popup, whose two text links each open an activity while the popup stays
 * on screen.
 */
package com.ixvera.kanni.widget.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvera.kanni.R;
import com.ixvera.kanni.ui.activity.PrivacyActivity;
import com.ixvera.kanni.ui.activity.UserActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * 用户协议
 */
public class PopDeal extends BasePopupWindow implements View.OnClickListener {
    private final TextView cancel;
    private final TextView consent;
    private final TextView tvUser;
    private final TextView tvPrivacy;


    public PopDeal(Context context) {
        super(context);
        cancel = findViewById(R.id.cancel_discount);
        consent = findViewById(R.id.consent_discount);
        tvUser = findViewById(R.id.tv_user);
        tvPrivacy = findViewById(R.id.tv_privacy);
        setViewClickListener(this
                , cancel
                , consent
                , tvPrivacy
                , tvUser
        );

    }


    @Override
    public View onCreateContentView() {
        // The constructor's findViewById calls look up views in this pop_deal layout.
        return createPopupById(R.layout.pop_deal);
    }

    @Override
    public void onClick(View v) {
        // Each link starts its activity from the popup's context without dismissing, so the popup
        // is still showing when the user comes back.
        switch (v.getId()) {
            case R.id.tv_privacy:
                Intent intent = new Intent(getContext(), UserActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.tv_user:
                Intent intent2 = new Intent(getContext(), PrivacyActivity.class);
                getContext().startActivity(intent2);
                break;
        }
    }
}
