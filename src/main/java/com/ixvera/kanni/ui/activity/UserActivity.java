/*
 * Shows the platform agreement page in a WebView under a title bar whose back icon closes the
 * screen.
 */
package com.ixvera.kanni.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvera.kanni.R;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.widget.TitlebarView;

public class UserActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitlebarView titleBar;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_count)
    TextView textView;

    @Override
    protected void initData() {
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("平台协议");
        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://app.sample-host.example/privacy.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }
}
