/*
 * Fills MyDynamicActivity's four annotated view fields by id from a root view, and clears them
 * again in unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.ixvera.kanni.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.TitlebarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDynamicActivity_ViewBinding implements Unbinder {
    private MyDynamicActivity target;

    public MyDynamicActivity_ViewBinding(MyDynamicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyDynamicActivity_ViewBinding(MyDynamicActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type; the quoted text
        // names the field in that message.
        target.rlMyDynamic = Utils.findRequiredViewAsType(source, R.id.rl_my_dynamic, "field 'rlMyDynamic'", RecyclerView.class);
        target.srlMyDynamic = Utils.findRequiredViewAsType(source, R.id.srl_my_dynamic, "field 'srlMyDynamic'", SmartRefreshLayout.class);
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
        target.titlebarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titlebarView'", TitlebarView.class);
    }

    @Override
    public void unbind() {
        MyDynamicActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlMyDynamic = null;
        target.srlMyDynamic = null;
        target.llytNoData = null;
        target.titlebarView = null;
    }
}
