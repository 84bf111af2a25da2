/*
 * Connects AddFriendActivity's annotated fields to the views in its layout and wires the search
 * container's click to onViewClicked. The one-argument constructor searches the window's decor
 * view, and the two-argument constructor does the lookups; each lookup throws if the id is missing
 * or the view has the wrong type. unbind clears the fields and the click listener and may run only
 * once.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.TitlebarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View llytSearchView;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitlebarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llyt_search, "field 'llytSearch' and method 'onViewClicked'");
    target.llytSearch = Utils.castView(view, R.id.llyt_search, "field 'llytSearch'", LinearLayout.class);
    llytSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's reset has
    // run, so rapid repeated taps call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlMyDynamic = Utils.findRequiredViewAsType(source, R.id.rl_my_dynamic, "field 'rlMyDynamic'", RecyclerView.class);
    target.srlMyDynamic = Utils.findRequiredViewAsType(source, R.id.srl_my_dynamic, "field 'srlMyDynamic'", SmartRefreshLayout.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.llytSearch = null;
    target.rlMyDynamic = null;
    target.srlMyDynamic = null;
    target.llytNoData = null;
    target.etName = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    llytSearchView.setOnClickListener(null);
    llytSearchView = null;
  }
}
