/*
 * Shows the privacy policy page: initData puts a back icon on the title bar, makes its left click
 * finish the activity, and then loads a fixed web page into the bound WebView.
 */
package com.ixvera.kanni.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvera.kanni.R;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.widget.TitlebarView;

public class PrivacyActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitlebarView titleBar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }


    @Override
    protected void initData() {

        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("隐私策略");
        titleBar.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
        });
        // With a plain WebViewClient attached, links followed inside the page load in this WebView
        // instead of being handed to an external browser.
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl("http://app.privacy-host.example/privacy.html");
    }

    @BindView(R.id.tv_count)
    TextView textView;

}
