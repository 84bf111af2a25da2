/*
 * Binds each view field of the discover feed's SViewHolder to its view inside an inflated row, and
 * clears those fields again. The constructor looks up every id under the source view with
 * ButterKnife's Utils.findRequiredViewAsType, which throws when an id is absent or the view has
 * another type. unbind nulls the stored holder first and then every bound field, so it can run
 * only once per binding.
 */
package com.ixvera.kanni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;

public class DiscoverAdapter$SViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private DiscoverAdapter.SViewHolder target;

  public DiscoverAdapter$SViewHolder_ViewBinding(DiscoverAdapter.SViewHolder target, View source) {
    this.target = target;

    target.ivHeadCharm = Utils.findRequiredViewAsType(source, R.id.iv_head_charm, "field 'ivHeadCharm'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.rlMyDynamic = Utils.findRequiredViewAsType(source, R.id.rl_my_dynamic, "field 'rlMyDynamic'", RecyclerView.class);
    target.llytMore = Utils.findRequiredViewAsType(source, R.id.llyt_more, "field 'llytMore'", LinearLayout.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.count1 = Utils.findRequiredViewAsType(source, R.id.count1, "field 'count1'", TextView.class);
    target.count2 = Utils.findRequiredViewAsType(source, R.id.count2, "field 'count2'", TextView.class);
    // The layout ids llyt_comment1 and llyt_comment2 fill the fields llyt1 and llyt2, so the field
    // names do not match the ids here.
    target.llyt1 = Utils.findRequiredViewAsType(source, R.id.llyt_comment1, "field 'llyt1'", LinearLayout.class);
    target.llyt2 = Utils.findRequiredViewAsType(source, R.id.llyt_comment2, "field 'llyt2'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local and the field cleared before the views are released, so a
    // second call finds null and throws instead of clearing again.
    DiscoverAdapter.SViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadCharm = null;
    target.tvName = null;
    target.ivVideo = null;
    target.rlMyDynamic = null;
    target.llytMore = null;
    target.ivDot = null;
    target.tvCount = null;
    target.name1 = null;
    target.name2 = null;
    target.count1 = null;
    target.count2 = null;
    target.llyt1 = null;
    target.llyt2 = null;
    target.tvTime = null;
    target.ivDel = null;
    target.tvZan = null;
    target.tv_more = null;
  }
}
