/*
 * Shows a paged list of the user's messages from the message endpoint, with pull-to-refresh and
 * load-more. mPage holds the page of the latest request. Refresh resets it, load-more raises it
 * before the request, and pageFailed lowers it again when a later page fails. A first-page reply
 * replaces the activity's list or shows the no-data view, and a later reply appends to the list
 * before the adapter is refilled from it. Row clicks are received but trigger nothing.
 */
package com.ixvera.kanni.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.adapter.MyMessageAdapter;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.MessageBean;
import com.ixvera.kanni.config.Constants;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.TitlebarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class MyMessageActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitlebarView titleBar;
    @BindView(R.id.rl_my_message)
    RecyclerView rlMyMessage;
    @BindView(R.id.srl_my_message)
    SmartRefreshLayout srlMyMessage;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;

    private MyMessageAdapter adapter;

    /**
     * Starts at Constants.PAGE_INIT; isInitPage compares against it to choose between replacing
     * and appending rows.
     */
    private int mPage = Constants.PAGE_INIT;
    /**
     * Every message loaded so far; the adapter is cleared and refilled from it after each
     * non-empty reply.
     */
    private ArrayList<MessageBean.DataBean> list;

    @Override
    protected void initData() {

        titleBar.setTitle("我的消息");
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        // The later setLayoutManager call replaces this manager with one built on mContext.
        rlMyMessage.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        adapter = new MyMessageAdapter(mContext);
        rlMyMessage.setLayoutManager(new LinearLayoutManager(mContext));

        rlMyMessage.setAdapter(adapter);
        // The first load runs with mPage at PAGE_INIT, so its reply takes the replacing branch.
        getData(mPage);

        srlMyMessage.setOnRefreshListener(refreshLayout -> {
            resetPage();
            getData(mPage);
        });
        // Example: if PAGE_INIT is 1, the first load-more requests page 2, and a failure puts
        // mPage back to 1.
        srlMyMessage.setOnLoadMoreListener(refreshLayout -> {
            addPage();
            getData(mPage);
        });
    }

    /**
     * Only the page number is sent. The reply's branches read the field mPage rather than the
     * argument, and callers always pass the field.
     */
    public void getData(int mPage) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MESSAGE)
                .addParam("page",mPage)
                .post()
                .build()
                .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        MessageBean messageBean = JSONUtils.jsonString2Bean(response, MessageBean.class);
                        ArrayList<MessageBean.DataBean> data = (ArrayList<MessageBean.DataBean>) messageBean.getData();

                        // First page: the old rows are dropped, and an empty or null reply clears
                        // the adapter and shows the no-data view.
                        if (isInitPage()) {
                            if (list != null && list.size() > 0) {
                                list.clear();
                            }

                            if (data == null || data.size() == 0) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                srlMyMessage.finishRefresh();
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                llytNoData.setVisibility(View.GONE);
                                list.addAll(data);
                                adapter.clear();
                                adapter.appendToList(list);
                                adapter.notifyDataSetChanged();
                                srlMyMessage.finishRefresh();

                            }

                        } else {

                            // Later page: rows are appended, while an empty reply puts the footer
                            // into its no-more-data state and keeps mPage raised.
                            if (data != null && data.size() > 0) {
                                llytNoData.setVisibility(View.GONE);

                                list.addAll(data);
                                adapter.clear();
                                adapter.appendToList(list);
                                adapter.notifyDataSetChanged();
                                srlMyMessage.finishLoadMore();
                            } else {
                                srlMyMessage.finishLoadMoreWithNoMoreData();
                            }


                        }

                        // Set again on every successful reply; both callbacks leave the list
                        // unchanged.
                        adapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<MessageBean.DataBean>() {
                            @Override
                            public void onItemClick(View view, int position, MessageBean.DataBean data) {

                                int id = view.getId();

                            }

                            @Override
                            public void onItemLongClick(View view, int position, MessageBean.DataBean data) {

                            }
                        });

                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                        // Either ends the refresh spinner or ends load-more and lowers mPage.
                        pageFailed();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext, mContext.getString(R.string.toast_service_error));
                        pageFailed();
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
        // Undone by pageFailed when the request for the new page fails.
        mPage++;
    }

    /** A failed page: its spinner ends, and a failed later page is asked for again next time. */
    private void pageFailed() {
        if (isInitPage()) {
            srlMyMessage.finishRefresh();
        } else {
            mPage--;
            srlMyMessage.finishLoadMore();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }
}
