/*
 * Lets the user set a remark name for a friend. initData reads the friend id from the friendsId
 * extra and sets up the title bar, whose right "完成" button calls getRemark. getRemark posts the
 * trimmed name with that id and closes the screen on success. A toast shows the server message on
 * both success and error.
 */
package com.ixvera.kanni.ui.activity;

import android.widget.EditText;

import butterknife.BindView;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.TitlebarView;

import java.io.IOException;

import okhttp3.Call;

public class RemarkActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitlebarView titleBar;
    @BindView(R.id.et_name)
    EditText etName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark;
    }

    private int id;

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is absent, and that 0 is then sent as f_id.
        id = getIntent().getIntExtra("friendsId", 0);
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("备注姓名");
        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        titleBar.setRightValue("完成");
        titleBar.setOnViewRightClick(new TitlebarView.onViewRightClick() {
            @Override
            public void RightClick() {
                getRemark();
            }
        });


    }

    public void getRemark() {
        String name = etName.getText().toString().trim();
        // A name that is empty after trimming, such as one made only of spaces, is rejected before
        // any request is sent.
        if (name.isEmpty()) {
            ToastUtil.show("请输入昵称");
            return;
        }
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.REMARK)
                .addParam("remarks", name)
                .addParam("f_id", id)
                .post().build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The screen closes only on success; on an error the message is shown and
                        // the form stays open with the entered name.
                        ToastUtil.show(msg);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                    }
                });

    }


}
