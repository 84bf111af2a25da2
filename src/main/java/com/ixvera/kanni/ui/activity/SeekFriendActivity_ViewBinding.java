/*
 * Connects SeekFriendActivity's six view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches any given root, so either must run after the layout is set. Each lookup goes
 * through findRequiredViewAsType, which fails when the id is missing or the view has another type,
 * with a message naming the field.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.TitlebarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SeekFriendActivity_ViewBinding implements Unbinder {
  private SeekFriendActivity target;

  public SeekFriendActivity_ViewBinding(SeekFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeekFriendActivity_ViewBinding(SeekFriendActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitlebarView.class);
    target.rlMyDynamic = Utils.findRequiredViewAsType(source, R.id.rl_my_dynamic, "field 'rlMyDynamic'", RecyclerView.class);
    target.srlMyDynamic = Utils.findRequiredViewAsType(source, R.id.srl_my_dynamic, "field 'srlMyDynamic'", SmartRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SeekFriendActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rlMyDynamic = null;
    target.srlMyDynamic = null;
    target.ivEmpty = null;
    target.tvNoData = null;
    target.llytNoData = null;
  }
}
