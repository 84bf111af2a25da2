/*
 * Links the picture cell holder to its rounded picture view and its delete icon when constructed,
 * and clears both on unbind.
 */
package com.ixvera.kanni.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class IssueInfoPictureAdapter$SViewHolder_ViewBinding implements Unbinder {
  private IssueInfoPictureAdapter.SViewHolder target;

  public IssueInfoPictureAdapter$SViewHolder_ViewBinding(IssueInfoPictureAdapter.SViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the cell layout
    // must hold both views.
    target.rivPicture = Utils.findRequiredViewAsType(source, R.id.riv_picture, "field 'rivPicture'", RoundedImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_delete_location, "field 'ivDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    IssueInfoPictureAdapter.SViewHolder target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivPicture = null;
    target.ivDel = null;
  }
}
