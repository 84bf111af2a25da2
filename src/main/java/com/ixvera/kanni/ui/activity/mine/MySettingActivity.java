/*
 * Settings screen. It shows the current cache size and a fixed version label, then fetches the
 * user's details to refresh the stored user info and keep the mobile number. Clicks open the
 * change-number, password, about and agreement screens, open the dialer, ask before clearing the
 * cache, or log out. Logout clears the stored user info, closes every activity, opens login, stops
 * push, and signs out of the chat client.
 */
package com.ixvera.kanni.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.MineBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.ui.activity.LoginActivity;
import com.ixvera.kanni.utils.CleanDataUtils;
import com.ixvera.kanni.utils.LoginCheckUtils;
import com.ixvera.kanni.widget.AlertDialog;
import com.ixvera.kanni.widget.TitlebarView;
import com.hyphenate.chat.EMClient;

import java.io.IOException;

import okhttp3.Call;

public class MySettingActivity extends BaseActivity {

    @BindView(R.id.rel_num)
    RelativeLayout relNum;
    @BindView(R.id.rel_safety)
    RelativeLayout relSafety;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rel_cache)
    RelativeLayout relCache;
    @BindView(R.id.rel_about)
    RelativeLayout relAbout;
    @BindView(R.id.tv_versions)
    TextView tvVersions;
    @BindView(R.id.rel_agreement)
    RelativeLayout relAgreement;
    @BindView(R.id.tv_phone_us)
    TextView tvPhone;
    @BindView(R.id.log_out)
    Button logOut;
    @BindView(R.id.title_bar)
    TitlebarView titleBar;

    /**
     * Null until the user-details request succeeds, so tapping the number row earlier passes null
     * to ChangeNumActivity.
     */
    private String mobile;

    @Override
    protected void initData() {
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("设置");
        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        String cacheSize;
        try {
            // If computing the size throws, the trace is printed and the cache text keeps its
            // layout value.
            cacheSize = CleanDataUtils.getTotalCacheSize(mContext);
            tvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvVersions.setText("当前版本1.0");
        getData();
    }

    private void getData() {

        // Asks for the details of the logged-in user, whose id comes from the preference provider.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.USER_DETAILS)
                .addParam("user_id", MyApplication.mPreferenceProvider.getId())
                .post()
                .build()
                .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {

                        MineBean mineBean = JSONUtils.jsonString2Bean(response, MineBean.class);
                        // A null bean is skipped, which leaves both the stored info and mobile
                        // unchanged.
                        if (mineBean != null) {
                            LoginCheckUtils.updateUserInfo(mineBean);

                            mobile = mineBean.getMobile();
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                    }
                });
    }


    /**
     * One handler serves all listed ids; tv_cache and rel_cache show the same confirm dialog.
     */
    @OnClick({R.id.rel_num, R.id.rel_safety, R.id.tv_cache, R.id.rel_cache, R.id.rel_about, R.id.tv_phone_us, R.id.rel_agreement,R.id.log_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_num:
                Intent changeNumIntent = new Intent(mContext, ChangeNumActivity.class);
                changeNumIntent.putExtra("mobile", mobile);
                startActivity(changeNumIntent);
                break;
            case R.id.rel_safety:
                startActivity(new Intent(mContext, ChangePassActivity.class));
                break;
            case R.id.rel_cache:
                // Cancelling passes no listener. Confirming clears the cache and then reads the
                // size again, so the label shows what is left.
                new AlertDialog(mContext).builder().setGone().setTitle("").setMsg("确定要清除缓存吗？")
                        .setNegativeButton("取消", null).setPositiveButton("清除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CleanDataUtils.clearAllCache(mContext);
                            String cacheSize = CleanDataUtils.getTotalCacheSize(mContext);
                            tvCache.setText(cacheSize);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
                break;
            case R.id.rel_about:
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.tv_cache:
                new AlertDialog(mContext).builder().setGone().setTitle("").setMsg("确定要清除缓存吗？")
                        .setNegativeButton("取消", null).setPositiveButton("清除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            CleanDataUtils.clearAllCache(mContext);
                            String cacheSize = CleanDataUtils.getTotalCacheSize(mContext);
                            tvCache.setText(cacheSize);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
                break;
            case R.id.tv_phone_us:
                // An empty label gives a bare "tel:" URI.
                String phone = tvPhone.getText().toString();
                // ACTION_DIAL opens the dialer with the number, which needs no runtime
                // permission; the number is taken from the displayed text.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                break;
            case R.id.rel_agreement:
                startActivity(new Intent(mContext, UserAgreementActivity.class));
                break;
            case R.id.log_out:
                LoginCheckUtils.clearUserInfo(mContext);
                // Login is opened after all activities are finished, so it is not among those
                // closed.
                AppManager.getInstance().finishAllActivity();
                MyApplication.openActivity(mContext, LoginActivity.class);
                JPushInterface.stopPush(this);
                // Push stops and the chat client signs out only after the login screen has been
                // requested; finish then closes this activity.
                EMClient.getInstance().logout(true);
                finish();
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_setting;
    }
}
