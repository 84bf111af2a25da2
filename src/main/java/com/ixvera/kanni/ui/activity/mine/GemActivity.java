/*
 * Shows the user's avatar, nickname and balance, lists gem packages in a two-column grid, and
 * starts a recharge payment. initData wires the grid adapter, then fires getData for user details
 * and getMoney for the package list; both fill views from asynchronous callbacks. onResume calls
 * getData again, so the balance is reloaded whenever the screen returns to the foreground. The
 * selected package id and the pay_type set by the WeChat and Alipay rows are shared fields that
 * rechargeGo reads when confirm is pressed. rechargeGo creates an order, and its order_sn goes to
 * diaoWeChat or diaoAlapay, which hand the server's response to PayUtils.
 */
package com.ixvera.kanni.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.adapter.FeedBackAdapter;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.FeedBackBean;
import com.ixvera.kanni.bean.MineBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.LoginCheckUtils;
import com.ixvera.kanni.utils.PayUtils;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.CircleImageView;
import com.ixvera.kanni.widget.TitlebarView;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的宝石界面
 **/
public class GemActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitlebarView titleBar;
    @BindView(R.id.image_user_avatar)
    CircleImageView imageUserAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gem)
    TextView tvGem;
    @BindView(R.id.et_money)
    TextView etMoney;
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
    @BindView(R.id.rlv_feedback)
    RecyclerView mRlvFeedback;
    /**
     * Shared between the getMoney response, which fills it, and the item-click listener, which
     * marks the chosen entry.
     */
    private FeedBackAdapter feedBackAdapter;
    /**
     * Product id sent as product_id by rechargeGo. It is unset until the package list arrives, is
     * then taken from the first package, and is replaced on each grid tap.
     */
    private int id;
    /**
     * Defaults to "wxpay", so confirming without touching either row takes the WeChat branch. Only
     * "wxpay" and "alipay" are ever assigned, and rechargeGo matches exactly these two strings.
     */
    private String pay_type = "wxpay";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gem;
    }

    @Override
    protected void initData() {
        mRlvFeedback.setLayoutManager(new GridLayoutManager(this, 2));
        feedBackAdapter = new FeedBackAdapter(mContext, new LinearLayoutHelper());
        mRlvFeedback.setAdapter(feedBackAdapter);

        // Both requests are enqueued without a dialog and run concurrently, so either may finish
        // first; each callback touches only its own views.
        getData();
        getMoney();

        titleBar.setTitle("我的宝石");
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

        });
    }

    private void getMoney() {
        // GET request with group=0 whose response is a JSON array of packages.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GEM).addParam("group", 0).get().build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                List<FeedBackBean> list = JSONUtils.jsonString2Beans(data, FeedBackBean.class);
                feedBackAdapter.setDatas(list);
                feedBackAdapter.notifyDataSetChanged();
                // Preselects the first package, so confirm has a product id and amount even if the
                // user taps nothing.
                etMoney.setText(list.get(0).getMoney());
                id = list.get(0).getId();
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

        // Registered right after the request is enqueued, before any data exists. The adapter
        // passes its own list, so pos indexes that list: a tap at pos 2 marks item 2 and copies
        // the third bean's id and money into the fields.
        feedBackAdapter.setOnClick(new FeedBackAdapter.OnClick() {
            @Override
            public void onItemClick(int pos, List<FeedBackBean> list) {
                feedBackAdapter.singleChoose(pos);
                FeedBackBean bean = list.get(pos);
                String money = bean.getMoney();
                id = bean.getId();
                etMoney.setText(money);
            }

        });
    }

    /**
     * One handler serves three views. Each payment row swaps the two checkbox images so only the
     * tapped one shows checked, and records the matching pay_type.
     */
    @OnClick({R.id.rlyt_wx, R.id.rlyt_alipay, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlyt_wx:
                ivAlipay.setImageResource(R.mipmap.checkbox_unchec);
                ivWx.setImageResource(R.mipmap.checkbox_checked);
                pay_type = "wxpay";
                break;
            case R.id.rlyt_alipay:
                ivWx.setImageResource(R.mipmap.checkbox_unchec);
                ivAlipay.setImageResource(R.mipmap.checkbox_checked);
                pay_type = "alipay";
                break;
            case R.id.btn_confirm:
                rechargeGo();
                break;
        }
    }

    //充值
    private void rechargeGo() {
        // POST with order_type=1 and the current product id. It uses enqueue rather than the
        // enqueueNoDialog used by the loading calls.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ORDER).addParam("order_type", 1).addParam("product_id", id).post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                try {
                    // The response must be a JSON object with order_sn. If parsing fails, the
                    // exception is only printed and no payment request follows.
                    JSONObject jsonObj = new JSONObject(data);
                    String order_sn = jsonObj.getString("order_sn");
                    // pay_type is read when the order response arrives, so a row switched while
                    // the request is pending decides the payment channel.
                    if (pay_type.equals("alipay")) {
                        diaoAlapay(order_sn);
                    } else if (pay_type.equals("wxpay")) {
                        diaoWeChat(order_sn);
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

    //微信
    private void diaoWeChat(String order_sn) {
        // Posts the order number to the WeChat endpoint and passes the unparsed response to
        // PayUtils.pay with type 1. getInstance is called with this context first; its return
        // value is not kept.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.WECHATPAY).addParam("order_sn", order_sn).post().build().enqueue(mContext, new BaseCallBack<String>() {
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

    //支付宝
    private void diaoAlapay(String order_sn) {
        // Same flow as diaoWeChat, but against the ALAPAY endpoint and with type 2 for
        // PayUtils.pay.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ALAPAY).addParam("order_sn", order_sn).post().build().enqueue(mContext, new BaseCallBack<String>() {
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

    private void getData() {
        // POST with the stored user id. On success the parsed bean also refreshes the saved user
        // info through LoginCheckUtils before the views are filled.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.USER_DETAILS).addParam("user_id", MyApplication.mPreferenceProvider.getId()).post().build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                MineBean bean = JSONUtils.jsonString2Bean(data, MineBean.class);
                if (bean != null) {
                    LoginCheckUtils.updateUserInfo(bean);
                    // mContext is an Activity, so Glide ties the load to this screen's
                    // lifecycle.
                    Glide.with(mContext).load(bean.getHead_img()).into(imageUserAvatar);
                    tvName.setText(bean.getUser_nickname());
                    // The balance shown is the bean's user_money. When the bean is null, all three
                    // views keep their previous content and no message is shown.
                    tvGem.setText(bean.getUser_money());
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

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
}
