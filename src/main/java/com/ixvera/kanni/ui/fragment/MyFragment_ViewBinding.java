/*
 * Attaches MyFragment's header and menu views to its fields and sends taps on ten of them to
 * MyFragment.onClick through debouncing listeners. For each id, the constructor looks up the
 * required view, casts it, stores it in the fragment's field and keeps a private reference to it
 * so the listener can be detached later. tvMoney is bound as a field only and gets no listener.
 * unbind() nulls the fragment's fields, removes every click listener and drops the private
 * references, and a second call throws.
 */
package com.ixvera.kanni.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a repeated unbind() is detected.
   */
  private MyFragment target;

  /**
   * These private copies exist because unbind() clears the fragment's fields first but still has
   * to reach these views to remove their listeners.
   */
  private View imageUserAvatarView;
  private View tvNameView;
  private View layoutMyUserView;
  private View layoutMyGemstoneView;
  private View layoutMyAdminView;
  private View layoutMyDynamicView;
  private View layoutMyMsgView;
  private View layoutMyShareView;
  private View layoutMySetView;
  private View linearLayoutView;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the description string to name the field and method, if the
    // id is absent from the layout; castView throws likewise when the view is not a
    // CircleImageView.
    view = Utils.findRequiredView(source, R.id.image_user_avatar, "field 'imageUserAvatar' and method 'onClick'");
    target.imageUserAvatar = Utils.castView(view, R.id.image_user_avatar, "field 'imageUserAvatar'", CircleImageView.class);
    imageUserAvatarView = view;
    // DebouncingOnClickListener suppresses extra clicks that arrive in quick succession, then
    // calls doClick with the tapped view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target, so it keeps a reference to the fragment
        // after this.target is nulled; this is why unbind() also has to remove every listener.
        target.onClick(p0);
      }
    });
    // Each following block repeats the same steps of find, cast, store, keep a reference and
    // attach a listener for one id, and every listener forwards to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_user, "field 'layoutMyUser' and method 'onClick'");
    target.layoutMyUser = Utils.castView(view, R.id.layout_my_user, "field 'layoutMyUser'", LinearLayout.class);
    layoutMyUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_gemstone, "field 'layoutMyGemstone' and method 'onClick'");
    target.layoutMyGemstone = Utils.castView(view, R.id.layout_my_gemstone, "field 'layoutMyGemstone'", LinearLayout.class);
    layoutMyGemstoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_admin, "field 'layoutMyAdmin' and method 'onClick'");
    target.layoutMyAdmin = Utils.castView(view, R.id.layout_my_admin, "field 'layoutMyAdmin'", LinearLayout.class);
    layoutMyAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_dynamic, "field 'layoutMyDynamic' and method 'onClick'");
    target.layoutMyDynamic = Utils.castView(view, R.id.layout_my_dynamic, "field 'layoutMyDynamic'", LinearLayout.class);
    layoutMyDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_msg, "field 'layoutMyMsg' and method 'onClick'");
    target.layoutMyMsg = Utils.castView(view, R.id.layout_my_msg, "field 'layoutMyMsg'", LinearLayout.class);
    layoutMyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_share, "field 'layoutMyShare' and method 'onClick'");
    target.layoutMyShare = Utils.castView(view, R.id.layout_my_share, "field 'layoutMyShare'", LinearLayout.class);
    layoutMyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_set, "field 'layoutMySet' and method 'onClick'");
    target.layoutMySet = Utils.castView(view, R.id.layout_my_set, "field 'layoutMySet'", LinearLayout.class);
    layoutMySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout, "field 'linearLayout' and method 'onClick'");
    target.linearLayout = Utils.castView(view, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    linearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvMoney is only written to by the fragment and takes no clicks, so it needs no private
    // reference and no listener cleanup.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Same double-unbind guard as the target check: the first call nulls target, and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the inflated views be released with the fragment's view,
    // and it is safe to do first because the listener cleanup below uses the private references.
    target.imageUserAvatar = null;
    target.tvName = null;
    target.layoutMyUser = null;
    target.layoutMyGemstone = null;
    target.layoutMyAdmin = null;
    target.layoutMyDynamic = null;
    target.layoutMyMsg = null;
    target.layoutMyShare = null;
    target.layoutMySet = null;
    target.linearLayout = null;
    target.tvMoney = null;

    // Setting each listener to null drops the anonymous listener that still points at the
    // fragment, then the private reference is cleared so this binding holds no views either.
    imageUserAvatarView.setOnClickListener(null);
    imageUserAvatarView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    layoutMyUserView.setOnClickListener(null);
    layoutMyUserView = null;
    layoutMyGemstoneView.setOnClickListener(null);
    layoutMyGemstoneView = null;
    layoutMyAdminView.setOnClickListener(null);
    layoutMyAdminView = null;
    layoutMyDynamicView.setOnClickListener(null);
    layoutMyDynamicView = null;
    layoutMyMsgView.setOnClickListener(null);
    layoutMyMsgView = null;
    layoutMyShareView.setOnClickListener(null);
    layoutMyShareView = null;
    layoutMySetView.setOnClickListener(null);
    layoutMySetView = null;
    linearLayoutView.setOnClickListener(null);
    linearLayoutView = null;
  }
}
