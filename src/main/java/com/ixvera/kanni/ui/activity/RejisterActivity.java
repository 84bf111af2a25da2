/*
 * Runs phone-number registration: the code button asks the server to send a verification code and
 * starts the button's countdown on success, while the submit button validates the form and posts
 * the registration. A successful registration saves the returned user info, stores is_set in
 * preferences, resumes push and then logs into the chat service with an account name built from
 * the user id. The screen moves on only after that chat login succeeds, to PerfectActivity when
 * is_set is 10 and to MainActivity otherwise. The is_set field carries the flag from the
 * registration callback to the chat-login callback.
 */
package com.ixvera.kanni.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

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
import com.ixvera.kanni.widget.TitlebarView;
import com.ixvera.kanni.widget.VerifyCodeButton;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;

import okhttp3.Call;

public class RejisterActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitlebarView titleBar;
    @BindView(R.id.edt_num)
    EditText edtNum;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_code)
    VerifyCodeButton btnCode;
    @BindView(R.id.edt_newPass)
    EditText edtNewPass;
    @BindView(R.id.edt_confirmNewPass)
    EditText edtConfirmNewPass;
    @BindView(R.id.btn_congig)
    Button btnCongig;
    @BindView(R.id.rel_btn)
    RelativeLayout relBtn;
    /**
     * Set from the registration response before onHXLogin runs, then read inside the chat-login
     * callback to pick the next screen.
     */
    private int is_set;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rejister;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("手机快速注册");
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
        });

    }


    /**
     * Both buttons share this handler: the view id picks the action, and any other id does
     * nothing.
     */
    @OnClick({R.id.btn_code, R.id.btn_congig})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                getVerifyCode();
                break;
            case R.id.btn_congig:
                loginPass();

                break;
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order, and the first failure shows a toast and returns: empty
     * phone, phone format, empty code, empty confirm password, confirm password shorter than 6,
     * unequal passwords, then the password format check. For example, a confirm password of
     * "abc12" has 5 characters and stops at the length check.
     */
    private void loginPass() {
        String phone = edtNum.getText().toString();
        String code = edtCode.getText().toString();
        String confirmNewPass = edtConfirmNewPass.getText().toString();
        String newPass = edtNewPass.getText().toString();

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
        if (confirmNewPass.isEmpty()) {
            ToastUtil.show("密码不能为空");
            return;
        }
        if (confirmNewPass.length()<6){
            ToastUtil.show("密码长度最小六位");
            return;

        }
        // Passing this check makes newPass identical to confirmNewPass, so the earlier empty and
        // length checks hold for both, and either one can be sent as the password.
        if (!confirmNewPass.equals(newPass)) {
            ToastUtil.show("两次密码不一致");
            return;
        }

        if (!ValidatorUtils.checkPwd(newPass, mContext)) {
            return;
        }
        // The push registration ID is sent as client_id. Concatenating it with an empty string
        // gives the text "null" if the ID is null.
        String rid = JPushInterface.getRegistrationID(this);

        BaseOkHttpClient.newBuilder().url(NetUrlUtils.REGISTER)
                .addParam("mobile", phone)
                .addParam("password", confirmNewPass)
                .addParam("code", code)
                .addParam("type", 1)
                .addParam("client_id", rid+"")
                .post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The response data is parsed as a LoginInfoBean, whose userinfo supplies the
                // saved login, the is_set flag and the id used for the chat account.
                LoginInfoBean bean = JSONUtils.jsonString2Bean(data, LoginInfoBean.class);
                LoginCheckUtils.saveLoginInfo(bean.getUserinfo());
                is_set = bean.getUserinfo().getIs_set();
                MyApplication.mPreferenceProvider.setIsSet(is_set);
                JPushInterface.resumePush(mContext);

                onHXLogin(bean.getUserinfo().getId());

            }

            @Override
            public void onError(int code, String msg) {
                // Code -1 is shown through ToastUtils with the context and any other code through
                // ToastUtil; both display the server message.
                if (code == -1) {
                    ToastUtils.show(mContext, msg);
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show(e.getMessage());
            }
        });

    }

    private void getVerifyCode() {
        // The number is trimmed here, so surrounding spaces are neither validated nor sent.
        String phone = edtNum.getText().toString().trim();
        if (!ValidatorUtils.checkPhone(phone, mContext)) {
            return;
        }
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_VERIFY_CODE)
                .addParam("mobile", phone)
                .addParam("type", 1)
                .addParam("is_test", 1).post().build()
                .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The countdown starts only after the server accepts the request; errors
                        // and failures show a toast instead.
                        btnCode.startTimer();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (code == -1) {
                            ToastUtils.show(mContext, msg);
                        } else {
                            ToastUtil.show(msg);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                    }
                });
    }

    /**
     * Logs into the chat service as "kn_" plus the user id, so id 42 gives kn_42. Each callback
     * posts its work with runOnUiThread, because the SDK may call it off the main thread.
     */
    private void onHXLogin(int id) {
        EMClient.getInstance().login("kn_" + id, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Local groups and conversations are loaded right after login, before this
                        // screen is left.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        LogUtils.e("main", "登录聊天服务器成功！");

                        ToastUtil.show("注册成功");

                        // A failed nickname update is only printed, so the navigation below still
                        // happens.
                        try {
                            EMClient.getInstance().pushManager().updatePushNickname(MyApplication.mPreferenceProvider.getUser_nickname());
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }

                        // Both branches finish this activity, so Back does not return to the
                        // registration form.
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a chat login failure only a toast is shown and the user stays on this
                        // screen, although the registration request has already succeeded.
                        ToastUtil.show("连接聊天服务器失败");

                    }
                });
            }
        });
    }

}
