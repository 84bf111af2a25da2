/*
 * Wires RejisterActivity to its layout. It looks up every bound field and attaches debounced click
 * listeners to the code and submit buttons, and both listeners call onViewClicked. Later, unbind
 * nulls the fields and removes those listeners. The two button views are kept in fields so that
 * unbind can detach their listeners.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.TitlebarView;
import com.ixvera.kanni.widget.VerifyCodeButton;

public class RejisterActivity_ViewBinding implements Unbinder {
  private RejisterActivity target;

  private View codeButtonView;

  private View configButtonView;

  public RejisterActivity_ViewBinding(RejisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RejisterActivity_ViewBinding(final RejisterActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitlebarView.class);
    target.edtNum = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edtNum'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    // Found as a plain View first, so the same reference can be cast into the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", VerifyCodeButton.class);
    codeButtonView = view;
    // DebouncingOnClickListener drops a click that follows too soon after another, which keeps a
    // double tap from sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.edtNewPass = Utils.findRequiredViewAsType(source, R.id.edt_newPass, "field 'edtNewPass'", EditText.class);
    target.edtConfirmNewPass = Utils.findRequiredViewAsType(source, R.id.edt_confirmNewPass, "field 'edtConfirmNewPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_congig, "field 'btnCongig' and method 'onViewClicked'");
    target.btnCongig = Utils.castView(view, R.id.btn_congig, "field 'btnCongig'", Button.class);
    configButtonView = view;
    // The submit button gets the same debounced routing, so a quick double tap does not post the
    // registration twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.relBtn = Utils.findRequiredViewAsType(source, R.id.rel_btn, "field 'relBtn'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RejisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.edtNum = null;
    target.edtCode = null;
    target.btnCode = null;
    target.edtNewPass = null;
    target.edtConfirmNewPass = null;
    target.btnCongig = null;
    target.relBtn = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the unbound activity.
    codeButtonView.setOnClickListener(null);
    codeButtonView = null;
    configButtonView.setOnClickListener(null);
    configButtonView = null;
  }
}
