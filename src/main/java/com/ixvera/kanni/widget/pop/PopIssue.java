/*
 * Lets the user choose how to publish a post. The picture row opens IssuePictureActivity, the
 * video row opens IssueVideoActivity, and the confirm button just closes the popup. Each launch
 * dismisses the popup right after starting the activity.
 */
package com.ixvera.kanni.widget.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.kanni.R;
import com.ixvera.kanni.ui.activity.IssuePictureActivity;
import com.ixvera.kanni.ui.activity.IssueVideoActivity;

import razerdp.basepopup.BasePopupWindow;

/**
 * 发布动态选择视频和图片
 */
public class PopIssue extends BasePopupWindow implements View.OnClickListener {

    private LinearLayout llytPicture;
    private LinearLayout llytVideo;
    private LinearLayout llytNv;
    private TextView btn;
    private TextView tvTitle;
    private TextView tvPicture;
    private TextView textView;

    private String address;

    /**
     * Both constructors look up the same views and listeners; the second also keeps the given
     * TextView.
     */
    public PopIssue(Context context) {
        super(context);

        llytPicture = findViewById(R.id.llyt_unlimited);
        llytVideo = findViewById(R.id.llyt_nan);
        btn = findViewById(R.id.consent_discount);
        tvTitle = findViewById(R.id.tv_address);
        tvPicture = findViewById(R.id.tv_unlimited);

        setViewClickListener(this
                , llytPicture
                , llytVideo
                , llytNv
                , btn
        );

    }

    public PopIssue(Context context, TextView textView) {
        super(context);
        this.textView = textView;

        llytPicture = findViewById(R.id.llyt_unlimited);
        llytVideo = findViewById(R.id.llyt_nan);
        btn = findViewById(R.id.consent_discount);
        tvTitle = findViewById(R.id.tv_address);
        tvPicture = findViewById(R.id.tv_unlimited);

        setViewClickListener(this
                , llytPicture
                , llytVideo
                , llytNv
                , btn
        );
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_issue);
    }

    @Override
    public void onClick(View v) {
        // The views with ids llyt_unlimited and llyt_nan act as the picture and video rows; any
        // other id reaching here does nothing.
        switch (v.getId()) {
            case R.id.consent_discount:
                dismiss();
                break;
            case R.id.llyt_nan:
                getContext().startActivity(new Intent(getContext(), IssueVideoActivity.class));
                dismiss();
                break;
            case R.id.llyt_unlimited:
                getContext().startActivity(new Intent(getContext(), IssuePictureActivity.class));
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
