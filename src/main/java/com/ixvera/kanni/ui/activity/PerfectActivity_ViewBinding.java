/*
 * Connects PerfectActivity to its layout. The constructor looks up each bound view in the source
 * by id and assigns it to the activity's field. It attaches a ButterKnife debouncing click
 * listener to the avatar, both gender boxes, the address row and the confirm button, and each
 * listener forwards to onViewClicked. unbind clears every field and listener and may run once
 * only.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.TitlebarView;

public class PerfectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PerfectActivity target;

  /**
   * The clickable views are kept here as well, so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View ivHead;

  private View cbInfoMan;

  private View cbInfoWomen;

  private View relAddress;

  private View btnConfirm;

  public PerfectActivity_ViewBinding(PerfectActivity target) {
    // Uses the window's decor view as the search root, so every view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public PerfectActivity_ViewBinding(final PerfectActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired helpers throw an exception naming the field if the id is missing
    // or the view has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitlebarView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    ivHead = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before calling doClick, which
    // passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.etNiceName = Utils.findRequiredViewAsType(source, R.id.et_nice_name, "field 'etNiceName'", EditText.class);
    target.tvSex1 = Utils.findRequiredViewAsType(source, R.id.tv_sex1, "field 'tvSex1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_info_man, "field 'cbInfoMan' and method 'onViewClicked'");
    target.cbInfoMan = Utils.castView(view, R.id.cb_info_man, "field 'cbInfoMan'", CheckBox.class);
    cbInfoMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_info_women, "field 'cbInfoWomen' and method 'onViewClicked'");
    target.cbInfoWomen = Utils.castView(view, R.id.cb_info_women, "field 'cbInfoWomen'", CheckBox.class);
    cbInfoWomen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMySignature = Utils.findRequiredViewAsType(source, R.id.tv_my_signature, "field 'tvMySignature'", TextView.class);
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_address, "field 'relAddress' and method 'onViewClicked'");
    target.relAddress = Utils.castView(view, R.id.rel_address, "field 'relAddress'", RelativeLayout.class);
    relAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.etNiceName = null;
    target.tvSex1 = null;
    target.cbInfoMan = null;
    target.cbInfoWomen = null;
    target.tvMySignature = null;
    target.etSign = null;
    target.tvAddress = null;
    target.relAddress = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.btnConfirm = null;

    // Listeners are removed through the separately kept references, because the activity's fields
    // are already null.
    ivHead.setOnClickListener(null);
    ivHead = null;
    cbInfoMan.setOnClickListener(null);
    cbInfoMan = null;
    cbInfoWomen.setOnClickListener(null);
    cbInfoWomen = null;
    relAddress.setOnClickListener(null);
    relAddress = null;
    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
  }
}
