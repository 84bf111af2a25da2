/*
 * Binds IssueVideoActivity's four views by id and routes clicks on the back, issue and add-picture
 * views to its onViewClicked through debouncing listeners, which drop rapid repeat clicks. The
 * one-argument constructor binds against the window's decor view; unbind clears the activity's
 * view fields and the listeners once, and a second call throws.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;

public class IssueVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private IssueVideoActivity target;

  /**
   * Kept only so unbind can remove the click listener from each clickable view.
   */
  private View viewIvBack;
  private View viewBtnIssue;
  private View viewIvAddPic;

  public IssueVideoActivity_ViewBinding(IssueVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IssueVideoActivity_ViewBinding(final IssueVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_issue, "field 'btnIssue' and method 'onViewClicked'");
    target.btnIssue = Utils.castView(view, R.id.btn_issue, "field 'btnIssue'", Button.class);
    viewBtnIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field gets no listener, so no view reference is kept for it.
    target.etCotent = Utils.findRequiredViewAsType(source, R.id.et_cotent, "field 'etCotent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'ivAddPic' and method 'onViewClicked'");
    target.ivAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'ivAddPic'", ImageView.class);
    viewIvAddPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IssueVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.btnIssue = null;
    target.etCotent = null;
    target.ivAddPic = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnIssue.setOnClickListener(null);
    viewBtnIssue = null;
    viewIvAddPic.setOnClickListener(null);
    viewIvAddPic = null;
  }
}
