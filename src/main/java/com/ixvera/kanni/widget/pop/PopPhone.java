/*
 * Popup that binds a phone number to the account given by openId: it sends an SMS code, checks the
 * form, posts a bind request, then signs in to chat and opens the next screen. onClick sends the
 * code button to getVerifyCode, quit to dismiss and the confirm text to loginBind. On a successful
 * bind, loginBind saves the returned user info, writes is_set into the field and preferences, then
 * calls onHXLogin, whose UI callback reads that field to choose the destination. For that reason
 * the field must be written before onHXLogin is called. Built with the one-argument constructor,
 * openId stays "" and open_id is sent empty.
 */
package com.ixvera.kanni.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.bean.LoginInfoBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.ui.activity.PerfectActivity;
import com.ixvera.kanni.utils.LoginCheckUtils;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.utils.ValidatorUtils;
import com.ixvera.kanni.widget.VerifyCodeButton;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.io.IOException;

import okhttp3.Call;

import razerdp.basepopup.BasePopupWindow;

/**
 * The findViewById calls in both constructors rely on the layout from onCreateContentView already
 * being in place once super returns.
 */
public class PopPhone  extends BasePopupWindow implements View.OnClickListener{

    private EditText phone,sms,pass;
    private VerifyCodeButton btnCode;
    private TextView quit, bind;
    /**
     * Holds 0 until a bind succeeds. After that it holds the server's value, which the chat-login
     * callback compares with 10.
     */
    private int is_set;

    /**
     * Sent as open_id in the bind request. It stays "" unless the two-argument constructor
     * supplies a value.
     */
    private String openId = "";

    public PopPhone(Context context) {
        super(context);
        phone = findViewById(R.id.et_login_phone);
        sms = findViewById(R.id.et_login_sms);
        pass = findViewById(R.id.et_login_pass);
        btnCode = findViewById(R.id.btn_login_sms);
        quit = findViewById(R.id.tv_quit);
        bind = findViewById(R.id.tv_comment);

        // One listener serves all three views; onClick tells them apart by view id.
        setViewClickListener(this,quit,bind,btnCode);
    }

