/*
 * Wires BuyActivity's fields to views from its layout. Each view is looked up by id and cast to
 * its field's type. The two payment rows and the confirm button get debounced click listeners that
 * all forward to target.onViewClicked with the clicked view. unbind reverses this: it clears the
 * fields and removes the listeners, and it may run only once.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.TitlebarView;

/**
 * ButterKnife binding for BuyActivity (the generated code the first commit lacks): the two pay rows
 * and confirm go to onViewClicked.
 */
public class BuyActivity_ViewBinding implements Unbinder {
  private BuyActivity target;

  /**
   * Each of these views is kept only so unbind can detach its listener after the activity's own
   * fields have been cleared.
   */
  private View rlytWxView;

  private View rlytAlipayView;

  private View btnConfirmView;

  public BuyActivity_ViewBinding(BuyActivity target) {
    // With no explicit root, views are searched under the window's decor view, so this must run
    // after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public BuyActivity_ViewBinding(BuyActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the field when the id is missing
    // from source, and castView throws the same way when the view has another type. A layout
    // change therefore fails at bind time, not later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitlebarView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlyt_wx, "field 'rlytWx' and method 'onViewClicked'");
    target.rlytWx = Utils.castView(view, R.id.rlyt_wx, "field 'rlytWx'", RelativeLayout.class);
    rlytWxView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, across all
    // debouncing listeners, so a quick double tap reaches onViewClicked once.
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
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivWx = null;
    target.rlytWx = null;
    target.ivAlipay = null;
    target.rlytAlipay = null;
    target.btnConfirm = null;
    target.tvMoney = null;

    // The listeners captured the constructor's target, so removing them is what stops these views
    // from still holding the activity after unbind.
    rlytWxView.setOnClickListener(null);
    rlytWxView = null;
    rlytAlipayView.setOnClickListener(null);
    rlytAlipayView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
