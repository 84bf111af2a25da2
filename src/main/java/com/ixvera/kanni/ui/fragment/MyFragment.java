/*
 * Shows the signed-in user's profile header (avatar, nickname and balance) and sends taps on the
 * menu rows to other activities. getData() posts the stored user id to the user-details endpoint.
 * On success it caches the parsed MineBean in mMineBean, updates the stored login info and fills
 * the header views. It runs from init(), onResume(), onPause(), and from the share tap when no
 * profile is cached yet, and the share row reads its invite code from that cached bean.
 */
package com.ixvera.kanni.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.BaseFragment;
import com.ixvera.kanni.bean.MineBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.ui.activity.PersonallyActivity;
import com.ixvera.kanni.ui.activity.mine.GemActivity;
import com.ixvera.kanni.ui.activity.mine.JurisdictionActivity;
import com.ixvera.kanni.ui.activity.mine.MyDynamicActivity;
import com.ixvera.kanni.ui.activity.mine.MyMessageActivity;
import com.ixvera.kanni.ui.activity.mine.MySettingActivity;
import com.ixvera.kanni.ui.activity.mine.MyShareActivity;
import com.ixvera.kanni.utils.LoginCheckUtils;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.CircleImageView;
import com.bumptech.glide.Glide;

import java.io.IOException;

import okhttp3.Call;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.image_user_avatar)
    CircleImageView imageUserAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.layout_my_user)
    LinearLayout layoutMyUser;
    @BindView(R.id.layout_my_gemstone)
    LinearLayout layoutMyGemstone;
    @BindView(R.id.layout_my_admin)
    LinearLayout layoutMyAdmin;
    @BindView(R.id.layout_my_dynamic)
    LinearLayout layoutMyDynamic;
    @BindView(R.id.layout_my_msg)
    LinearLayout layoutMyMsg;
    @BindView(R.id.layout_my_share)
    LinearLayout layoutMyShare;
    @BindView(R.id.layout_my_set)
    LinearLayout layoutMySet;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Replaced on every successful response, including with null when parsing yields nothing; it
     * stays null until the first request succeeds.
     */
    private MineBean mMineBean;
    public static MyFragment newInstance(){
        return new MyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void init() {
        getData();
    }

    @OnClick({R.id.image_user_avatar,
              R.id.tv_name,
              R.id.layout_my_user,
              R.id.layout_my_gemstone,
              R.id.layout_my_admin,
              R.id.layout_my_dynamic,
              R.id.layout_my_msg,
              R.id.layout_my_share,
              R.id.layout_my_set,
              R.id.linearLayout,
              })
    @Override
    public void onClick(View v) {
        // Only the share branch fills this bundle and passes it on.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.layout_my_admin:
                startActivity(new Intent(mContext, JurisdictionActivity.class));
                break;
            case R.id.layout_my_dynamic:
                // MyDynamicActivity receives type 0 and the current user's id, taken from the same
                // preference store that getData() sends as user_id.
                Intent intent = new Intent(mContext, MyDynamicActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("id", MyApplication.mPreferenceProvider.getId());
                startActivity(intent);
                break;
            case R.id.layout_my_gemstone:
                startActivity(new Intent(mContext, GemActivity.class));
                break;
            case R.id.layout_my_msg:
                startActivity(new Intent(mContext, MyMessageActivity.class));
                break;
            case R.id.layout_my_set:
                startActivity(new Intent(mContext, MySettingActivity.class));
                break;
            case R.id.layout_my_share:
                // With no profile loaded there is no invite code, so the tap shows a toast and
                // starts a fresh fetch instead of opening the share screen; the user has to tap
                // again after the request completes.
                if (mMineBean==null){
                    ToastUtil.show("网络异常，请稍后再试...");
                    getData();
                    return;
                }
                // The "" + concatenation turns the invite code into a String whatever type
                // getInvite_code() returns.
                bundle.putString("code","" + mMineBean.getInvite_code());
                bundle.putString("type","1");
                MyApplication.openActivity(mContext, MyShareActivity.class,bundle);
                break;
            case R.id.layout_my_user:
                startActivity(new Intent(mContext, PersonallyActivity.class));
                break;
        }
    }


    /**
     * Builds a POST carrying user_id and enqueues it without a progress dialog, so the header
     * updates in place whenever the response arrives.
     */
    private void getData() {
        BaseOkHttpClient
            .newBuilder()
            .url(NetUrlUtils.USER_DETAILS)
            .addParam("user_id", MyApplication.mPreferenceProvider.getId())
            .post()
            .build()
            .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String SucMessage) {
                    // If parsing fails and returns null, mMineBean is cleared and the header keeps
                    // showing its previous values.
                    mMineBean = JSONUtils.jsonString2Bean(data, MineBean.class);
                    if (mMineBean != null) {
                        // Stored user info is refreshed before the views, so other screens that
                        // read it see the same data as this header.
                        LoginCheckUtils.updateUserInfo(mMineBean);
                        Glide.with(mContext).load(mMineBean.getHead_img()).into(imageUserAvatar);
                        tvName.setText(mMineBean.getUser_nickname());
                        tvMoney.setText(mMineBean.getUser_money());
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // Server-reported error: the server's message is shown as is, and mMineBean
                    // keeps whatever value it had.
                    ToastUtils.show(mContext, message);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // A transport failure (IOException) shows a generic string resource instead of
                    // the exception text.
                    ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                }
            });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on every return to the foreground lets changes made in the activities
        // opened above show in the header.
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also issues a request, so one pause-and-resume cycle sends two profile requests.
        getData();
    }
}
