/*
 * Match-result chat screen: the ReferHealthBean and flags from the launching Intent fill the
 * header (avatar, gender icon, address, friend-added icon) and configure a MatchingEmChatFragment
 * placed in R.id.container. Header controls open popups anchored to tvSex and tvTit, open
 * GemActivity and post an add-friend request. EventBus stays registered from onCreate to onDestroy
 * and delivers SexBean and CityBean choices to the header. onReceiveEvent turns message types into
 * closing the screen or a fragment back press. The balance is reloaded on each onResume into
 * tvMore, and touch events reach registered listeners before normal dispatch.
 */
package com.ixvera.kanni.ui.activity.im;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StatusBarUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.bean.CityBean;
import com.ixvera.kanni.bean.MineBean;
import com.ixvera.kanni.bean.ReferHealthBean;
import com.ixvera.kanni.bean.SexBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.ui.activity.mine.GemActivity;
import com.ixvera.kanni.ui.fragment.MatchingEmChatFragment;
import com.ixvera.kanni.utils.LoginCheckUtils;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.pop.PopDiscountScreen;
import com.ixvera.kanni.widget.pop.PopRegion;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.config.EventMessage;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.utils.EasePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 匹配结果
 */
public class SucceedVideoCallActivity extends EaseBaseActivity {

    /**
     * Other party's data from the "data_key" extra; when it is absent, no chat fragment is
     * created.
     */
    private ReferHealthBean bean;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvTit;
    /**
     * Stays null when no bean was passed; onBackPressed checks for that.
     */
    private MatchingEmChatFragment easeChatFragment;
    // 记录滑动坐标
    float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
    private TextView tvSex;
    private EasePreferencesUtils preferencesUtils;
    /**
     * Chat id of the open conversation, compared in onNewIntent to decide whether to stay or
     * restart.
     */
    private String toChatUsername;
    private int mathing;
    private String cityId;
    private TextView tvMore;
    private ImageView ivAdd;
    /**
     * Listeners that see each touch in dispatchTouchEvent; 10 is only the starting capacity, not a
     * limit.
     */
    private ArrayList<MainActivity.MyOnTouchListener> onTouchListeners = new ArrayList<MainActivity.MyOnTouchListener>(10);

