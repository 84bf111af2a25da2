/*
 * Checks three password fields when confirm is tapped and posts the old and new password only when
 * every check passes. Success toasts and closes the page, while server errors and network failures
 * only toast and leave the fields as typed.
 */
package com.ixvera.kanni.ui.activity.mine;

import android.widget.EditText;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.utils.ValidatorUtils;
import com.ixvera.kanni.widget.TitlebarView;

import java.io.IOException;

import okhttp3.Call;

/**
 * Changes the password: the old one and the new one twice, checked like registration, then
 * CHANGE_PASS with old_password and password.
 */
public class ChangePassActivity extends BaseActivity {
    private EditText edtOldPass;
    private EditText edtNewPass;
    private EditText edtConfirmPass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    @Override
    protected void initData() {
        TitlebarView titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("修改密码");
        titleBar.setOnViewClick(this::finish);
        edtOldPass = findViewById(R.id.edt_old_pass);
        edtNewPass = findViewById(R.id.edt_new_pass);
        edtConfirmPass = findViewById(R.id.edt_confirm_pass);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> changePass());
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty old, empty new, new shorter
     * than 6, mismatch with the confirmation, then checkPwd. No field is trimmed, so spaces count
     * toward the length; for example "abc12" has 5 characters and is rejected at the length check
     * before the confirmation is compared.
     */
    private void changePass() {
        String oldPass = edtOldPass.getText().toString();
        String newPass = edtNewPass.getText().toString();
        if (oldPass.isEmpty()) {
            ToastUtil.show("原密码不能为空");
            return;
        }
        if (newPass.isEmpty()) {
            ToastUtil.show("新密码不能为空");
            return;
        }
        if (newPass.length() < 6) {
            ToastUtil.show("密码长度最小六位");
            return;
        }
        if (!newPass.equals(edtConfirmPass.getText().toString())) {
            ToastUtil.show("两次密码不一致");
            return;
        }
        // The ValidatorUtils format rule runs only after the length and match checks have passed.
        if (!ValidatorUtils.checkPwd(newPass, mContext)) {
            return;
        }
        // Only the new password goes to the server; the confirmation field is used just for the
        // local match check.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.CHANGE_PASS)
                .addParam("old_password", oldPass)
                .addParam("password", newPass)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                ToastUtil.show("密码修改成功");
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
