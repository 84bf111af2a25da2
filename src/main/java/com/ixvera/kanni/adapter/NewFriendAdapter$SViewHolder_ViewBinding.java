/*
 * Binds NewFriendAdapter.SViewHolder's avatar, name, id text, add and refuse buttons, single
 * status button and the layout holding the pair: seven views looked up by id in the row. unbind
 * nulls them and the target, and throws if it is called again.
 */
package com.ixvera.kanni.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;

public class NewFriendAdapter$SViewHolder_ViewBinding implements Unbinder {
  private NewFriendAdapter.SViewHolder target;

  public NewFriendAdapter$SViewHolder_ViewBinding(NewFriendAdapter.SViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has a
    // different type.
    target.ivHeadCharm = Utils.findRequiredViewAsType(source, R.id.iv_head_charm, "field 'ivHeadCharm'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.btnRefuse = Utils.findRequiredViewAsType(source, R.id.btn_refuse, "field 'btnRefuse'", Button.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.llyt = Utils.findRequiredViewAsType(source, R.id.llyt, "field 'llyt'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewFriendAdapter.SViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets a repeated unbind be detected.
    this.target = null;

    target.ivHeadCharm = null;
    target.tvName = null;
    target.tvId = null;
    target.btnRefuse = null;
    target.btnAdd = null;
    target.btn = null;
    target.llyt = null;
  }
}
