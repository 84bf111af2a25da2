package com.ixvera.kanni.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;

/**
 * Binds MyMessageAdapter.SViewHolder's title, content and time views from its row by id and clears
 * them on unbind. Construction must come before any use of the fields, and unbind may run only
 * once; a second call throws IllegalStateException.
 */
public class MyMessageAdapter$SViewHolder_ViewBinding implements Unbinder {
  private MyMessageAdapter.SViewHolder target;

  public MyMessageAdapter$SViewHolder_ViewBinding(MyMessageAdapter.SViewHolder target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws here, when the holder is created.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMessageAdapter.SViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
