/*
 * Links a friend row holder to its views: the constructor finds the avatar, name and id texts and
 * add button and stores them in the holder, and unbind drops those references.
 */
package com.ixvera.kanni.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;

public class FriendAdapter$SViewHolder_ViewBinding implements Unbinder {
  private FriendAdapter.SViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has another
   * type, so the row layout must contain all four.
   */
  public FriendAdapter$SViewHolder_ViewBinding(FriendAdapter.SViewHolder target, View source) {
    this.target = target;

    target.ivHeadCharm = Utils.findRequiredViewAsType(source, R.id.iv_head_charm, "field 'ivHeadCharm'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
  }

  @Override
  public void unbind() {
    FriendAdapter.SViewHolder target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadCharm = null;
    target.tvName = null;
    target.tvId = null;
    target.btnAdd = null;
  }
}
