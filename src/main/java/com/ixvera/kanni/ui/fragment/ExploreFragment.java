/*
 * Runs the random video-match screen: it loads the signed-in user's profile, previews the front
 * camera, lets the user pick a preferred sex and city, and starts matching after a long
 * right-to-left swipe. The swipe locks the title bar and registers a chat connection listener.
 * That listener's onConnected calls matching(), which posts to the match endpoint under the tag
 * "匹配" and sends the request again while the server answers 520. Matching state is shared through
 * the preference flags matching, myIntegral and shoppingMallType, which onResume, onClick and the
 * request callbacks read. quit(), a match success or a failure resets those flags and detaches the
 * listener.
 */
package com.ixvera.kanni.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.allen.library.CircleImageView;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.PreferenceProvider;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.MainActivity;
import com.ixvera.kanni.R;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.BaseFragment;
import com.ixvera.kanni.bean.CityBean;
import com.ixvera.kanni.bean.MatchBean;
import com.ixvera.kanni.bean.MatchingBean;
import com.ixvera.kanni.bean.MineBean;
import com.ixvera.kanni.bean.ReferHealthBean;
import com.ixvera.kanni.bean.SexBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.http.OkHttpManager;
import com.ixvera.kanni.ui.activity.LoginActivity;
import com.ixvera.kanni.ui.activity.im.SucceedVideoCallActivity;
import com.ixvera.kanni.ui.activity.mine.GemActivity;
import com.ixvera.kanni.utils.LoginCheckUtils;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.AlertDialog;
import com.ixvera.kanni.widget.pop.PopDiscountScreen;
import com.ixvera.kanni.widget.pop.PopRegion;
import com.ixvera.kanni.widget.pop.PopWarn;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.config.EventMessage;
import com.hyphenate.easeui.utils.EasePreferencesUtils;
import com.hyphenate.easeui.utils.EventBusUtils;
import com.hyphenate.util.EMLog;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own gesture and click listener; gestures reach it only while MainActivity holds
 * myOnTouchListener, which onStart registers and onStop unregisters.
 */
