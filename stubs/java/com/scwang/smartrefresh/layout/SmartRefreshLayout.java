/*
 * Stand-in for SmartRefreshLayout 1.x (not served; the served 2.x kernel is built against the old
 * support library, which the app does not have): a frame around one scrolling child. Pulling down
 * past the top starts a refresh, pulling up past the end a load-more (until
 * finishLoadMoreWithNoMoreData; the next finishRefresh allows it again). While one runs, no other
 * starts.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final int triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean busy;
    private boolean noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        busy = false;
        noMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        busy = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        busy = false;
        noMoreData = true;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0 && !busy) {
            float dy = ev.getY() - downY;
            View content = getChildAt(0);
            return dy > touchSlop && !content.canScrollVertically(-1)
                    || dy < -touchSlop && !content.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0 || busy) {
            return false;
        }
        float pull = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                getChildAt(0).setTranslationY(pull);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The content snaps straight back on release, and no header or footer shows while
                // a listener works, unlike the library, which holds its header or footer open
                // until a finish call.
                getChildAt(0).setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pull > triggerDistance && refreshListener != null) {
                        busy = true;
                        refreshListener.onRefresh(this);
                    } else if (-pull > triggerDistance && loadMoreListener != null && !noMoreData) {
                        busy = true;
                        loadMoreListener.onLoadMore(this);
                    }
                }
                break;
        }
        return true;
    }
}
