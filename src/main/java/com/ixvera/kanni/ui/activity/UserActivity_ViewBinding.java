/*
 * Binds UserActivity's title bar, WebView and text view by id, using the decor view as root when
 * no other view is given, and sets them back to null on unbind. Each lookup fails if its id is
 * absent or its view has a different type.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.TitlebarView;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitlebarView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    UserActivity target = this.target;
    // Guards against unbinding twice; target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.webView = null;
    target.textView = null;
  }
}
