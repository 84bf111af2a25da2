/*
 * Runs two steps from two buttons: the code button checks the new number and asks the server to
 * text a code, and the confirm button checks number and code and submits them. The steps share no
 * state beyond the input fields, so the number is read and trimmed again on each tap. Success
 * saves the new number and closes the page; server errors and network failures only toast, leaving
 * the page open for another try.
 */
package com.ixvera.kanni.ui.activity.mine;

import android.widget.EditText;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.utils.ValidatorUtils;
import com.ixvera.kanni.widget.TitlebarView;
import com.ixvera.kanni.widget.VerifyCodeButton;

import java.io.IOException;

import okhttp3.Call;

/**
 * Moves the account to a new phone number: shows the current one (extra "mobile"), texts a code
 * to the new one (GET_VERIFY_CODE type 3), then CHANGE_NUM with mobile and code.
 */
public class ChangeNumActivity extends BaseActivity {
    private EditText edtNum;
    private EditText edtCode;
    private VerifyCodeButton btnCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_num;
    }

    @Override
    protected void initData() {
        TitlebarView titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("更换手机号");
        titleBar.setOnViewClick(this::finish);
        TextView tvMobile = findViewById(R.id.tv_mobile);
        tvMobile.setText(getIntent().getStringExtra("mobile"));
        edtNum = findViewById(R.id.edt_num);
        edtCode = findViewById(R.id.edt_code);
        btnCode = findViewById(R.id.btn_code);
        btnCode.setOnClickListener(v -> getVerifyCode());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> changeNum());
    }

    /**
     * Returns early when checkPhone rejects the number, so an invalid number never reaches the
     * server; the request runs without a loading dialog.
     */
    private void getVerifyCode() {
        String phone = edtNum.getText().toString().trim();
        if (!ValidatorUtils.checkPhone(phone, mContext)) {
            return;
        }
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_VERIFY_CODE)
                .addParam("mobile", phone)
                .addParam("type", 3)
                .addParam("is_test", 1)
                .post().build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The countdown is started only here, after the server accepts the request.
                btnCode.startTimer();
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

    /**
     * Checks run in a fixed order and stop at the first failure: empty number, phone format, empty
     * code; CHANGE_NUM is posted only after all three pass.
     */
    private void changeNum() {
        String phone = edtNum.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        // The empty check comes before checkPhone so that a blank field gets its own message.
        if (phone.isEmpty()) {
            ToastUtil.show("手机号不能为空");
            return;
        }
        if (!ValidatorUtils.checkPhone(phone, mContext)) {
            return;
        }
        // Only emptiness is checked here; the code's content is left for the server to judge.
        if (code.isEmpty()) {
            ToastUtil.show("验证码不能为空");
            return;
        }
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CHANGE_NUM)
                .addParam("mobile", phone)
                .addParam("code", code)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            // The trimmed number that passed the checks is saved before the toast and finish.
            @Override
            public void onSuccess(String data, String msg) {
                // The login screen fills in the stored number.
                MyApplication.mPreferenceProvider.setMobile(phone);
                ToastUtil.show("手机号更换成功");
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
