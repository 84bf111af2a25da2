/*
 * Binds PrivacyActivity's three view fields from its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the lookup root.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.TitlebarView;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a
    // layout change fails here at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitlebarView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // A second unbind call throws instead of passing silently, because target is nulled after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.webView = null;
    target.textView = null;
  }
}
