/*
 * Shows the result of a friend search: the keyword from the "key" extra is posted once to the
 * address-book endpoint, the returned list fills a RecyclerView through FriendAdapter, and a
 * no-data panel is shown when that list is null or empty. Tapping a row stores the other user's
 * avatar and nickname in chat preferences, builds a ReferHealthBean for that user and opens
 * EmChatActivity on it. A page counter is kept alongside and moved by the refresh and load-more
 * gestures, but getData does not read it.
 */
package com.ixvera.kanni.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.PreferenceProvider;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.adapter.FriendAdapter;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.ReferHealthBean;
import com.ixvera.kanni.bean.SeekFriendBean;
import com.ixvera.kanni.config.Constants;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.ui.fragment.EmChatActivity;
import com.ixvera.kanni.widget.TitlebarView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EasePreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class SeekFriendActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitlebarView titleBar;
    @BindView(R.id.rl_my_dynamic)
    RecyclerView rlMyDynamic;
    @BindView(R.id.srl_my_dynamic)
    SmartRefreshLayout srlMyDynamic;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    /**
     * Current page; starts at Constants.PAGE_INIT, goes back to it on refresh and rises by one on
     * each load-more.
     */
    private int mPage = Constants.PAGE_INIT;
    private FriendAdapter adapter;
    /**
     * Holds the other party's avatar and nickname, written on each row tap before the chat screen
     * is opened.
     */
    private EasePreferencesUtils priPreferencesUtils;

    @Override
    protected void initData() {
        // Search keyword from the launching Intent; null if the extra was not set, and passed as
        // is to getData.
        String key = getIntent().getStringExtra("key");
        priPreferencesUtils = new EasePreferencesUtils(mContext);
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("搜索好友");
        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        rlMyDynamic.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FriendAdapter(mContext);
        rlMyDynamic.setAdapter(adapter);
        // The search runs once, after the adapter is attached, so the success callback always has
        // an adapter to fill.
        getData(key);
        // Refresh only returns the counter to PAGE_INIT, and load-more below only increments it;
        // neither starts a new request.
        srlMyDynamic.setOnRefreshListener(refreshLayout -> {
            resetPage();
        });
        srlMyDynamic.setOnLoadMoreListener(refreshLayout -> {
            addPage();
        });
    }

    public void getData(String keyword) {

        // Posts the keyword without a progress dialog; all UI changes happen in the callbacks
        // below, after the response arrives.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.GETAFRIENDSADDRESSBOOK)
                .addParam("key",keyword).post().build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                // Parses the whole response into SeekFriendBean and takes its data list, which may
                // be null.
                List<SeekFriendBean.DataBean> data = JSONUtils.jsonString2Bean(result, SeekFriendBean.class).getData();
                if (data==null||data.size()==0){
                    llytNoData.setVisibility(View.VISIBLE);
                }else {
                    llytNoData.setVisibility(View.GONE);
                }
                // Hands the new rows to the adapter, then sets the row click listener again on
                // every successful response.
                adapter.appendToList(data);
                adapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<SeekFriendBean.DataBean>() {
                    @Override
                    public void onItemClick(View view, int position, SeekFriendBean.DataBean data) {
                        priPreferencesUtils.setChatOppositeHeadUrl(data.getHead_img());
                        priPreferencesUtils.setChatOppositeName(data.getUser_nickname());
                        // The chat id is the user id with a "kn_" prefix: id 42 gives echat_id
                        // "kn_42" and id "42".
                        int friendId = data.getId();
                        ReferHealthBean bean = new ReferHealthBean();
                        bean.setAvatar(data.getHead_img());
                        bean.setEchat_id("kn_" + friendId);
                        bean.setId("" + friendId);
                        bean.setRealname(data.getUser_nickname());
                        bean.setNickname(data.getUser_nickname());
                        // Chat type 1 is saved before the chat activity starts, alongside the
                        // extras type 3 and type_tit 1.
                        new PreferenceProvider(mContext).setChatType(1);
                        Intent intent = new Intent(mContext, EmChatActivity.class);
                        intent.putExtra("data_key", bean);
                        intent.putExtra("type", 3);
                        intent.putExtra("type_tit", 1);
                        startActivity(intent);
                        // Runs after startActivity returns, clearing unread messages for the "kn_"
                        // conversation; the null check covers a conversation that is not found.
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(bean.getEchat_id());
                        if (conversation != null) {
                            conversation.markAllMessagesAsRead();
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position, SeekFriendBean.DataBean data) {

                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // Server-reported errors show the server's message, while transport failures below
                // show a fixed string resource.
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seek_friend;
    }

    /**
     * True only while the counter is still at PAGE_INIT, that is, before any load-more since the
     * last refresh.
     */
    public boolean isInitPage() {
        return this.mPage == Constants.PAGE_INIT;
    }

    public void resetPage() {
        this.mPage = Constants.PAGE_INIT;
    }

    public void addPage() {
        this.mPage++;
    }
}
