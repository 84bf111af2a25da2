/*
 * Shows a bottom popup that acts on one user, given by id. The block button opens a confirmation
 * dialog, and the request goes out only when zan is 10. After the server accepts it, the code
 * blacklists the user in the Hyphenate IM client and deletes them as a contact. The report button
 * posts a report, and cancel closes the popup. Both requests use enqueueNoDialog callbacks:
 * success toasts and dismisses, a server error toasts its message, and a network failure toasts a
 * generic string.
 */
package com.ixvera.kanni.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.AlertDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet for one user with a block/unblock action, a report action and a cancel button. The
 * report button, tvReport, has the id tv_video.
 */
public class PopReport extends BasePopupWindow implements View.OnClickListener {
    private final TextView tvBlock;
    private final TextView tvReport;
    private final TextView cancel;


    /**
     * Target user's id, sent as black_id or to_user_id and used to build the IM name; stays 0 with
     * the one-argument constructor.
     */
    private int id;
    /**
     * Picks the block label and gates the block request; only the value 10 counts.
     */
    private int zan;

    public PopReport(Context context, int id, int zan) {
        super(context);
        this.id = id;
        this.zan = zan;
        tvBlock = findViewById(R.id.tv_audio);
        tvReport = findViewById(R.id.tv_video);
        cancel = findViewById(R.id.tv_cancel);
        // Any value other than 10, including 0, picks the second label.
        if (zan == 10) {
            tvBlock.setText("拉黑");
        } else {
            tvBlock.setText("解除拉黑");
        }
        // One listener, this, serves all three views, and onClick tells them apart by view id.
        setViewClickListener(this, cancel, tvReport, tvBlock);
    }

    /**
     * Leaves id and zan at 0 and keeps whatever text the layout gives tvBlock.
     */
    public PopReport(Context context) {
        super(context);
        tvBlock = findViewById(R.id.tv_audio);
        tvReport = findViewById(R.id.tv_video);
        cancel = findViewById(R.id.tv_cancel);

        setViewClickListener(this, cancel, tvReport, tvBlock);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_audio:
                // Blocking is confirmed in a dialog first, and nothing is sent until the positive
                // button is pressed.
                new AlertDialog(getContext()).builder()
                        .setGone()
                        .setTitle("温馨提示")
                        .setMsg("确定要拉黑此好友吗？拉黑后，将会失去该好友。")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only zan of 10 sends the block request.
                                if (zan == 10) {
                                    BaseOkHttpClient.newBuilder()
                                            .url(NetUrlUtils.BLACK)
                                            .addParam("black_id", id)
                                            .post()
                                            .build()
                                            .enqueueNoDialog(getContext(), new BaseCallBack<String>() {
                                                @Override
                                                public void onSuccess(String data, String msg) {
                                                    ToastUtil.show("拉黑成功");
                                                    // The IM steps run only after the server accepts the
                                                    // block. Both calls share one try, so if adding to
                                                    // the blacklist throws, the contact is not deleted,
                                                    // yet the event is still posted and the popup still
                                                    // closes. The IM name is kn_ plus id, so id 42 gives
                                                    // kn_42.
                                                    try {
                                                        EMClient.getInstance().contactManager().addUserToBlackList("kn_" + id, false);
                                                        EMClient.getInstance().contactManager().deleteContact("kn_" + id, true);
                                                    } catch (HyphenateException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Subscribers for String events receive this fixed
                                                    // text.
                                                    EventBus.getDefault().post("拉黑成功");
                                                    dismiss();
                                                }

                                                @Override
                                                public void onError(int code, String msg) {
                                                    // The popup stays open on errors, because only
                                                    // success dismisses it.
                                                    ToastUtil.show(msg);
                                                }

                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                    // An IO failure shows a generic resource string
                                                    // rather than a server message.
                                                    ToastUtils.show(getContext(), getContext().getString(R.string.toast_service_error));
                                                }
                                            });
                                } else {

                                }
                            }
                        }).show();
                break;
            case R.id.tv_video:
                report();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        // Content comes from pop_report. The constructors look up its views right after
        // super(context), so it must exist by then.
        return createPopupById(R.layout.pop_report);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends id as to_user_id together with a fixed body text. The callbacks match the block
     * request's: success toasts and dismisses, and anything else only toasts.
     */
    public void report() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.REPORT)
                .addParam("to_user_id", id)
                .addParam("body", "没页面，不知道怎么填")
                .post()
                .build()
                .enqueueNoDialog(getContext(), new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        ToastUtil.show("举报成功");
                        dismiss();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(getContext(), getContext().getString(R.string.toast_service_error));
                    }
                });
    }


}
