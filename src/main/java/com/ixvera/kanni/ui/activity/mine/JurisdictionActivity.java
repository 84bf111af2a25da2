/*
 * Loads the user's access record from MINE_POWER and switches between an empty message and a
 * details panel that shows purchase time and remaining days. initData sets up the title bar and
 * loads the record; onResume loads it again, so the record is refreshed after coming back from
 * GemActivity. The parsed bean is kept in mPowerBean, which the confirm button checks: with a
 * record it opens GemActivity, and without one it shows a connection-failure toast.
 */
package com.ixvera.kanni.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.MyPowerBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.TitlebarView;

import java.io.IOException;

import okhttp3.Call;

/**
 * 我的权限界面
 **/
public class JurisdictionActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitlebarView titleBar;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.rl_jurisdiction)
    RecyclerView rlJurisdiction;
    @BindView(R.id.tv_purchase_time)
    TextView tvPurchaseTime;
    @BindView(R.id.tv_surplus_time)
    TextView tvSurplusTime;
    @BindView(R.id.llyt_power)
    LinearLayout llytPower;
    /**
     * Reassigned on every successful response, including to null when the data does not parse;
     * onViewClicked treats null as a failed connection.
     */
    private MyPowerBean mPowerBean;

    private int money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jurisdiction;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("我的权限");
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        getData();
    }

    private void getData() {
        // POST sent with json() and no parameters; the loading is silent, with no dialog.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.MINE_POWER).post().json().build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {

                mPowerBean = JSONUtils.jsonString2Bean(data,MyPowerBean.class);
                if (mPowerBean != null) {
                    int status = mPowerBean.getStatus();
                    money = mPowerBean.getMoney();
                    // The status selects the layout. In branch 10 the empty message shows and the
                    // button gets the btn_normal style with white text. Branches 20 and 30 set
                    // identical states: panel shown, btn_normal_no with app_color text. Any other
                    // status leaves visibility and button style as they were.
                    if (status == 10) {
                        tvNo.setVisibility(View.VISIBLE);
                        llytPower.setVisibility(View.GONE);
                        btnConfirm.setText("购买宝石");
                        btnConfirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_normal));
                        btnConfirm.setTextColor(getResources().getColor(R.color.white));
                    }else if(status == 20){
                        tvNo.setVisibility(View.GONE);
                        llytPower.setVisibility(View.VISIBLE);
                        btnConfirm.setText("购买宝石");
                        btnConfirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_normal_no));
                        btnConfirm.setTextColor(getResources().getColor(R.color.app_color));
                    }else if(status == 30){
                        tvNo.setVisibility(View.GONE);
                        llytPower.setVisibility(View.VISIBLE);
                        btnConfirm.setText("购买宝石");
                        btnConfirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_normal_no));
                        btnConfirm.setTextColor(getResources().getColor(R.color.app_color));
                    }
                    // Both time fields are written for every non-null bean, whatever its status. A
                    // vip_day of 30 displays as "30天".
                    tvPurchaseTime.setText(mPowerBean.getCreate_times() + "");
                    tvSurplusTime.setText(mPowerBean.getVip_day() + "天");
                } else {
                    // A null bean shows the empty message but leaves the button's text and style
                    // unchanged.
                    tvNo.setVisibility(View.VISIBLE);
                    llytPower.setVisibility(View.GONE);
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

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Navigation depends only on whether the last response parsed, not on the status value.
        if(mPowerBean!=null){
            startActivity(new Intent(mContext,GemActivity.class));
        }else {
            ToastUtil.show("连接服务器失败");
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
}
