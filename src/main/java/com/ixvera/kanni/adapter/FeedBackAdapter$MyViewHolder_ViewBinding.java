/*
 * Binds FeedBackAdapter's holder fields: tv_feedback to the llyt_ten layout and textView to
 * tv_money, and clears both on unbind, throwing if they were already cleared.
 */
package com.ixvera.kanni.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;

public class FeedBackAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FeedBackAdapter.MyViewHolder target;

  public FeedBackAdapter$MyViewHolder_ViewBinding(FeedBackAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.llyt_ten, "field 'tv_feedback'", LinearLayout.class);
    // The field named textView maps to tv_money, and tv_feedback is a LinearLayout, not a
    // TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_feedback = null;
    target.textView = null;
  }
}
