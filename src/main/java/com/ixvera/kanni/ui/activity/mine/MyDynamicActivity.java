/*
 * Shows a paged list of posts for the user named by the "id" extra, fetched from the event-list
 * endpoint, with pull-to-refresh, load-more and per-row delete. mPage holds the page of the latest
 * request. Refresh resets it, load-more raises it before the request, and pageFailed lowers it
 * again when a later page fails. A first-page reply replaces the activity's list, a later one
 * appends to it, and the adapter is then refilled from that list. Any String posted on the default
 * EventBus reloads from the first page; registration happens when the layout id is asked for and
 * ends in onDestroy.
 */
package com.ixvera.kanni.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.kanni.R;
import com.ixvera.kanni.adapter.MyDynamicAdapter;
import com.ixvera.kanni.api.NetUrlUtils;
import com.ixvera.kanni.base.AFinalRecyclerViewAdapter;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.bean.EventBean;
import com.ixvera.kanni.config.Constants;
import com.ixvera.kanni.http.BaseCallBack;
import com.ixvera.kanni.http.BaseOkHttpClient;
import com.ixvera.kanni.utils.ToastUtil;
import com.ixvera.kanni.widget.TitlebarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDynamicActivity extends BaseActivity {
    @BindView(R.id.rl_my_dynamic)
    RecyclerView rlMyDynamic;
    @BindView(R.id.srl_my_dynamic)
    SmartRefreshLayout srlMyDynamic;
    @BindView(R.id.llyt_no_data)
    LinearLayout llytNoData;
    @BindView(R.id.title_bar)
    TitlebarView titlebarView;
    private MyDynamicAdapter adapter;
    /**
     * Starts at Constants.PAGE_INIT; isInitPage compares against it to choose between replacing
     * and appending rows.
     */
    private int mPage = Constants.PAGE_INIT;
    /**
     * Every row loaded so far across pages; after each non-empty reply the adapter is cleared and
     * refilled from it.
     */
    private ArrayList<EventBean.DataBean> list;
    /**
     * Read from the "type" extra, -1 when the extra is absent; only 0 and 1 are passed on to the
     * adapter.
     */
    private int type;
    /**
     * User whose posts are listed, sent as user_id; null when the extra is missing.
     */
    private String id ;

    @Override
    protected void initData() {
        adapter = new MyDynamicAdapter(mContext);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        id = intent.getStringExtra("id");
        // Type 0 sets the title and the adapter type, type 1 sets only the adapter type, and any
        // other value sets neither here.
        if (type == 0) {
            titlebarView.setTitle("我的动态");
            adapter.setType(type);

        } else if (type == 1) {
            adapter.setType(type);
        }

        titlebarView.setLeftIcon(R.mipmap.back_icon);
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        // Created before the first request so onSuccess can add to it.
        list = new ArrayList<>();
        rlMyDynamic.setLayoutManager(new LinearLayoutManager(mContext));
        rlMyDynamic.setAdapter(adapter);
        // The first load runs with mPage at PAGE_INIT, so its reply takes the replacing branch.
        getData(mPage);
        srlMyDynamic.setOnRefreshListener(refreshLayout -> {
            resetPage();
            getData(mPage);
        });
        // addPage runs before the request: if PAGE_INIT is 1, two load-mores ask for page 3, and
        // if that fails pageFailed puts mPage back to 2.
        srlMyDynamic.setOnLoadMoreListener(refreshLayout -> {
            addPage();
            getData(mPage);
        });
    }

    /**
     * The page sent is the argument, while the reply's branches read the field mPage; every caller
     * passes either the field or PAGE_INIT right after resetPage, so the two agree. The type
     * parameter is always 20.
     */
    public void getData(int mPage) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.EVENT_LIST)
                .addParam("page",mPage)
                .addParam("user_id",id)
                .addParam("type",20)
                .get()
                .build()
                .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        EventBean eventBean = JSONUtils.jsonString2Bean(response, EventBean.class);
                        // The cast requires getData to return an ArrayList.
                        ArrayList<EventBean.DataBean> data = (ArrayList<EventBean.DataBean>) eventBean.getData();

                        // First page: the old rows are dropped, and an empty reply shows the
                        // no-data view instead of rows.
                        if (isInitPage()) {

                            if (list != null && list.size() > 0) {
                                list.clear();
                            }

                            if (data == null || data.size() == 0) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                srlMyDynamic.finishRefresh();
                                llytNoData.setVisibility(View.VISIBLE);
                            } else {
                                llytNoData.setVisibility(View.GONE);
                                list.addAll(data);
                                adapter.clear();
                                adapter.appendToList(list);
                                adapter.notifyDataSetChanged();
                                srlMyDynamic.finishRefresh();

                            }

                        } else {
                            // Later page: rows are appended, while an empty or null reply puts the
                            // footer into its no-more-data state and keeps mPage at its raised
                            // value.
                            if (data != null && data.size() > 0) {
                                llytNoData.setVisibility(View.GONE);
                                list.addAll(data);
                                // Clearing before appending the whole list keeps the adapter an
                                // exact copy of list.
                                adapter.clear();
                                adapter.appendToList(list);
                                adapter.notifyDataSetChanged();
                                srlMyDynamic.finishLoadMore();

                            } else {
                                srlMyDynamic.finishLoadMoreWithNoMoreData();
                            }
                        }


                        // Replaced on every successful reply. Only a click on a row's iv_del view
                        // starts a delete; other clicked views are ignored.
                        adapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<EventBean.DataBean>() {
                            @Override
                            public void onItemClick(View view, int position, EventBean.DataBean data) {

                                // This local id is the clicked view's id and hides the user id
                                // field inside the listener.
                                int id = view.getId();
                                if (id==R.id.iv_del){

                                    delEvent(data,position);
                                }
                            }

                            @Override
                            public void onItemLongClick(View view, int position, EventBean.DataBean data) {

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

    /**
     * Deletes a post on the server, then drops its row wherever a delete or a load-more before the
     * reply has moved it (a list refreshed meanwhile holds new rows and is left as it is).
     */
    private void delEvent(EventBean.DataBean data, int position) {

        // Uses enqueue, where the list loads use enqueueNoDialog.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.DELETE_EVENT)
                .addParam("id",data.getId())
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        // Removes the row from the adapter's list and from the activity's list, which
                        // the next page is appended to.
                        adapter.getList().remove(data);
                        list.remove(data);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext,mContext.getString(R.string.toast_service_error));
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Registration sits here, so it happens whenever the layout id is requested.
        EventBus.getDefault().register(this);
        return R.layout.activity_my_dynamic;
    }

    public boolean isInitPage() {
        // True only while the field equals PAGE_INIT, whatever page a reply was requested for.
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
            srlMyDynamic.finishRefresh();
        } else {
            mPage--;
            srlMyDynamic.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in getLayoutId.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for any String event; the value itself is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getZan(String zan) {
        // Without the reset, the reply would be treated as a later page and appended.
        resetPage();
        getData(Constants.PAGE_INIT);
    }
}