public class ExploreFragment extends BaseFragment implements GestureDetector.OnGestureListener, View.OnClickListener {
    static final int MSG_ID_UPLOAD_PICTURE = 113;
    /**
     * Minimum horizontal travel in pixels for a left-to-right fling; a right-to-left fling must
     * cover six times this, 300 pixels, to start matching.
     */
    protected static final float FLIP_DISTANCE = 50;//滑动距离阈值

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    /**
     * Receives chat-server connection events while a match is pending; flingRight adds it, and
     * quit, a match success or onDestroy removes it.
     */
    private class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
            // The work below changes views and fields, so it is posted to the UI thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Matching needs the user's own area code from getData; until that has loaded,
                    // or if the profile has none, nothing is started and the mask stays as it was.
                    if (self_area.isEmpty()) {
                        return;
                    } else {
                        // Marks matching as in progress (0), so onResume keeps the mask shown if
                        // the user leaves and returns.
                        MyApplication.mPreferenceProvider.setMatching(0);
                        //匹配中显示
                        relMasking.setVisibility(View.VISIBLE);
                        // The preferred sex is read back from the title text set by
                        // getMessage(SexBean): "不限" maps to 0, "男" to 1, "女" to 2; any other text
                        // leaves sexId unchanged.
                        String like_sex = imgTitleBarBack.getText().toString();
                        if (like_sex.equals("不限")) {
                            sexId = 0;
                        } else if (like_sex.equals("男")) {
                            sexId = 1;
                        } else if (like_sex.equals("女")) {
                            sexId = 2;
                        }
                        mySexId = MyApplication.mPreferenceProvider.getSex();
                        matching();
                    }
                }
            });
        }

        @Override
        public void onDisconnected(final int error) {
            EMLog.d("global listener", "onDisconnect" + error);

            // Each listed error ends the session through onUserException with a key naming the
            // cause; any other code is only logged.
            if (error == EMError.USER_REMOVED) {
                onUserException("account_removed");
            } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                onUserException("conflict");
            } else if (error == EMError.SERVER_SERVICE_RESTRICTED) {
                onUserException("user_forbidden");
            } else if (error == EMError.USER_KICKED_BY_CHANGE_PASSWORD) {
                onUserException("kicked_by_change_password");
            } else if (error == EMError.USER_KICKED_BY_OTHER_DEVICE) {
                onUserException("kicked_by_another_device");
            }
        }
    }

    /**
     * Shows the preferred sex; its text is what onConnected turns into sexId.
     */
    @BindView(R.id.img_title_bar_back)
    TextView imgTitleBarBack;
    /**
     * Shows the preferred city chosen through PopRegion.
     */
    @BindView(R.id.tv_title_bar_title)
    TextView tvTitleBarTitle;
    /**
     * Shows the gem balance loaded by getData.
     */
    @BindView(R.id.tv_title_bar_more)
    TextView tvTitleBarMore;
    @BindView(R.id.img_title_bar_more)
    ImageView imgTitleBarMore;
    @BindView(R.id.llyt_title_bar_more)
    LinearLayout llytTitBarMore;
    @BindView(R.id.zxingview)
    ZXingView zxingview;
    @BindView(R.id.iv_gif)
    ImageView ivGif;

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.llyt_sex)
    LinearLayout llytSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.llyt_address)
    LinearLayout llytAddress;
    /**
     * Overlay shown while a match is in progress and hidden once it ends.
     */
    @BindView(R.id.rel_masking)
    public RelativeLayout relMasking;
    @BindView(R.id.iv_quit)
    ImageView ivQuit;
    @BindView(R.id.iv_slide)
    ImageView ivSlide;

    private MainActivity.MyOnTouchListener myOnTouchListener;
    private GestureDetector mDetector;
    private Camera mCamera;
    private SurfaceHolder sh;
    private ViewGroup.LayoutParams lp;
    private int sex;
    /**
     * Gem balance as text; null until getData has succeeded, which the consent check treats as too
     * little.
     */
    private String user_money;
    /**
     * Gems charged for choosing a specific sex, loaded by getData.
     */
    private int sex_consume_num;
    /**
     * Area id sent as like_area; empty when "不限" is chosen.
     */
    private String cityId = "";//城市提交id
    private String address_code;
    /**
     * User's own area code from getData; while empty, onConnected starts no match.
     */
    private String self_area = "";//城市
    private int matching = 0;
    /**
     * Set to 1 when a swipe starts matching so repeated flings don't start it again; set back to 0
     * when matching ends.
     */
    private int slide = 0;
    /**
     * Preferred sex code sent as like_sex: 0 any, 1 male, 2 female.
     */
    private int sexId = 0;
    /**
     * User's own sex as stored in preferences, sent as self_sex.
     */
    private String mySexId = "";
    /**
     * Preferred city name, saved as the like-area preference.
     */
    private String city = "不限";
    private MyConnectionListener listener;
    private EasePreferencesUtils priPreferencesUtils;


    public static ExploreFragment newInstance() {
        return new ExploreFragment();
    }

    /**
     * Runs once the views are bound: hides the mask, starts the profile request, and builds the
     * gesture detector and the touch hook that forwards MainActivity's events to it.
     */
    @Override
    protected void init() {
        super.init();
        relMasking.setVisibility(View.GONE);
        priPreferencesUtils = new EasePreferencesUtils(getActivity());
        getData();
        mDetector = new GestureDetector(getActivity(), this);     //创建手势检测器
        myOnTouchListener = new MainActivity.MyOnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                return mDetector.onTouchEvent(ev);
            }
        };
        Glide.with(mContext).load(R.mipmap.iv_profile).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivAvatar);
        Glide.with(mContext).load(R.mipmap.iv_load).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivGif);
        Glide.with(mContext).load(R.mipmap.iv_slide).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivSlide);
        // Title bar listeners are set here; onResume may later clear or restore them according to
        // myIntegral.
        imgTitleBarBack.setOnClickListener(this);
        tvTitleBarTitle.setOnClickListener(this);
        llytTitBarMore.setOnClickListener(this);
        llytAddress.setOnClickListener(this);
        llytSex.setOnClickListener(this);
        //环信监听
        listener = new MyConnectionListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera runs only while the fragment is started; onStop releases it.
        zxingview.startCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        ((MainActivity) getActivity()).registerMyOnTouchListener(myOnTouchListener);
    }

    /**
     * Mirrors onStart: stops the camera and unhooks touches before the superclass stops.
     */
    public void onStop() {
        zxingview.stopCamera();
        ((MainActivity) getActivity()).unregisterMyOnTouchListener(myOnTouchListener);
        super.onStop();
    }

    /**
     * Fetches the user's profile without a progress dialog; it runs from init, every onResume and
     * every received EventMessage, so the header, balance, cost and self_area stay current.
     */
    private void getData() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.USER_DETAILS)
                .addParam("user_id", MyApplication.mPreferenceProvider.getId())
                .post().build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String responseBody, String msg) {
                MineBean bean = JSONUtils.jsonString2Bean(responseBody, MineBean.class);
                if (bean != null) {
                    LoginCheckUtils.updateUserInfo(bean);
                    Glide.with(mContext).load(bean.getHead_img()).into(ivHead);
                    tvName.setText(bean.getUser_nickname());
                    sex = bean.getSex();
                    // A non-empty self_area is what lets onConnected start matching.
                    self_area = bean.getAddress_code();
                    // Sex 2 gets the female icon and 1 the male icon; any other value leaves the
                    // previous icon in place.
                    if (sex == 2) {
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.iv_girl);
                        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    } else if (sex == 1) {
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.img_boy);
                        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                    // Concatenating with "" turns a null value into the text "null".
                    tvAddress.setText(bean.getAttach() + "");
                    tvTitleBarMore.setText(bean.getUser_money() + "");
                    //不同类型的消费宝石
                    sex_consume_num = bean.getSex_consume_num();
                    user_money = bean.getUser_money();
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(mContext, message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
            }
        });
    }

    /**
     * Re-syncs the screen with the preference flags, which may have changed while another screen
     * was shown, and reloads the profile.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Unless the quit flag is 1, any match request still running under the tag is cancelled on
        // return.
        if (MyApplication.mPreferenceProvider.getQuit() != 1) {
            OkHttpManager.getInstance().cancel("匹配");
        }
        // This local shadows the matching field. Value 1 means no match is running, so the mask
        // hides and a new swipe is allowed; 0 means one is in progress; any other value also hides
        // the mask.
        int matching = MyApplication.mPreferenceProvider.getMatching();
        int myIntegral = MyApplication.mPreferenceProvider.getMyIntegral();
        if (matching == 1) {
            //匹配中隐藏
            relMasking.setVisibility(View.GONE);
            slide = 0;
        } else if (matching == 0) {
            //匹配中显示
            relMasking.setVisibility(View.VISIBLE);
        } else {
            //匹配中隐藏
            relMasking.setVisibility(View.GONE);
        }
        // myIntegral 1 locks the filter and shop controls during a match by removing their
        // listeners; 0 restores them; other values leave them as they are.
        if (myIntegral == 1) {
            imgTitleBarBack.setOnClickListener(null);
            tvTitleBarTitle.setOnClickListener(null);
            llytTitBarMore.setOnClickListener(null);
        } else if (myIntegral == 0) {
            imgTitleBarBack.setOnClickListener(this);
            tvTitleBarTitle.setOnClickListener(this);
            llytTitBarMore.setOnClickListener(this);
        }
        getData();
    }

    /**
     * Restores the title bar clicks that onResume may have removed; called wherever a match
     * attempt ends.
     */
    public void reattachTitleBarListeners() {
        imgTitleBarBack.setOnClickListener(this);
        tvTitleBarTitle.setOnClickListener(this);
        llytTitBarMore.setOnClickListener(this);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    /**
     * Compares start and end x: a move of more than 50 px to the right calls flingLeft, and a move
     * of more than 300 px to the left starts matching once. For example, 600 to 250 gives 350 >
     * 300 and starts it; 100 to 200 gives -100 < -50 and only logs. Exceptions are swallowed and
     * the fling is reported as unhandled.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            if (e1.getX() - e2.getX() < -FLIP_DISTANCE) {
                flingLeft();
                return true;
            } else if (e1.getX() - e2.getX() > FLIP_DISTANCE * 6) {
                //滑动开始匹配，只触发一次
                if (slide == 0) {
                    slide = 1;
                    flingRight();
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    @Override
    public void onLongPress(MotionEvent event) {
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }


    /**
     * Only logs; a left-to-right fling has no other effect.
     */
    public void flingLeft() {
        Log.e(TAG, "flingLeft: ----------------------------");
    }

    /**
     * Locks the title bar through myIntegral, dims the window and listens for the chat connection;
     * the match request itself is sent from onConnected.
     */
    public void flingRight() {
        Log.e(TAG, "flingRight: ----------------------------");
        MyApplication.mPreferenceProvider.setMyIntegral(1);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //添加监听
        EMClient.getInstance().addConnectionListener(listener);
    }

    @OnClick(R.id.iv_quit)
    public void onViewClicked() {
        quit();
    }

    /**
     * Ends matching locally at once: clears the lock, cancels the tagged request, marks matching
     * as stopped and detaches the listener, then tells the server. Only a successful reply hides
     * the mask, resets slide and sets shoppingMallType to 1, which stops further 520 retries.
     */
    public void quit() {
        MyApplication.mPreferenceProvider.setMyIntegral(0);
        OkHttpManager.getInstance().cancel("匹配");
        MyApplication.mPreferenceProvider.setMatching(1);
        EMClient.getInstance().removeConnectionListener(listener);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.QUIT)
                .get().build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String responseBody, String msg) {
                relMasking.setVisibility(View.GONE);
                MyApplication.mPreferenceProvider.setMatching(1);
                slide = 0;
                MyApplication.mPreferenceProvider.setShoppingMallType(1);
            }

            @Override
            public void onError(int code, String message) {
                MyApplication.mPreferenceProvider.setMatching(1);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                MyApplication.mPreferenceProvider.setMatching(1);
            }
        });
    }

    /**
     * Removes the listener and calls quit, so a running match is also ended on the server when the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().removeConnectionListener(listener);
        Log.i("tag", "死掉了");
        quit();
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Handles the sex choice from the filter popup: "不限" costs nothing and is shown at once; any
     * other choice is applied only after the user agrees to the gem cost shown by PopWarn and the
     * balance covers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(SexBean sexBean) {
        if (sexBean.getSex().equals("不限")) {
            String sex = sexBean.getSex();
            imgTitleBarBack.setText(sex);
        } else {
            //弹窗优惠券界面
            PopWarn popWarn = new PopWarn(mContext, sex_consume_num + "", user_money);
            popWarn.showPopupWindow();
            //同意
            popWarn.findViewById(R.id.consent_discount).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, a balance of "5" with a cost of 10 opens the shop prompt, and
                    // the selection stays unchanged; so does a balance not yet loaded.
                    if (user_money == null || Double.valueOf(user_money) < Double.valueOf(sex_consume_num)) {
                        //弹出宝石不足的提示窗口
                        AlertDialog myDialog = new AlertDialog(mContext).builder();
                        myDialog.setGone().setTitle("系统提示").setMsg("没有足够的宝石，立即购买（" + sex_consume_num + "宝石/每次）").setNegativeButton("取消", null).setPositiveButton("进入商店", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyApplication.openActivity(getContext(), GemActivity.class);
                                myDialog.dismiss();
                            }
                        }).show();
                        popWarn.dismiss();
                    } else {
                        // Same mapping as onConnected; the title text set below is what the next
                        // match reads.
                        String like_sex = sexBean.getSex();
                        if (like_sex.equals("不限")) {
                            sexId = 0;
                        } else if (like_sex.equals("男")) {
                            sexId = 1;
                        } else if (like_sex.equals("女")) {
                            sexId = 2;
                        }
                        imgTitleBarBack.setText(like_sex);
                        popWarn.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Handles the city choice: "不限" clears cityId so an empty like_area is sent and leaves the
     * city field as it was; any other choice stores both name and id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(CityBean messageEvent) {
        if (messageEvent.getName().equals("不限")) {
            String id = messageEvent.getId();
            tvTitleBarTitle.setText(messageEvent.getName());
            cityId = "";
        } else {
            city = messageEvent.getName();
            cityId = messageEvent.getId();
            Log.i("tag", cityId);
            tvTitleBarTitle.setText(city);
        }
    }

    /**
     * Reloads the profile for every event; type 288 carries a MatchingBean with the result of a
     * call attempt: "1" hides the mask, "0" restores the sex and city filters from the bean and
     * matches again, anything else hides the mask. The chosen filters are then saved to
     * preferences.
     */
    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        getData();
        if (event.getType() == 288) {
            MatchingBean data = (MatchingBean) event.getData();
            String type = data.getType();
            if (type.equals("1")) {
                //匹配成功
                relMasking.setVisibility(View.GONE);
            } else if (type.equals("0")) {
                //匹配失败
                relMasking.setVisibility(View.VISIBLE);
                String sex = data.getSex();
                if (sex.equals("不限")) {
                    sexId = 0;
                } else if (sex.equals("男")) {
                    sexId = 1;
                } else if (sex.equals("女")) {
                    sexId = 2;
                }
                mySexId = MyApplication.mPreferenceProvider.getSex();
                if (data.getCity().equals("不限")) {
                    city = data.getCity();
                    tvTitleBarTitle.setText(city);
                    cityId = "";
                } else {
                    city = data.getCity();
                    cityId = data.getId();
                    tvTitleBarTitle.setText(city);
                }
                matching();
            } else {
                relMasking.setVisibility(View.GONE);
            }
            MyApplication.mPreferenceProvider.setLikeSex(sexId);
            MyApplication.mPreferenceProvider.setLikeArea(city);
        }
    }

    /**
     * Sends one match request tagged "匹配", the tag that quit, onResume and the callbacks use to
     * cancel it. shoppingMallType is set to 0 first, and the 520 handler keeps retrying only while
     * it is still 0.
     */
    public void matching() {
        MyApplication.mPreferenceProvider.setShoppingMallType(0);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MATCHING_FRIEND)
                .addParam("self_sex", mySexId)
                .addParam("self_area", self_area)
                .addParam("like_sex", sexId)
                .addParam("like_area", cityId)
                .post().tag("匹配").build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String responseBody, String msg) {
                MatchBean bean = JSONUtils.jsonString2Bean(responseBody, MatchBean.class);
                if (bean != null) {
                    // Copies the match into the bean handed to the call screen and into the chat
                    // preferences.
                    ReferHealthBean person = new ReferHealthBean();
                    //头像
                    person.setAvatar(NetUrlUtils.createPhotoUrl(bean.getHead_img()));
                    person.setEchat_id(bean.getIm());
                    person.setId(bean.getId() + "");
                    person.setRealname(bean.getUser_nickname());
                    person.setNickname(bean.getUser_nickname());
                    //保存聊天类型
                    new PreferenceProvider(mContext).setChatType(1);
                    //接听视频聊天（随机匹配）
                    Intent intent = new Intent(mContext, SucceedVideoCallActivity.class);
                    intent.putExtra("data_key", person);
                    intent.putExtra("type", 3);
                    priPreferencesUtils.setChatOppositeHeadUrl(person.getAvatar());
                    priPreferencesUtils.setChatOppositeName(person.getNickname());
                    intent.putExtra("type_tit", 1);
                    intent.putExtra("address", bean.getAttach());
                    intent.putExtra("sex", bean.getSex());
                    intent.putExtra("mathing", 1);
                    intent.putExtra("status", bean.getStatus());
                    intent.putExtra("is_f", bean.getIs_f());
                    intent.putExtra("is_a", bean.getIs_a());
                    intent.putExtra("username", bean.getIm());
                    intent.putExtra("user_nick", bean.getUser_nickname());
                    intent.putExtra("user_img", bean.getHead_img());
                    intent.putExtra("like_city_code", cityId);
                    // Only status 10 opens the call screen as an outgoing call; any other status
                    // still runs the cleanup below.
                    if (bean.getStatus() == 10) {
                        intent.putExtra("isComingCall", false);
                        startActivity(intent);
                    }
                    //标示消息已读
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(person.getEchat_id());
                    if (conversation != null) {
                        conversation.markAllMessagesAsRead();
                    }
                    EventBusUtils.post(new EventMessage(278));
                    // Resets every flag to the idle state and stops listening, so a new swipe can
                    // start another match.
                    slide = 0;
                    MyApplication.mPreferenceProvider.setMatching(1);
                    MyApplication.mPreferenceProvider.setLikeSex(sexId);
                    MyApplication.mPreferenceProvider.setLikeArea(city);
                    MyApplication.mPreferenceProvider.setShoppingMallType(1);
                    MyApplication.mPreferenceProvider.setMyIntegral(0);
                    EMClient.getInstance().removeConnectionListener(listener);
                    OkHttpManager.getInstance().cancel("匹配");
                    reattachTitleBarListeners();
                }
            }

            // Code 0 ends matching and hides the mask, then falls through to unlock the title bar.
            // Code 520 means no partner yet: while shoppingMallType is 0 the request is sent again
            // after a toast, until code 0, a failure, a match or a successful quit sets it to 1;
            // the title bar stays locked meanwhile. Any other code only unlocks the title bar,
            // leaving the mask and slide as they were.
            @Override
            public void onError(int code, String message) {
                //匹配之后停止请求
                if (code == 0) {
                    //停止请求
                    OkHttpManager.getInstance().cancel("匹配");
                    relMasking.setVisibility(View.GONE);
                    slide = 0;
                    MyApplication.mPreferenceProvider.setMatching(1);
                    MyApplication.mPreferenceProvider.setShoppingMallType(1);
                }
                //520是一直请求的错误编码
                if (code == 520) {
                    int shoppingMallType = MyApplication.mPreferenceProvider.getShoppingMallType();
                    if (shoppingMallType != 0) {
                        OkHttpManager.getInstance().cancel("匹配");
                        return;
                    }
                    ToastUtil.showCenterToast(message);
                    matching();
                    return;
                }
                MyApplication.mPreferenceProvider.setMyIntegral(0);
                reattachTitleBarListeners();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                relMasking.setVisibility(View.GONE);
                MyApplication.mPreferenceProvider.setMatching(1);
                MyApplication.mPreferenceProvider.setShoppingMallType(1);
                slide = 0;
                //停止请求
                OkHttpManager.getInstance().cancel("匹配");
                MyApplication.mPreferenceProvider.setMyIntegral(0);
                reattachTitleBarListeners();
            }
        });
    }

    /**
     * While myIntegral is 1 the three title controls do nothing even if their listeners are still
     * attached; the address and sex rows are never locked.
     */
    @Override
    public void onClick(View view) {
        int myIntegral = MyApplication.mPreferenceProvider.getMyIntegral();
        switch (view.getId()) {
            case R.id.img_title_bar_back:
                if (myIntegral == 1) {
                    return;
                }
                //点击不限弹出筛选
                new PopDiscountScreen(mContext, tvSex).showPopupWindow();
                break;
            case R.id.tv_title_bar_title:
                if (myIntegral == 1) {
                    return;
                }
                new PopRegion(mContext, tvTitleBarTitle).showPopupWindow();
                break;
            case R.id.llyt_title_bar_more:
                if (myIntegral == 1) {
                    return;
                }
                startActivity(new Intent(mContext, GemActivity.class));
                break;
            case R.id.llyt_address:
                new PopRegion(mContext).showPopupWindow();
                break;
            case R.id.llyt_sex:
                new PopDiscountScreen(mContext).showPopupWindow();
                break;
        }
    }

    /**
     * Sends the user to the login screen with a boolean extra named by the exception key, shows
     * the key as a toast and finishes the host activity.
     */
    protected void onUserException(String exception) {
        EMLog.e(TAG, "onUserException: " + exception);
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra(exception, true);
        startActivity(intent);
        showToast(exception);
        mContext.finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_explore;
    }

}
