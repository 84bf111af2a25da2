/*
 * Connects the grid image holder to its one image view when constructed, and clears that reference
 * on unbind.
 */
package com.ixvera.kanni.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;

public class GridViewAdapter$SViewHolder_ViewBinding implements Unbinder {
  private GridViewAdapter.SViewHolder target;

  public GridViewAdapter$SViewHolder_ViewBinding(GridViewAdapter.SViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not an image view.
    target.ivImgGrid = Utils.findRequiredViewAsType(source, R.id.iv_img_grid, "field 'ivImgGrid'", ImageView.class);
  }

  @Override
  public void unbind() {
    GridViewAdapter.SViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImgGrid = null;
  }
}
