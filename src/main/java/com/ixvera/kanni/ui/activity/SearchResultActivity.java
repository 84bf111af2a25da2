/*
 * Shows the profile of a user found by search, keyed by the "friend_id" intent extra, and offers
 * report, remark, chat and audio or video call actions for that user. initData sets up a
 * horizontal image list and the shared call popup, then sends two separate requests. One fills the
 * profile header and stores the parsed result in searchFriendsBean. The other shows the user's
 * latest post as an image strip, as a video cover, or hides both. The profile request runs again
 * on every resume and whenever any String is posted to the default EventBus, and the
 * profile-dependent actions return early until a response has set searchFriendsBean.
 */
package com.ixvera.kanni.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.PreferenceProvider;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;
import com.ixvera.kanni.adapter.DynamicAdapter;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.FriendDetailsBean;
import com.ixvera.kanni.bean.NewDynamic;
import com.ixvera.kanni.bean.ReferHealthBean;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.ui.activity.mine.MyDynamicActivity;
import com.ixvera.kanni.ui.fragment.EmChatActivity;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.pop.PopReport;
import com.ixvera.video.activity.VideoCallActivity;
import com.ixvera.video.activity.VoiceCallActivity;
import com.ixvera.video.pop.AudioVideoPop;
import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EasePreferencesUtils;
import com.hyphenate.util.EMLog;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnAudioVideoListener so the shared call popup can report whether the user picked
 * audio or video, through onAudioClick and onVideoClick.
 */
