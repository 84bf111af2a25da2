/*
 * Binds ZanAdapter.SViewHolder's like icon and name text by id when the holder is created, and
 * clears both on unbind. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.ixvera.kanni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;

public class ZanAdapter$SViewHolder_ViewBinding implements Unbinder {
  private ZanAdapter.SViewHolder target;

  public ZanAdapter$SViewHolder_ViewBinding(ZanAdapter.SViewHolder target, View source) {
    this.target = target;

    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ZanAdapter.SViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZan = null;
    target.tvName = null;
  }
}
