/*
 * Binds JurisdictionActivity's fields to views in its layout and forwards confirm-button clicks to
 * onViewClicked. That method takes no argument, so the clicked view is dropped. Lookups throw,
 * naming the field, when an id is missing or has the wrong type. unbind clears the activity's
 * fields and may run only once.
 */
package com.ixvera.kanni.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.TitlebarView;

public class JurisdictionActivity_ViewBinding implements Unbinder {
  private JurisdictionActivity target;

  /**
   * Kept so unbind can still remove the listener after target.btnConfirm has been nulled.
   */
  private View btnConfirmView;

  public JurisdictionActivity_ViewBinding(JurisdictionActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public JurisdictionActivity_ViewBinding(JurisdictionActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitlebarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // Debounced listener that calls the activity's no-argument onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.rlJurisdiction = Utils.findRequiredViewAsType(source, R.id.rl_jurisdiction, "field 'rlJurisdiction'", RecyclerView.class);
    target.tvPurchaseTime = Utils.findRequiredViewAsType(source, R.id.tv_purchase_time, "field 'tvPurchaseTime'", TextView.class);
    target.tvSurplusTime = Utils.findRequiredViewAsType(source, R.id.tv_surplus_time, "field 'tvSurplusTime'", TextView.class);
    target.llytPower = Utils.findRequiredViewAsType(source, R.id.llyt_power, "field 'llytPower'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JurisdictionActivity target = this.target;
    // Rejects a second unbind call while the target is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btnConfirm = null;
    target.tvNo = null;
    target.rlJurisdiction = null;
    target.tvPurchaseTime = null;
    target.tvSurplusTime = null;
    target.llytPower = null;

    // Removing the listener drops the button's reference to the listener, which holds the
    // activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
