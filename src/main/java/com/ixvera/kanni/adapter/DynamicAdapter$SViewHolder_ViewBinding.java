/*
 * Binds the single image field of DynamicAdapter's holder to iv_img_grid in an inflated row, and
 * unbind clears it, throwing if it was already cleared.
 */
package com.ixvera.kanni.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;

public class DynamicAdapter$SViewHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.SViewHolder target;

  public DynamicAdapter$SViewHolder_ViewBinding(DynamicAdapter.SViewHolder target, View source) {
    this.target = target;

    target.ivImgGrid = Utils.findRequiredViewAsType(source, R.id.iv_img_grid, "field 'ivImgGrid'", ImageView.class);
  }

  @Override
  public void unbind() {
    DynamicAdapter.SViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second unbind throws.
    this.target = null;

    target.ivImgGrid = null;
  }
}
