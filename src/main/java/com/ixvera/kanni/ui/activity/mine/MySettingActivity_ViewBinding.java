/*
 * Looks up each of the settings page's views by id under a root view, casts them into the target's
 * fields, and gives each clickable one a debounced listener that forwards the tapped view to the
 * target's single click handler. unbind reverses this by clearing the target's fields, detaching
 * every listener and dropping the kept view references, and it may run only once per binding. The
 * target's content view must already exist when a constructor runs, since a missing id makes the
 * lookup throw.
 */
package com.ixvera.kanni.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.TitlebarView;

/**
 * ButterKnife binding for MySettingActivity (the generated code the first commit lacks): the rows
 * and buttons go to onViewClicked.
 */
public class MySettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind call is detected.
   */
  private MySettingActivity target;

  /**
   * Each of these view fields keeps a clickable view apart from the target's typed field, so
   * unbind can still remove its listener after the target's fields are nulled.
   */
  private View relNumView;

  private View relSafetyView;

  private View tvCacheView;

  private View relCacheView;

  private View relAboutView;

  private View relAgreementView;

  private View tvPhoneView;

  private View logOutView;

  /**
   * Uses the window's decor view as the root, so any id in the activity's layout can be found.
   */
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view goes through the same four steps: find it, throwing with the given
   * description if absent; cast it to the field's type; keep it for unbind; attach a listener.
   * tvVersions and titleBar are only found and typed, with no click handling.
   */
  public MySettingActivity_ViewBinding(MySettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rel_num, "field 'relNum' and method 'onViewClicked'");
    target.relNum = Utils.castView(view, R.id.rel_num, "field 'relNum'", RelativeLayout.class);
    relNumView = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread
    // after the current one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the tapped view, so that view is the only
        // thing that tells them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_safety, "field 'relSafety' and method 'onViewClicked'");
    target.relSafety = Utils.castView(view, R.id.rel_safety, "field 'relSafety'", RelativeLayout.class);
    relSafetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cache, "field 'tvCache' and method 'onViewClicked'");
    target.tvCache = Utils.castView(view, R.id.tv_cache, "field 'tvCache'", TextView.class);
    tvCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_cache, "field 'relCache' and method 'onViewClicked'");
    target.relCache = Utils.castView(view, R.id.rel_cache, "field 'relCache'", RelativeLayout.class);
    relCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_about, "field 'relAbout' and method 'onViewClicked'");
    target.relAbout = Utils.castView(view, R.id.rel_about, "field 'relAbout'", RelativeLayout.class);
    relAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersions = Utils.findRequiredViewAsType(source, R.id.tv_versions, "field 'tvVersions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_agreement, "field 'relAgreement' and method 'onViewClicked'");
    target.relAgreement = Utils.castView(view, R.id.rel_agreement, "field 'relAgreement'", RelativeLayout.class);
    relAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id is tv_phone_us while the field is tvPhone; the description string names the field,
    // not the id.
    view = Utils.findRequiredView(source, R.id.tv_phone_us, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone_us, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_out, "field 'logOut' and method 'onViewClicked'");
    target.logOut = Utils.castView(view, R.id.log_out, "field 'logOut'", Button.class);
    logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar is found here only as a field, so any handling of its clicks has to be set up
    // on it directly.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitlebarView.class);
  }

  @Override
  public void unbind() {
    MySettingActivity target = this.target;
    // A second unbind throws instead of running again on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding holds no reference to the activity once it is unbound.
    this.target = null;

    target.relNum = null;
    target.relSafety = null;
    target.tvCache = null;
    target.relCache = null;
    target.relAbout = null;
    target.tvVersions = null;
    target.relAgreement = null;
    target.tvPhone = null;
    target.logOut = null;
    target.titleBar = null;

    // Listeners are removed through the kept references, because the target's fields are already
    // null at this point.
    relNumView.setOnClickListener(null);
    relNumView = null;
    relSafetyView.setOnClickListener(null);
    relSafetyView = null;
    tvCacheView.setOnClickListener(null);
    tvCacheView = null;
    relCacheView.setOnClickListener(null);
    relCacheView = null;
    relAboutView.setOnClickListener(null);
    relAboutView = null;
    relAgreementView.setOnClickListener(null);
    relAgreementView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
  }
}