    /**
     * Redeclares MainActivity.MyOnTouchListener's onTouch; the list above is typed to the parent
     * interface, so it accepts either.
     */
    public interface MyOnTouchListener extends MainActivity.MyOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it, the SexBean and CityBean handlers
        // below would never be called.
        EventBus.getDefault().register(this);
        setStatusBar();
        setContentView(R.layout.activity_succeed);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvAddress = findViewById(R.id.tv_address);
        ImageView imgTitleBarBack = findViewById(R.id.img_title_bar_back);
        tvTit = findViewById(R.id.tv_title_bar_title);
        ImageView imgTitleBarMore = findViewById(R.id.img_title_bar_more);
        tvSex = findViewById(R.id.tv_sex);
        tvMore = findViewById(R.id.tv_title_bar_more);
        ivAdd = findViewById(R.id.iv_add);
        preferencesUtils = new EasePreferencesUtils(this);
        bean = (ReferHealthBean) getIntent().getSerializableExtra("data_key");
        int type = getIntent().getIntExtra("type", 1);
        String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        String address = getIntent().getStringExtra("address");
        // Defaults to 1; flingRight reports 0 under the same key when this screen closes.
        mathing = getIntent().getIntExtra("mathing", 1);
        int is_f = getIntent().getIntExtra("is_f", 0);
        int status = getIntent().getIntExtra("status", 0);
        int sex = getIntent().getIntExtra("sex", 0);
        // 10 shows the already-added icon and 20 the add icon; any other value keeps the layout's
        // image.
        if (is_f == 10) {
            ivAdd.setImageResource(R.mipmap.iv_added);
        } else if (is_f == 20) {
            ivAdd.setImageResource(R.mipmap.iv_add);
        }
        if (bean != null) {
            bean.getId();
            // 2 puts the girl icon and 1 the boy icon to the right of the name; other values leave
            // it bare.
            if (sex == 2) {
                Drawable d = getResources().getDrawable(R.mipmap.iv_girl);
                tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
            } else if (sex == 1) {
                Drawable d = getResources().getDrawable(R.mipmap.img_boy);
                tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
            }
            tvAddress.setText(address);
            Glide.with(getApplicationContext()).load(bean.getAvatar()).into(ivHead);
            toChatUsername = bean.getEchat_id();
            easeChatFragment = new MatchingEmChatFragment();
            easeChatFragment.setArguments(getIntent().getExtras());
            Bundle bundle = new Bundle();
            // Only type 4 maps to chatType 2; every other type, including the default 1, gives
            // chatType 1.
            if (type == 4) {
                bundle.putInt("chatType", 2);
            } else {
                bundle.putInt("chatType", 1);
            }
            bundle.putString("userId", bean.getEchat_id());
            bundle.putSerializable("data_key", bean);
            bundle.putSerializable("type", type);
            bundle.putSerializable("forward_msg_id", type);
            bundle.putString("forward_msg_id", forward_msg_id);
            bundle.putString("iv_img", bean.getAvatar());
            bundle.putInt("status", status);
            // This bundle replaces the arguments set from the Intent extras above, so the fragment
            // sees only these keys, with forward_msg_id as the String put last.
            easeChatFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.container, easeChatFragment).commit();
        }
        imgTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens PopDiscountScreen anchored to tvSex rather than leaving the screen.
                PopDiscountScreen screen = new PopDiscountScreen(SucceedVideoCallActivity.this, tvSex);
                screen.showPopupWindow();
            }
        });
        imgTitleBarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), GemActivity.class));
            }
        });
        tvTit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopRegion region = new PopRegion(SucceedVideoCallActivity.this, tvTit);
                region.showPopupWindow();
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the other user's id as class_id; success and error both only toast the
                // server message, and the add icon is not changed here.
                BaseOkHttpClient.newBuilder().url(NetUrlUtils.ADD_FRIEND)
                        .addParam("class_id", bean.getId()).post().build().enqueue(SucceedVideoCallActivity.this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(getBaseContext(), getBaseContext().getString(R.string.toast_service_error));
                    }
                });
            }
        });
        // Fetched here and again in onResume, which always follows onCreate, so a fresh launch
        // requests the balance twice.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    protected void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_F2F2F2);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 保证只有一个聊天页面
        setIntent(intent);
        String userName = intent.getStringExtra("userId");
        // For the same conversation, the new Intent is kept and the screen stays; a different or
        // missing userId finishes this screen and starts the Intent anew.
        if (userName != null && userName.equals(toChatUsername)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the chat fragment handle Back before the activity closes; this is skipped when no
        // fragment was created.
        if (easeChatFragment != null) {
            easeChatFragment.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void flingLeft() {
    }


    /**
     * Dims the window, returns RESULT_OK with mathing set to 0 in the original Intent, and closes.
     */
    public void flingRight() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setResult(RESULT_OK, getIntent().putExtra("mathing", 0));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        // Type 281 closes the screen through flingRight, 280 forwards a back press to the chat
        // fragment, and other types are ignored after the base handling.
        switch (message.getType()) {
            case 281:
                flingRight();
                break;
            case 280:
                easeChatFragment.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each listener sees the event first; their return values are ignored and normal dispatch
        // always follows.
        for (MainActivity.MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerMyOnTouchListener(MainActivity.MyOnTouchListener myOnTouchListener) {
        onTouchListeners.add(myOnTouchListener);
    }

    public void unregisterMyOnTouchListener(MainActivity.MyOnTouchListener myOnTouchListener) {
        onTouchListeners.remove(myOnTouchListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(SexBean sexBean) {
        // Only the "不限" choice is written to tvSex; any other sex value leaves the text unchanged.
        if (sexBean.getSex().equals("不限")) {
            tvSex.setText(sexBean.getSex());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(CityBean bean) {
        // Both branches set the title, but only a specific city updates cityId; choosing "不限"
        // keeps the previous cityId.
        if (bean.getName().equals("不限")) {
            String tit = bean.getName();
            bean.getId();
            tvTit.setText(tit);
        } else {
            String tit = bean.getName();
            cityId = String.valueOf(bean.getId());
            tvTit.setText(tit);
        }
    }

    /**
     * 获取余额
     */
    private void getData() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.USER_DETAILS)
                .addParam("user_id", MyApplication.mPreferenceProvider.getId()).post()
                .build().enqueueNoDialog(this, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                // The parsed bean is passed to LoginCheckUtils.updateUserInfo before user_money is
                // shown as text; a null parse leaves both untouched.
                MineBean bean = JSONUtils.jsonString2Bean(result, MineBean.class);
                if (bean != null) {
                    LoginCheckUtils.updateUserInfo(bean);
                    tvMore.setText(bean.getUser_money() + "");
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(getApplicationContext(), msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(getApplicationContext(), getApplicationContext().getString(R.string.toast_service_error));
            }
        });
    }

}
