/*
 * Lets the user search for other users by keyword, shows the matches, and sends a friend request
 * when an entry is tapped; the title bar's right button opens the share screen with the user's
 * invite code. initData first fetches the current user's profile into mMineBean, which the invite
 * button needs. Each search goes through getData(String), which clears the adapter and fills it
 * with the server's result. Pull-to-refresh and load-more both rerun the last submitted keyword
 * and replace the list in the same way.
 */
package com.ixvera.kanni.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ScreenUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.adapter.AddFriendAdapter;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.application.MyApplication;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.AddressBokBean;
import com.ixvera.kanni.bean.MineBean;
import com.ixvera.kanni.config.Constants;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.ui.activity.mine.MyShareActivity;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.TitlebarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddFriendActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitlebarView titleBar;
    @BindView(R.id.llyt_search)
    LinearLayout llytSearch;
    @BindView(R.id.rl_my_dynamic)
    RecyclerView rlMyDynamic;
    @BindView(R.id.srl_my_dynamic)
    SmartRefreshLayout srlMyDynamic;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    @BindView(R.id.et_name)
    EditText etName;
    private ArrayList<Object> list;
    private AddFriendAdapter adapter;
    private int mPage = Constants.PAGE_INIT;
    /**
     * Last keyword submitted from the editor, kept so that refresh and load-more repeat the same
     * search. It starts empty, so a refresh before any search sends key="".
     */
    private String mKeyWords = "";
    /**
     * Stays null until the profile request succeeds; the invite button checks it before opening
     * the share screen.
     */
    private MineBean mMineBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initData() {
        // The profile fetch is asynchronous, so mMineBean can still be null if the invite button
        // is tapped soon after the screen opens.
        getData();
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("添加朋友");
        titleBar.setRightValue("邀请");
        titleBar.setOnViewRightClick(new TitlebarView.onViewRightClick() {
            @Override
            public void RightClick() {
                // If the profile has not loaded yet, this fetches it again, and the user must tap
                // once more after it arrives.
                if (mMineBean == null) {
                    ToastUtil.show("网络异常，请稍后再试...");
                    getData();
                } else {
                    /* 跳转分享页面 */
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "2");
                    // Concatenating with "" turns the invite code into text whatever its declared
                    // type.
                    bundle.putString("code", mMineBean.getInvite_code() + "");
                    MyApplication.openActivity(mContext, MyShareActivity.class, bundle);
                }
            }
        });
        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        list = new ArrayList<>();
        adapter = new AddFriendAdapter(mContext);
        rlMyDynamic.setLayoutManager(new LinearLayoutManager(mContext));
        rlMyDynamic.setAdapter(adapter);
        this.initSearchEvent();
        // finishRefresh runs right after the request is queued, so the spinner stops before the
        // results arrive.
        srlMyDynamic.setOnRefreshListener(refreshLayout -> {
            getData(mKeyWords);
            srlMyDynamic.finishRefresh();
        });
        // Load-more reruns the same search and replaces the list rather than appending a next
        // page.
        srlMyDynamic.setOnLoadMoreListener(refreshLayout -> {
            getData(mKeyWords);
            srlMyDynamic.finishLoadMore();
        });

    }

    /**
     * Bound to the search container by the generated binding; the search itself starts from the
     * keyboard action in initSearchEvent.
     */
    @OnClick(R.id.llyt_search)
    public void onViewClicked() {
    }

    private void initSearchEvent() {
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action hides the keyboard, but every editor action, such as Done
                // or a hardware Enter, still runs the search below.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ScreenUtils.closeKeybord(etName, mContext);
                }
                mKeyWords = etName.getText().toString();
                getData(mKeyWords);
                // The keyword has already been stored in mKeyWords, so clearing the box does not
                // affect later refreshes. Returning false lets the system apply its default
                // handling as well.
                etName.setText("");
                return false;
            }
        });
    }

    /**
     * The parameter shadows the mKeyWords field. The anonymous callbacks below capture this
     * parameter, not the field.
     */
    public void getData(final String mKeyWords) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.SEEK_LIST)
                .addParam("key", mKeyWords)
                .post()
                .build()
                .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<AddressBokBean> friendBeans = JSONUtils.jsonString2Beans(data, AddressBokBean.class);
                        // A null or empty result shows the empty-state view. The adapter is still
                        // cleared and refilled below.
                        if (friendBeans == null || friendBeans.size() == 0) {
                            llytNoData.setVisibility(View.VISIBLE);
                        } else {
                            llytNoData.setVisibility(View.GONE);
                        }
                        adapter.clear();
                        adapter.appendToList(friendBeans);
                        // The click listener is set again after every successful search.
                        adapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<AddressBokBean>() {
                            @Override
                            public void onItemClick(View view, int position, AddressBokBean data) {
                                adapter.getList();
                                int id = data.getId();
                                // The stored id is converted with Integer.valueOf and compared to
                                // the tapped entry, so tapping one's own entry stops with a toast
                                // before any request is sent.
                                if (id==Integer.valueOf(MyApplication.mPreferenceProvider.getId()).intValue()){
                                    ToastUtil.show("无法添加自己为好友");
                                    return;
                                }
                                // Sent with enqueue rather than enqueueNoDialog, and posts the
                                // tapped user's id as class_id.
                                BaseOkHttpClient.newBuilder()
                                        .url(NetUrlUtils.ADD_FRIEND)
                                        .addParam("class_id", id)
                                        .post()
                                        .build()
                                        .enqueue(mContext, new BaseCallBack<String>() {
                                            @Override
                                            public void onSuccess(String data, String msg) {
                                                ToastUtil.show(msg);
                                                // mKeyWords here is the captured parameter. The list
                                                // is therefore reloaded with the keyword that
                                                // produced it, even if a newer search has changed
                                                // the field since.
                                                getData(mKeyWords);
                                            }

                                            @Override
                                            public void onError(int code, String msg) {
                                                ToastUtil.show(msg);
                                            }

                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                                            }
                                        });
                            }

                            @Override
                            public void onItemLongClick(View view, int position, AddressBokBean data) {

                            }
                        });
                    }

                    // A search error clears the previous results and leaves the empty-state
                    // visibility unchanged.
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                        adapter.clear();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                    }
                });
    }

    /**
     * These helpers only read and change mPage; the search request in getData(String) sends no
     * page number.
     */
    public boolean isInitPage() {
        return mPage == Constants.PAGE_INIT;
    }

    public void resetPage() {
        mPage = Constants.PAGE_INIT;
    }

    public void addPage() {
        mPage++;
    }

    /**
     * Fetches the current user's profile by the stored id. On error or failure only a toast is
     * shown and mMineBean stays null, so the invite button falls back to retrying.
     */
    private void getData() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.USER_DETAILS)
                .addParam("user_id", MyApplication.mPreferenceProvider.getId())
                .post()
                .build()
                .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        mMineBean = JSONUtils.jsonString2Bean(data, MineBean.class);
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
}
