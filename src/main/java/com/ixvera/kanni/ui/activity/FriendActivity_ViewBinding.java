package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.TitlebarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Connects FriendActivity's title bar, list, refresh layout, no-data view and search row, and
 * routes taps on the search row to onViewClicked. unbind clears them once.
 */
public class FriendActivity_ViewBinding implements Unbinder {
    private FriendActivity target;

    /**
     * Kept so unbind can detach the search row's click listener.
     */
    private View llytSearchView;

    @UiThread
    public FriendActivity_ViewBinding(FriendActivity target) {
        // Uses the decor view as root, so the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendActivity_ViewBinding(final FriendActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitlebarView.class);
        view = Utils.findRequiredView(source, R.id.llyt_search, "field 'llytSearch' and method 'onViewClicked'");
        target.llytSearch = Utils.castView(view, R.id.llyt_search, "field 'llytSearch'", LinearLayout.class);
        llytSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no argument, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
        target.rlMyDynamic = Utils.findRequiredViewAsType(source, R.id.rl_my_dynamic, "field 'rlMyDynamic'", RecyclerView.class);
        target.srlMyDynamic = Utils.findRequiredViewAsType(source, R.id.srl_my_dynamic, "field 'srlMyDynamic'", SmartRefreshLayout.class);
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendActivity target = this.target;
        // Throws on a second unbind, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.llytSearch = null;
        target.rlMyDynamic = null;
        target.srlMyDynamic = null;
        target.llytNoData = null;

        // Removing the listener drops its reference to the activity held through the view.
        llytSearchView.setOnClickListener(null);
        llytSearchView = null;
    }
}