public class SearchResultActivity extends BaseActivity implements AudioVideoPop.OnAudioVideoListener {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.llyt_message)
    LinearLayout llytMessage;
    @BindView(R.id.llyt_video)
    LinearLayout llytVideo;
    @BindView(R.id.llyt)
    LinearLayout llyt;
    @BindView(R.id.rcl_dynamic)
    RecyclerView rclDynamic;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.llyt_dynamic)
    LinearLayout llytDynamic;
    /**
     * Id of the profile being shown, or 0 when the extra is absent; it is sent with both requests
     * and compared with the logged-in id to block actions aimed at oneself.
     */
    private int friendsId;
    /**
     * Null until the first successful profile response, and replaced by each later one; every
     * action except back checks it or relies on a check made before it.
     */
    private FriendDetailsBean searchFriendsBean;
    private EasePreferencesUtils priPreferencesUtils;
    private DynamicAdapter dynamicAdapter;

    /**
     * EventBus registration happens here, when the layout id is requested, and onDestroy removes
     * it; EventBus throws if the same object registers twice, so this method must run only once
     * per instance.
     */
    @Override
    protected int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.activity_search_result;
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        rclDynamic.setLayoutManager(linearLayoutManager1);
        // AudioVideoPop is shared by instance, so the llyt_video click makes it this screen's
        // again (listener and activity) before showing it.
        AudioVideoPop.getInstance(mContext).initAudioVideoPopPop();
        AudioVideoPop.getInstance(mContext).setOnAudioVideoListener(this);
        priPreferencesUtils = new EasePreferencesUtils(mContext);
        // getIntExtra falls back to 0, so a missing extra requests the profile and posts of user
        // 0.
        friendsId = getIntent().getIntExtra("friend_id", 0);

        dynamicAdapter = new DynamicAdapter(mContext);
        rclDynamic.setAdapter(dynamicAdapter);
        // The two requests do not depend on each other, and their responses may arrive in either
        // order.
        getDate();
        getDynamic();

    }

    /**
     * Requests the user's newest post with a GET and shows it; it also attaches the click handlers
     * for the post area, so it must run after dynamicAdapter is created.
     */
    private void getDynamic() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.NEW)
                .addParam("user_id", friendsId)
                .get()
                .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                NewDynamic newDynamic = JSONUtils.jsonString2Bean(result, NewDynamic.class);
                // A body that does not parse leaves the post views as the layout defines them.
                if (newDynamic == null) return;
                List<String> list = newDynamic.getImages();
                // Images take priority over video: a post with two images and a video URL shows
                // only the two images in the strip.
                if (list != null && list.size() > 0) {
                    iv.setVisibility(View.GONE);
                    rclDynamic.setVisibility(View.VISIBLE);
                    dynamicAdapter.refreshList(list);
                } else {
                    // With no images, a non-empty video URL shows only its cover picture in iv;
                    // with neither, both views are hidden.
                    if (!newDynamic.getVideo_url().isEmpty()) {
                        iv.setVisibility(View.VISIBLE);
                        rclDynamic.setVisibility(View.GONE);
                        Glide.with(mContext).load(newDynamic.getVideo_image()).into(iv);
                    } else {
                        rclDynamic.setVisibility(View.GONE);
                        iv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
            }

            // Server-side error codes are ignored, so the post area keeps its current state.
            @Override
            public void onError(int code, String msg) {
            }
        });
        // A tap on the post area and a tap on any image open the same screen with type 1 and the
        // id as a string, for example friendsId 42 becomes "42".
        llytDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyDynamicActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", "" + friendsId);
                startActivity(intent);
            }
        });
        dynamicAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String item) {
                Intent intent = new Intent(mContext, MyDynamicActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", "" + friendsId);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, String item) {

            }
        });
    }

    /**
     * Posts friend_id to fetch the profile, then fills the header views and keeps the parsed
     * result for the click handlers.
     */
    private void getDate() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.FRIEND_DETAILS)
                .addParam("friend_id", friendsId)
                .post()
                .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                FriendDetailsBean friendDetailsBean = JSONUtils.jsonString2Bean(result, FriendDetailsBean.class);
                // A body that does not parse keeps the earlier searchFriendsBean and header text.
                if (friendDetailsBean == null) return;
                searchFriendsBean = friendDetailsBean;
                Glide.with(mContext).load(searchFriendsBean.getHead_img()).into(ivHead);
                ImageUtils.getPic(searchFriendsBean.getHead_img(), ivHead, mContext, R.mipmap.iv_head);
                tvId.setText("ID：" + searchFriendsBean.getChat_id());
                tvNickname.setText(searchFriendsBean.getUser_nickname());
                // Only sex code 1 shows 男; every other value, including 0, shows 女.
                if (searchFriendsBean.getSex() == 1)
                    tvSex.setText("男");
                else
                    tvSex.setText("女");
                tvAddress.setText(searchFriendsBean.getAttach());
                tvName.setText(searchFriendsBean.getRemarks());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the profile again on each resume, so the header shows what the server returns
        // after the user comes back from another screen.
        getDate();
    }

    /**
     * Handles every click bound by the view binding; each case other than back refuses to act on
     * one's own profile or on a profile that has not loaded.
     */
    @OnClick({R.id.tv_right, R.id.tv_name, R.id.llyt_message, R.id.llyt_video, R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                if (searchFriendsBean == null) {
                    return;
                }
                new PopReport(mContext, searchFriendsBean.getId(), searchFriendsBean.getIs_f()).showPopupWindow();
                break;
            case R.id.tv_name:
                // Integer.valueOf parses the stored login id and is unboxed for the == comparison,
                // so the stored id must be a decimal integer; the self check runs before the null
                // check, so its message appears even before the profile loads.
                if (Integer.valueOf(MyApplication.mPreferenceProvider.getId()) == friendsId) {
                    ToastUtil.showToast("不能修改自己的备注哟！");
                    return;
                }
                if (searchFriendsBean == null) {
                    return;
                }
                Intent intent = new Intent(mContext, RemarkActivity.class);
                intent.putExtra("friendsId", searchFriendsBean.getId());
                startActivity(intent);
                break;
            case R.id.llyt_message:
                if (Integer.valueOf(MyApplication.mPreferenceProvider.getId()) == friendsId) {
                    ToastUtil.showToast("不能给自己发消息哟！");
                    return;
                }
                if (searchFriendsBean == null) {
                    ToastUtil.show("连接服务器失败");
                    return;
                }
                //设置聊天界面头像和名称
                priPreferencesUtils.setChatOppositeHeadUrl(searchFriendsBean.getHead_img());
                // The chat title uses the remark when one is set, and the nickname otherwise:
                // remark "" and nickname "Lee" give "Lee".
                if (searchFriendsBean.getRemarks().isEmpty()) {
                    priPreferencesUtils.setChatOppositeName(searchFriendsBean.getUser_nickname());
                } else {
                    priPreferencesUtils.setChatOppositeName(searchFriendsBean.getRemarks());
                }
                final ReferHealthBean referHealthBean = new ReferHealthBean();
                //对象头像
                referHealthBean.setAvatar(searchFriendsBean.getHead_img());
                //对象环信id
                referHealthBean.setEchat_id("kn_" + searchFriendsBean.getId());
                //对象id
                referHealthBean.setId("" + searchFriendsBean.getId());
                if (searchFriendsBean.getRemarks().isEmpty()) {
                    //对象名字
                    referHealthBean.setRealname(searchFriendsBean.getUser_nickname());
                    referHealthBean.setNickname(searchFriendsBean.getUser_nickname());
                } else {
                    referHealthBean.setRealname(searchFriendsBean.getRemarks());
                    referHealthBean.setNickname(searchFriendsBean.getRemarks());
                }
                // Chat type 1 is saved before the chat screen is launched.
                new PreferenceProvider(mContext).setChatType(1);
                Intent intent1 = new Intent(mContext, EmChatActivity.class);
                intent1.putExtra("data_key", referHealthBean);//环信对象
                intent1.putExtra("type", 3);
                intent1.putExtra("type_tit", 1);
                intent1.putExtra("sex", searchFriendsBean.getSex());//性别
                startActivity(intent1);
                // getConversation can return null when no local conversation exists with this id
                // yet, hence the guard before marking messages read.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(referHealthBean.getEchat_id());
                if (conversation != null) {
                    conversation.markAllMessagesAsRead();
                }
                break;
            case R.id.llyt_video:
                if (Integer.valueOf(MyApplication.mPreferenceProvider.getId()) == friendsId) {
                    ToastUtil.showToast("不能给自己视频哟！");
                    return;
                }
                if (searchFriendsBean == null) {
                    ToastUtil.show("连接服务器失败");
                    return;
                }
                // The popup is one shared instance, so the listener is set again here in case
                // another screen replaced it after initData.
                AudioVideoPop.getInstance(mContext).setOnAudioVideoListener(this);
                // The popup is anchored on llyt.
                AudioVideoPop.getInstance(mContext).showAudioVideoPopxPop(llyt);
                break;
        }
    }

    /**
     * Needs searchFriendsBean to be set; in this class the popup that calls it is shown only after
     * the null check in the llyt_video case, and when the chat client is offline only a toast
     * appears.
     */
    protected void startVoiceCall() {
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(mContext, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            EMLog.i(TAG, "Intent to the ding-msg send activity.");
            startActivity(new Intent(mContext, VoiceCallActivity.class).putExtra("username", "kn_" + searchFriendsBean.getId()).putExtra("user_nick", searchFriendsBean.getUser_nickname())
                    .putExtra("user_img", searchFriendsBean.getHead_img()).putExtra("isComingCall", false));
        }
    }

    /**
     * Same preconditions and offline behaviour as startVoiceCall, but opens the video call screen
     * with the same extras.
     */
    protected void startVideoCall() {
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(mContext, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else {
            startActivity(new Intent(mContext, VideoCallActivity.class).putExtra("username", "kn_" + searchFriendsBean.getId()).putExtra("user_nick", searchFriendsBean.getUser_nickname())
                    .putExtra("user_img", searchFriendsBean.getHead_img()).putExtra("isComingCall", false));
        }
    }


    @Override
    public void onAudioClick() {
        startVoiceCall();
    }

    @Override
    public void onVideoClick() {
        startVideoCall();
    }

    /**
     * EventBus matches on the parameter type, so any String posted to the default bus, whatever
     * its text, reloads the profile on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlack(String flag) {
        getDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in getLayoutId; without it the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
