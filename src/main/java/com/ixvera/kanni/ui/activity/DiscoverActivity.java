/*
 * Shows a paged, pull-to-refresh list of posts from the event list endpoint with type 10. Tapping
 * a row lets the user open a poster's profile or delete a post, and the title bar opens a PopIssue
 * popup. mPage holds the last page requested: refresh and every reload go back to PAGE_INIT,
 * load-more increments it, and pageFailed rolls it back when a later page fails. Each response is
 * merged into the activity's own list, which is then pushed whole into the adapter. The list
 * reloads from page one on first setup, on every onResume, and whenever a String event arrives on
 * the EventBus.
 */
package com.ixvera.kanni.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.adapter.DiscoverAdapter;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.EventBean;
import com.ixvera.kanni.config.Constants;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.AlertDialog;
import com.ixvera.kanni.widget.pop.PopIssue;
import com.hyphenate.easeui.utils.EasePreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverActivity extends BaseActivity {

    @BindView(R.id.rl_my_dynamic)
    RecyclerView rlMyDynamic;
    @BindView(R.id.srl_my_dynamic)
    SmartRefreshLayout srlMyDynamic;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    /**
     * Number of the most recent page asked for. getData decides between replacing and appending by
     * comparing its own page argument against PAGE_INIT, not by reading this field.
     */
    private int mPage = Constants.PAGE_INIT;
    private DiscoverAdapter adapter;
    /**
     * Rows gathered across all loaded pages. The adapter is refilled from this list after each
     * successful response, so what is shown always comes from here.
     */
    private ArrayList<EventBean.DataBean> list;

    private EasePreferencesUtils priPreferencesUtils;

    @Override
    protected void initData() {
        priPreferencesUtils = new EasePreferencesUtils(mContext);
        list = new ArrayList<>();
        adapter = new DiscoverAdapter(mContext);
        rlMyDynamic.setLayoutManager(new LinearLayoutManager(mContext));
        rlMyDynamic.setAdapter(adapter);

        // The first load needs no reset, because mPage already equals PAGE_INIT from its
        // initializer.
        getData(Constants.PAGE_INIT);

        srlMyDynamic.setOnRefreshListener(refreshLayout -> {
            resetPage();
            getData(Constants.PAGE_INIT);
        });
        // Load-more bumps mPage before the request so the next page is fetched; for example, from
        // PAGE_INIT it asks for PAGE_INIT + 1.
        srlMyDynamic.setOnLoadMoreListener(refreshLayout -> {
            addPage();
            getData(mPage);
        });
    }

    /**
     * Requests one page. In the callback, the captured page argument chooses between replacing the
     * list (first page) and appending to it (later pages), and then the matching refresh or
     * load-more spinner is ended.
     */
    public void getData(int page) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.EVENT_LIST)
                .addParam("page", page)
                .addParam("type", 10)
                .get()
                .build()
                .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        EventBean bean = JSONUtils.jsonString2Bean(response, EventBean.class);
                        List<EventBean.DataBean> data = bean.getData();
                        if (page == Constants.PAGE_INIT) {
                            // 下拉刷新
                            if (list != null && list.size() > 0) {
                                list.clear();
                            }
                            // An empty first page clears both the adapter and the list and shows
                            // the no-data view in place of the rows.
                            if (data == null || data.size() == 0) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                srlMyDynamic.finishRefresh();
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                llytNoData.setVisibility(View.GONE);
                                list.addAll(data);
                                // The adapter is cleared and refilled with the whole gathered list
                                // rather than appended to, so its contents always mirror list.
                                adapter.clear();
                                adapter.refreshList(list);
                                adapter.notifyDataSetChanged();
                                srlMyDynamic.finishRefresh();
                            }
                        } else {
                            // 上拉加载
                            if (data != null && data.size() > 0) {
                                llytNoData.setVisibility(View.GONE);
                                list.addAll(data);
                                adapter.clear();
                                adapter.refreshList(list);
                                adapter.notifyDataSetChanged();
                                srlMyDynamic.finishLoadMore();
                            } else {
                                // An empty later page leaves the rows as they are and puts the
                                // refresh layout into its no-more-data state, which stops further
                                // load-more triggers.
                                adapter.notifyDataSetChanged();
                                srlMyDynamic.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // The click listener is installed again after every successful response.
                        // It routes taps by the id of the tapped child view.
                        adapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<EventBean.DataBean>() {
                            @Override
                            public void onItemClick(View view, int position, EventBean.DataBean model) {
                                switch (view.getId()) {
                                    case R.id.iv_head_charm:
                                        // Type 20 gets a toast saying the post is an official
                                        // announcement instead of opening a profile.
                                        if (model.getType()==20){
                                            ToastUtil.showToast("该动态为官方公告");
                                        }else {
                                            int user_id = model.getUser_id();
                                            Intent intent = new Intent(mContext, SearchResultActivity.class);
                                            intent.putExtra("friend_id", user_id);
                                            startActivity(intent);
                                        }
                                        break;
                                    case R.id.iv_del:
                                        // Deletion goes ahead only after the user confirms in the
                                        // dialog; the cancel button has no action.
                                        new AlertDialog(mContext).builder().setGone()
                                                .setTitle("温馨提示")
                                                .setMsg("确定要删除此动态吗？")
                                                .setNegativeButton("取消", null)
                                                .setPositiveButton("确认", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        delEvent(model, position);
                                                    }
                                                }).show();
                                        break;
                                }
                            }

                            @Override
                            public void onItemLongClick(View view, int position, EventBean.DataBean bean) {

                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtil.show(message);
                        // Both error paths hand the requested page to pageFailed, so the spinner
                        // stops and mPage stays in step with what was actually loaded.
                        pageFailed(page);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                        pageFailed(page);
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        // The activity registers with EventBus while its layout id is being asked for, and
        // onDestroy unregisters it, so getZan only receives events between those two points.
        EventBus.getDefault().register(this);
        return R.layout.activity_discover;
    }

    /**
     * 判断是否是首页
     */
    public boolean isInitPage() {
        return mPage == Constants.PAGE_INIT;
    }

    /**
     * 重置到首页
     */
    public void resetPage() {
        mPage = Constants.PAGE_INIT;
    }

    /**
     * 加载更多
     */
    public void addPage() {
        // Called only from the load-more listener; pageFailed takes it back if the request for
        // that page fails.
        mPage++;
    }

    /** A failed page: its spinner ends, and a failed later page is asked for again next time. */
    private void pageFailed(int page) {
        if (page == Constants.PAGE_INIT) {
            srlMyDynamic.finishRefresh();
        } else {
            mPage--;
            srlMyDynamic.finishLoadMore();
        }
    }

    @OnClick({R.id.iv_right,R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
            new PopIssue(mContext).showPopupWindow();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground resets paging and reloads the first page, which drops any
        // later pages already loaded.
        resetPage();
        getData(Constants.PAGE_INIT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getZan(String s) {
        resetPage();
        getData(Constants.PAGE_INIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Deletes one post on the server. Only on success is the same bean removed from both the
     * adapter's list and the local list, keeping the two in step. List.remove matches by equals,
     * so the bean passed in must equal an element.
     */
    private void delEvent(EventBean.DataBean bean, int position) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DELETE_EVENT)
                .addParam("id", bean.getId())
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        adapter.getList().remove(bean);
                        list.remove(bean);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtil.show(message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                    }
                });
    }

}
