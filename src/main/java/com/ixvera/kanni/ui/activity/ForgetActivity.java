/*
 * Password reset screen that also signs the user in. getVerifyCode checks the phone number, starts
 * the button countdown and asks the server to send a code. loginPass validates the phone, the code
 * and both password fields, posts the reset, stores the returned login info and the is_set flag,
 * resumes push, and then logs in to the Hyphenate chat server. Only after that chat login succeeds
 * does the screen close and open PerfectActivity or MainActivity, chosen by is_set.
 */
package com.ixvera.kanni.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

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
import com.ixvera.kanni.widget.VerifyCodeButton;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;

import okhttp3.Call;

public class ForgetActivity extends BaseActivity {

    /**
     * Set from the reset response before the chat login starts, then read in the chat callback to
     * pick the next screen; a value of 10 sends the user to PerfectActivity.
     */
    private int is_set;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_name)
    ImageView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_num)
    EditText edtNum;
    @BindView(R.id.edt_confirmNewPass)
    EditText edtConfirmNewPass;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_code)
    VerifyCodeButton btnCode;
    @BindView(R.id.edt_newPass)
    EditText edtNewPass;
    @BindView(R.id.rel_btn)
    RelativeLayout relBtn;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.btn_congig)
    Button btnCongig;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back, R.id.btn_code, R.id.btn_congig})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_code:
                getVerifyCode();
                break;
            case R.id.btn_congig:
                loginPass();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure. For example, a matching pair
     * "12345" passes the empty checks but stops at the six-character minimum, before the match and
     * format checks run.
     */
    private void loginPass() {
        String phone = edtNum.getText().toString();
        String code = edtCode.getText().toString();
        // The value that is length-checked, format-checked and sent to the server is read from
        // edt_confirmNewPass; the edt_newPass value only has to equal it.
        String newPass = edtConfirmNewPass.getText().toString();
        String confirmPass = edtNewPass.getText().toString();

        if (phone.isEmpty()) {
            ToastUtil.show("手机号不能为空");
            return;
        }

        if (!ValidatorUtils.checkPhone(phone, mContext)) {
            return;
        }

        if (code.isEmpty()) {
            ToastUtil.show("验证码不能为空");
            return;
        }

        if (newPass.isEmpty()) {
            ToastUtil.show("密码不能为空");
            return;
        }
        if (newPass.length() < 6) {
            ToastUtil.show("密码长度最小六位");
            return;
        }

        if (!newPass.equals(confirmPass)) {
            ToastUtil.show("两次密码不一致");
            return;
        }
        // A false result from ValidatorUtils ends the attempt without a toast from this method.
        if (!ValidatorUtils.checkPwd(newPass, mContext)) {
            return;
        }
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.RESET_PASS)
                .addParam("mobile", phone)
                .addParam("password", newPass)
                .addParam("code", code)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        LoginInfoBean loginInfoBean = JSONUtils.jsonString2Bean(response, LoginInfoBean.class);
                        LoginCheckUtils.saveLoginInfo(loginInfoBean.getUserinfo());
                        // is_set must be stored in the field before onHXLogin runs, because the
                        // chat callback reads it later to choose the next screen.
                        is_set = loginInfoBean.getUserinfo().getIs_set();
                        MyApplication.mPreferenceProvider.setIsSet(is_set);

                        ToastUtil.show(message);
                        // Push is resumed as soon as the reset succeeds, before the chat login
                        // result is known.
                        JPushInterface.resumePush(mContext);     // 恢复接收推送

                        onHXLogin(loginInfoBean.getUserinfo().getId());
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Code -1 is shown through the context-based ToastUtils and every other
                        // code through ToastUtil.
                        if (code == -1) {
                            ToastUtils.show(mContext, message);
                        } else {
                            ToastUtil.show(message);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtil.show(e.getMessage());
                    }
                });
    }


    private void getVerifyCode() {
        String phone = edtNum.getText().toString().trim();
        if (!ValidatorUtils.checkPhone(phone, mContext)) {
            return;
        }

        // The countdown starts before the request is sent, so the button stays locked even if
        // sending the code fails.
        btnCode.startTimer();
        //发送验证码
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GET_VERIFY_CODE)
                .addParam("mobile", phone)
                .addParam("type", 2)
                .addParam("is_test", 1)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        if (code == -1) {
                            ToastUtils.show(mContext, message);
                        } else {
                            ToastUtil.show(message);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                    }
                });

    }

    /**
     * Logs in with an account name of "kn_" followed by the user id; for example, id 42 gives
     * "kn_42".
     */
    private void onHXLogin(int id) {        //环信登录
        EMClient.getInstance().login("kn_" + id, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Work that touches views or starts activities is posted with runOnUiThread,
                    // since this callback may arrive on another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Groups and conversations are loaded into the chat client before the
                            // next screen opens.
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            LogUtils.e("main", "登录聊天服务器成功！");
                            ToastUtil.show("操作成功");

                            // A failure to update the push nickname is only printed and does not
                            // block navigation.
                            try {
                                EMClient.getInstance().pushManager().updatePushNickname(MyApplication.mPreferenceProvider.getUser_nickname());
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                            // Both branches call finish(), so pressing back from the next screen
                            // does not return here.
                            if (is_set == 10) {
                                startActivity(new Intent(mContext, PerfectActivity.class));
                                finish();
                            } else {
                                startActivity(new Intent(mContext, MainActivity.class));
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    // On chat login failure the user stays on this screen, even though the
                    // password is already reset and the login info saved.
                    ToastUtil.show("连接聊天服务器失败");
                }
            });
    }
}
