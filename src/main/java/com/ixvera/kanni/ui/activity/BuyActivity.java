/*
 * Shows a purchase screen: it reads an id and an amount from the launching intent, displays the
 * amount, lets the user pick WeChat or Alipay, and on confirm posts an order request. rechargeGo
 * treats a non-empty order_sn in the reply as a completed purchase, shows a toast and closes the
 * screen. The row clicks only swap the checkbox images and set pay_type; the confirm request sends
 * order_type 2 as its only parameter.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.PayUtils;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.TitlebarView;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitlebarView titleBar;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.rlyt_wx)
    RelativeLayout rlytWx;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.rlyt_alipay)
    RelativeLayout rlytAlipay;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Starts as "wxpay" and is switched by the two payment-row clicks.
     */
    private String pay_type = "wxpay";
    private int id;
    private int money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy;
    }


    @Override
    protected void initData() {
        // Missing extras default to 0, so without a "money" extra the screen shows "0".
        id = getIntent().getIntExtra("id", 0);
        money = getIntent().getIntExtra("money", 0);
        // Concatenated to a String because TextView.setText(int) would treat the number as a
        // resource id.
        tvMoney.setText(money + "");


        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("购买权限");
        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
        });

    }

    /**
     * 充值
     */
    private void rechargeGo() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ORDER)
                .addParam("order_type", 2)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        try {
                            // data must be a JSON object containing order_sn. If the field is
                            // missing or not a string, getString throws JSONException; the error
                            // is printed, no toast appears and the screen stays open.
                            JSONObject object = new JSONObject(data);
                            String son = object.getString("order_sn");
                            // An empty order_sn does nothing, and the screen stays open.
                            if (!son.isEmpty()) {
                                ToastUtil.showToast("购买成功");
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtil.show("~连接服务器失败~");
                    }
                });
    }

    /**
     * 微信支付
     */
    private void diaoWeChat(String order_sn) {
        // Sends the order number and passes the server's data string unchanged to PayUtils.pay,
        // after getInstance has been called with the context.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.WECHATPAY)
                .addParam("order_sn", order_sn)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        PayUtils.getInstance(mContext);
                        PayUtils.pay(1, data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtil.show("~连接服务器失败~");
                    }
                });
    }


    /**
     * 支付宝支付
     */
    private void diaoAlapay(String order_sn) {
        // Follows the same steps as diaoWeChat but with the ALAPAY endpoint and a different first
        // argument to PayUtils.pay.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ALAPAY)
                .addParam("order_sn", order_sn)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        PayUtils.getInstance(mContext);
                        PayUtils.pay(2, data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtil.show("~连接服务器失败~");
                    }
                });
    }


    /**
     * The two payment rows each check their own image, uncheck the other and set pay_type. Only
     * the confirm button sends a request.
     */
    @OnClick({R.id.rlyt_wx, R.id.rlyt_alipay, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //微信支付
            case R.id.rlyt_wx:
                this.ivAlipay.setImageResource(R.mipmap.checkbox_unchec);
                this.ivWx.setImageResource(R.mipmap.checkbox_checked);
                pay_type = "wxpay";
                break;
            //支付宝支付
            case R.id.rlyt_alipay:
                this.ivWx.setImageResource(R.mipmap.checkbox_unchec);
                this.ivAlipay.setImageResource(R.mipmap.checkbox_checked);
                pay_type = "alipay";
                break;
            //确认购买
            case R.id.btn_confirm:
                rechargeGo();
                break;
        }
    }


}
