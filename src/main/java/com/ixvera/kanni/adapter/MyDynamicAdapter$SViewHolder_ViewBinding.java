/*
 * Connects a MyDynamicAdapter.SViewHolder to its inflated row by looking up sixteen views by
 * resource id and storing them in the holder's fields, and later releases them. The constructor
 * must run before the holder touches any field. unbind reverses it once, and the holder must not
 * use the views after that.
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

public class MyDynamicAdapter$SViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills. unbind sets it to null, and that null is also the
   * marker that unbinding has already happened.
   */
  private MyDynamicAdapter.SViewHolder target;

  public MyDynamicAdapter$SViewHolder_ViewBinding(MyDynamicAdapter.SViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or the view has another
    // type, so a layout change shows up when the holder is created rather than when it is bound.
    target.ivHeadCharm = Utils.findRequiredViewAsType(source, R.id.iv_head_charm, "field 'ivHeadCharm'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.rlMyDynamic = Utils.findRequiredViewAsType(source, R.id.rl_my_dynamic, "field 'rlMyDynamic'", RecyclerView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.count1 = Utils.findRequiredViewAsType(source, R.id.count1, "field 'count1'", TextView.class);
    target.count2 = Utils.findRequiredViewAsType(source, R.id.count2, "field 'count2'", TextView.class);
    target.llytMore = Utils.findRequiredViewAsType(source, R.id.llyt_more, "field 'llytMore'", LinearLayout.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Field names need not match ids: tvLike is filled from tv_zan, and llyt1/llyt2 from the two
    // comment containers.
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvLike'", TextView.class);
    target.llyt1 = Utils.findRequiredViewAsType(source, R.id.llyt_comment1, "field 'llyt1'", LinearLayout.class);
    target.llyt2 = Utils.findRequiredViewAsType(source, R.id.llyt_comment2, "field 'llyt2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyDynamicAdapter.SViewHolder target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the same instance can't be unbound twice.
    this.target = null;

    target.ivHeadCharm = null;
    target.tvName = null;
    target.ivDel = null;
    target.ivVideo = null;
    target.rlMyDynamic = null;
    target.name1 = null;
    target.name2 = null;
    target.count1 = null;
    target.count2 = null;
    target.llytMore = null;
    target.ivDot = null;
    target.tvCount = null;
    target.tvTime = null;
    target.tvLike = null;
    target.llyt1 = null;
    target.llyt2 = null;
  }
}
