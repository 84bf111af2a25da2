/*
 * Shows the user's pending friend requests in a pull-to-refresh list and sends an accept or refuse
 * decision for each. getData fetches the whole list in one GET. On the initial page it replaces
 * both the backing list and the adapter's contents, and on an empty result it shows the no-data
 * view. A tap on an item's add or refuse button calls auditData, which posts the decision and then
 * reloads the list. mPage is shared state: refresh resets it, and it alone decides whether a
 * result replaces the list or is appended.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.adapter.NewFriendAdapter;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.NewFriendBean;
import com.ixvera.kanni.config.Constants;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.TitlebarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Lists incoming friend requests and lets the user accept or refuse them.
 */
public class FriendActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitlebarView titleBar;
    @BindView(R.id.rl_my_dynamic)
    RecyclerView rlMyDynamic;
    @BindView(R.id.srl_my_dynamic)
    SmartRefreshLayout srlMyDynamic;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    /**
     * Backing copy of the shown requests; the adapter is cleared and refilled from it after each
     * non-empty load.
     */
    private ArrayList<NewFriendBean> list;
    /**
     * Compared with PAGE_INIT to decide between replacing and appending; the request itself
     * carries no page value.
     */
    private int mPage = Constants.PAGE_INIT;
    private NewFriendAdapter adapter;
    @BindView(R.id.llyt_search)
    LinearLayout llytSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected void initData() {
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("\u65b0\u7684\u670b\u53cb");
        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        list = new ArrayList<>();
        adapter = new NewFriendAdapter(mContext);
        rlMyDynamic.setLayoutManager(new LinearLayoutManager(mContext));
        rlMyDynamic.setAdapter(adapter);

        // First load runs as soon as the views are set up.
        getData(mPage);
        srlMyDynamic.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            // The page is reset before loading so the result replaces the list rather than being
            // appended.
            resetPage();
            getData(mPage);
        });
        // The request list is not paged, so loading more never yields anything
        srlMyDynamic.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            srlMyDynamic.finishLoadMoreWithNoMoreData();
        });
    }

    /**
     * The page argument is not sent with the request; which branch runs depends on mPage, not on
     * this value.
     */
    public void getData(int page) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.AUDIT_LIST)
                .get()
                .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The result may be null or empty; both lead to the no-data branch on the initial
                // page.
                List<NewFriendBean> messageList =
                        JSONUtils.jsonString2Beans(data, NewFriendBean.class);

                if (isInitPage()) {
                    if (null != list && list.size() > 0) {
                        list.clear();
                    }
                    if (null != messageList && messageList.size() != 0) {
                        llytNoData.setVisibility(View.GONE);
                        list.addAll(messageList);
                        // The adapter is cleared and given the whole list, so its contents always
                        // equal list and never double up.
                        adapter.clear();
                        adapter.appendToList(list);
                        adapter.notifyDataSetChanged();
                        srlMyDynamic.finishRefresh();

                    } else {
                        // An empty result still clears old rows, so requests already handled
                        // disappear after a refresh.
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        srlMyDynamic.finishRefresh();
                        llytNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (null != messageList && messageList.size() > 0) {
                        llytNoData.setVisibility(View.GONE);
                        list.addAll(messageList);
                        adapter.clear();
                        adapter.appendToList(list);
                        adapter.notifyDataSetChanged();
                        srlMyDynamic.finishLoadMore();

                    } else {
                        // On a later page an empty result ends loading with no more data.
                        srlMyDynamic.finishLoadMoreWithNoMoreData();
                    }
                }
                // Set after every successful load, so item buttons only respond once data has
                // arrived.
                adapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<NewFriendBean>() {
                    @Override
                    public void onItemClick(View view, int position, NewFriendBean bean) {
                        // status 30 accepts the request, 20 refuses it
                        switch (view.getId()) {
                            case R.id.btn_add:
                                auditData(bean.getId(), 30);
                                break;
                            case R.id.btn_refuse:
                                auditData(bean.getId(), 20);
                                break;
                        }

                    }

                    @Override
                    public void onItemLongClick(View view, int position, NewFriendBean bean) {

                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // Failures only end the refresh animation; the rows already shown stay.
                srlMyDynamic.finishRefresh();
                ToastUtil.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                srlMyDynamic.finishRefresh();
                ToastUtil.show("\u670d\u52a1\u5668\u8d85\u65f6");
            }
        });

    }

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
     * Posts the request id as alr_id together with the decision status, then reloads on success.
     */
    public void auditData(int alrId, int status) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.AUDIT_FRIEND)
                .addParam("alr_id", alrId)
                .addParam("status", status)
                .post()
                .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                ToastUtil.show(msg);
                // The list is rebuilt in full as long as mPage is still at the initial page, so
                // the handled request drops out.
                getData(Constants.PAGE_INIT);

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show("\u670d\u52a1\u5668\u8d85\u65f6");
            }
        });
    }

    /**
     * Takes no view argument, so the binding calls it without one.
     */
    @OnClick(R.id.llyt_search)
    public void onViewClicked() {
    }
}