    /**
     * Repeats the view lookups of the first constructor, so a layout id change must be made in
     * both places.
     */
    public PopPhone(Context context, String openId) {
        super(context);
        this.openId = openId;
        phone = findViewById(R.id.et_login_phone);
        sms = findViewById(R.id.et_login_sms);
        pass = findViewById(R.id.et_login_pass);
        btnCode = findViewById(R.id.btn_login_sms);
        quit = findViewById(R.id.tv_quit);
        bind = findViewById(R.id.tv_comment);

        setViewClickListener(this,quit,bind,btnCode);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.activity_bind_phone);
    }

    @Override
    public void onClick(View view) {
        // Clicks from views with any other id fall through and do nothing.
        switch (view.getId()){
            case R.id.btn_login_sms:
                getVerifyCode();
                break;
            case R.id.tv_quit:
                dismiss();
                break;
            case R.id.tv_comment:
                loginBind();
                break;
        }
    }

    /**
     * Trims the number and sends nothing when ValidatorUtils.checkPhone rejects it. The countdown
     * starts only in onSuccess, so an error or failure leaves the button ready to tap again.
     */
    private void getVerifyCode() {
        String phoneStr = phone.getText().toString().trim();
        if (!ValidatorUtils.checkPhone(phoneStr, getContext())) {
            return;
        }
        // Posts the mobile number with fixed values type 5 and is_test 1.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GET_VERIFY_CODE)
                .addParam("mobile", phoneStr)
                .addParam("type", 5)
                .addParam("is_test", 1)
                .post().build()
                .enqueue(getContext(), new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        btnCode.startTimer();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Error code -1 is shown through the context-based ToastUtils and any
                        // other code through ToastUtil; loginBind uses the same split.
                        if (code == -1) {
                            ToastUtils.show(getContext(), msg);
                        } else {
                            ToastUtil.show(msg);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport failure gets the generic service-error string, not the
                        // exception text.
                        ToastUtils.show(getContext(), getContext().getString(R.string.toast_service_error));
                    }
                });
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty phone, empty code, phone
     * format, empty password, length under six, then checkPwd. Only the code is trimmed. Example:
     * a valid phone, code "1234" and password "abc12" stop at the length check, so no request is
     * sent.
     */
    private void loginBind() {
        String phoneStr = phone.getText().toString();
        String passStr = pass.getText().toString();
        String smsStr = sms.getText().toString().trim();


        if (phoneStr.isEmpty()) {
            ToastUtil.show("手机号不能为空");
            return;
        }

        if (smsStr.isEmpty()) {
            ToastUtil.show("验证码不能为空");
            return;
        }

        if (!ValidatorUtils.checkPhone(phoneStr, getContext())) {
            return;
        }

        if (passStr.isEmpty()) {
            ToastUtil.show("密码不能为空");
            return;
        }

        // Because this runs before checkPwd, a password of five or fewer characters only ever gets
        // the minimum-length message.
        if (passStr.length()<6) {
            ToastUtil.show("密码长度最小六位");
            return;
        }

        if (!ValidatorUtils.checkPwd(passStr, getContext())) {
            return;
        }

        // Sends the untrimmed phone and password with a fixed bind_type of 1 and the stored
        // openId.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.BIND_WX)
                .addParam("mobile", phoneStr)
                .addParam("password", passStr)
                .addParam("code", smsStr)
                .addParam("bind_type", 1)
                .addParam("open_id", openId)
                .post().build()
                .enqueue(getContext(), new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // The user info is saved through LoginCheckUtils before the chat login, so
                        // it is kept even if the chat login then fails.
                        LoginInfoBean loginInfoBean = JSONUtils.jsonString2Bean(data, LoginInfoBean.class);

                        LoginCheckUtils.saveLoginInfo(loginInfoBean.getUserinfo());
                        // is_set is kept in the field and in preferences; onHXLogin signs in to
                        // chat, then 10 opens PerfectActivity, any other value MainActivity.
                        is_set=loginInfoBean.getUserinfo().getIs_set();
                        MyApplication.mPreferenceProvider.setIsSet(is_set);
                        onHXLogin(loginInfoBean.getUserinfo().getId());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (code == -1) {
                            ToastUtils.show(getContext(), msg);
                        } else {
                            ToastUtil.show(msg);
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Shows the raw exception message, unlike getVerifyCode, which shows the
                        // service-error string.
                        ToastUtil.show(e.getMessage());
                    }
                });
    }

    /**
     * On success this loads groups and conversations, updates the push nickname from preferences,
     * then routes by the is_set that loginBind stored, closing the popup.
     */
    private void onHXLogin(int user_id) { //环信账户,加前缀kn_
        // Chat account names are "kn_" followed by the numeric user id; for example, id 42 becomes
        // "kn_42".
        EMClient.getInstance().login("kn_" + user_id, "HX_PASSWORD_PLACEHOLDER", new EMCallBack() {// 回调
            // Success work is posted with runOnUiThread on the context cast to Activity, so the
            // popup has to be built with an Activity context.
            @Override
            public void onSuccess() {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    public void run() {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        LogUtils.e("main", "登录聊天服务器成功！");
                        try {
                            // A failure to update the nickname is only printed; loading and
                            // routing continue anyway.
                            EMClient.getInstance().pushManager().updatePushNickname(
                                    MyApplication.mPreferenceProvider.getUser_nickname()); //修改昵称

                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }

                        // A value of 10 opens PerfectActivity and any other value opens
                        // MainActivity; both branches start the screen before dismissing the
                        // popup.
                        if (is_set==10){
                            Intent intent = new Intent(getContext(), PerfectActivity.class);
                            getContext().startActivity(intent);
                            dismiss();
                        }else{
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            getContext().startActivity(intent);
                            dismiss();
                        }
                    }
                });
            }
            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // On failure only a log line is written. The popup stays open and no screen
                // starts, even though the bind data is already saved.
                LogUtils.e("TAG", "登录聊天服务器失败！");
            }
        });
    }
}
