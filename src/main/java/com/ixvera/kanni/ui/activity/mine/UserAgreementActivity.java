/*
 * Shows the agreement page in a WebView under the shared title bar, whose back icon closes the
 * screen.
 */
package com.ixvera.kanni.ui.activity.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvera.kanni.R;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.widget.TitlebarView;

/**
 * The user agreement from the settings screen: the same page and layout as UserActivity.
 */
public class UserAgreementActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected void initData() {
        TitlebarView titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("用户协议");
        titleBar.setOnViewClick(this::finish);
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps links tapped inside the page loading in this WebView instead
        // of handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://app.sample-host.example/privacy.html");
    }
}
