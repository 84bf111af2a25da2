/*
 * Connects SearchResultActivity to its layout by looking up each view by id and assigning it to
 * the matching field. Five of those views also get debounced click listeners that forward to the
 * activity's onViewClicked. Every view in the first constructor is looked up under the window's
 * decor view. unbind reverses all of this, clearing the fields and the listeners, and it can only
 * be called once.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, which treats a null value as proof that it
   * has already run.
   */
  private SearchResultActivity target;

  /**
   * Each clickable view is kept here because unbind has to remove its listener after the
   * activity's fields have been cleared.
   */
  private View ivLeftView;
  private View tvRightView;
  private View tvNameView;
  private View llytMessageView;
  private View llytVideoView;

  /**
   * Looks the views up under the window's decor view, so the content view must already be set when
   * this runs.
   */
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // The find helpers throw when the id is missing or the view has a different type, and the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener ignores further clicks until the main loop has re-enabled it, so a
    // fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_message, "field 'llytMessage' and method 'onViewClicked'");
    target.llytMessage = Utils.castView(view, R.id.llyt_message, "field 'llytMessage'", LinearLayout.class);
    llytMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_video, "field 'llytVideo' and method 'onViewClicked'");
    target.llytVideo = Utils.castView(view, R.id.llyt_video, "field 'llytVideo'", LinearLayout.class);
    llytVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handling are only looked up and cast.
    target.llyt = Utils.findRequiredViewAsType(source, R.id.llyt, "field 'llyt'", LinearLayout.class);
    target.rclDynamic = Utils.findRequiredViewAsType(source, R.id.rcl_dynamic, "field 'rclDynamic'", RecyclerView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.llytDynamic = Utils.findRequiredViewAsType(source, R.id.llyt_dynamic, "field 'llytDynamic'", LinearLayout.class);
  }

  /**
   * Clears the activity's view fields and detaches the click listeners so neither side keeps the
   * other in memory; a second call throws.
   */
  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second call stops at the check above instead of repeating the
    // work.
    this.target = null;

    target.tvTitle = null;
    target.ivLeft = null;
    target.tvRight = null;
    target.rlTitleBar = null;
    target.ivHead = null;
    target.tvId = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvAddress = null;
    target.tvName = null;
    target.llytMessage = null;
    target.llytVideo = null;
    target.llyt = null;
    target.rclDynamic = null;
    target.iv = null;
    target.llytDynamic = null;

    // Listeners are removed from the saved views, since the activity's fields for these views were
    // set to null just above.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    llytMessageView.setOnClickListener(null);
    llytMessageView = null;
    llytVideoView.setOnClickListener(null);
    llytVideoView = null;
  }
}
