/*
 * Connects GemActivity's view fields to views in its layout and routes clicks on the two payment
 * rows and the confirm button to onViewClicked. The one-argument constructor searches the window's
 * decor view, while the two-argument one searches a given root; each lookup throws, naming the
 * field, if the id is missing or has the wrong type. The clickable views are also kept in this
 * object so unbind can detach their listeners after clearing the activity's fields.
 */
package com.ixvera.kanni.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.CircleImageView;
import com.ixvera.kanni.widget.TitlebarView;

public class GemActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which makes the null value mark a binding that is already released.
   */
  private GemActivity target;

  /**
   * Kept apart from target.rlytWx because unbind nulls the target's field before it removes this
   * view's listener.
   */
  private View rlytWxView;

  private View rlytAlipayView;

  private View btnConfirmView;

  public GemActivity_ViewBinding(GemActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GemActivity_ViewBinding(GemActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitlebarView.class);
    target.imageUserAvatar = Utils.findRequiredViewAsType(source, R.id.image_user_avatar, "field 'imageUserAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGem = Utils.findRequiredViewAsType(source, R.id.tv_gem, "field 'tvGem'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", TextView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    View view;
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the raw View is also needed to attach the listener; the error text names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.rlyt_wx, "field 'rlytWx' and method 'onViewClicked'");
    target.rlytWx = Utils.castView(view, R.id.rlyt_wx, "field 'rlytWx'", RelativeLayout.class);
    rlytWxView = view;
    // The debouncing listener filters rapid repeat clicks, then forwards the view, whose id
    // onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlyt_alipay, "field 'rlytAlipay' and method 'onViewClicked'");
    target.rlytAlipay = Utils.castView(view, R.id.rlyt_alipay, "field 'rlytAlipay'", RelativeLayout.class);
    rlytAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlvFeedback = Utils.findRequiredViewAsType(source, R.id.rlv_feedback, "field 'mRlvFeedback'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GemActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the view fields, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imageUserAvatar = null;
    target.tvName = null;
    target.tvGem = null;
    target.etMoney = null;
    target.ivWx = null;
    target.rlytWx = null;
    target.ivAlipay = null;
    target.rlytAlipay = null;
    target.btnConfirm = null;
    target.mRlvFeedback = null;

    // Detaching the listeners drops the views' references to these anonymous listeners and,
    // through them, to the activity.
    rlytWxView.setOnClickListener(null);
    rlytWxView = null;
    rlytAlipayView.setOnClickListener(null);
    rlytAlipayView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
