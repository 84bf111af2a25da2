/*
 * initData finds and wires the views. login validates the fields, posts them to LOGIN, saves the
 * returned user, keeps is_set in a field and then calls onHXLogin. The chat client reports back
 * through EMCallBack, whose work is moved onto the UI thread with runOnUiThread. Only its success
 * opens the next screen and closes this one, so a failed chat login leaves the user here.
 */
package com.ixvera.kanni.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.LoginInfoBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.LoginCheckUtils;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.utils.ValidatorUtils;
import com.ixvera.kanni.widget.pop.PopPhone;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;

import okhttp3.Call;

/**
 * Phone and password login, with links to register, reset the password and WeChat sign-in (whose
 * openid PopPhone binds to a phone). After a login the chat client logs in as "kn_" + id, then a
 * new user completes the profile (is_set 10) and everyone else goes to MainActivity.
 */
public class LoginActivity extends BaseActivity {
    private EditText edtPhone;
    private EditText edtPass;
    /**
     * Copied from the login reply before the chat login starts, because the chat success callback
     * that picks the next screen reads it after onSuccess has returned.
     */
    private int is_set;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        edtPhone = findViewById(R.id.edt_phone);
        edtPass = findViewById(R.id.edt_pass);
        for (int id : new int[]{R.id.btn_login, R.id.tv_register, R.id.tv_forget, R.id.tv_wx}) {
            findViewById(id).setOnClickListener(this::onViewClicked);
        }
        // Pre-fills the saved mobile number; the password is not restored.
        edtPhone.setText(MyApplication.mPreferenceProvider.getMobile());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                startActivity(new Intent(mContext, RejisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(mContext, ForgetActivity.class));
                break;
            case R.id.tv_wx:
                // The callback receives the openid and opens PopPhone with it; nothing else from
                // the platform info is used here.
                UMShareAPI.get(mContext).getPlatformInfo(mContext,
                        openId -> new PopPhone(mContext, openId).showPopupWindow());
                break;
            default:
                break;
        }
    }

    private void login() {
        // The phone is trimmed but the password is not, so spaces in a password are sent as typed.
        String phone = edtPhone.getText().toString().trim();
        String pass = edtPass.getText().toString();
        // Checks stop at the first failure: empty phone, then the format via checkPhone, then
        // empty password. This method adds no toast of its own when checkPhone returns false.
        if (phone.isEmpty()) {
            ToastUtil.show("手机号不能为空");
            return;
        }
        if (!ValidatorUtils.checkPhone(phone, mContext)) {
            return;
        }
        if (pass.isEmpty()) {
            ToastUtil.show("密码不能为空");
            return;
        }
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.LOGIN)
                .addParam("mobile", phone)
                .addParam("password", pass)
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // Saved before the chat login starts. If the chat login then fails, this data
                // stays saved while the user stays on this screen.
                LoginInfoBean bean = JSONUtils.jsonString2Bean(data, LoginInfoBean.class);
                LoginCheckUtils.saveLoginInfo(bean.getUserinfo());
                is_set = bean.getUserinfo().getIs_set();
                onHXLogin(bean.getUserinfo().getId());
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

    private void onHXLogin(int id) {
        // The chat account is "kn_" plus the numeric user id, e.g. id 42 logs in as kn_42.
        EMClient.getInstance().login("kn_" + id, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                // Both outcomes run their work through runOnUiThread before touching views or
                // starting activities.
                runOnUiThread(() -> {
                    // Loads the stored groups and conversations into the chat client before the
                    // next screens use them.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    LogUtils.e("main", "登录聊天服务器成功！");
                    // A failed push nickname update is only printed, so it does not block entering
                    // the app.
                    try {
                        EMClient.getInstance().pushManager().updatePushNickname(MyApplication.mPreferenceProvider.getUser_nickname());
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    // is_set 10 sends the user to PerfectActivity and any other value to
                    // MainActivity. finish then drops the login screen from the back stack.
                    startActivity(new Intent(mContext, is_set == 10 ? PerfectActivity.class : MainActivity.class));
                    finish();
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String error) {
                // Only a toast; the screen stays open so the user can log in again.
                runOnUiThread(() -> ToastUtil.show("连接聊天服务器失败"));
            }
        });
    }
}
