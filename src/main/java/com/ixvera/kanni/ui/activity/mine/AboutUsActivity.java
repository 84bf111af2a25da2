/*
 * Fills the about page: a title bar whose back icon closes the activity, the app label read from
 * the application info, and the version name read from this package's info, shown after "版本 ".
 */
package com.ixvera.kanni.ui.activity.mine;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ixvera.kanni.R;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.widget.TitlebarView;

/**
 * The app's name and installed version, as the package manager knows them.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData() {
        TitlebarView titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("关于我们");
        titleBar.setOnViewClick(this::finish);
        PackageManager pm = getPackageManager();
        ((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(pm));
        // If the lookup throws NameNotFoundException, only the stack trace is printed and
        // tv_version keeps whatever text the layout gave it.
        try {
            // Flag 0 asks for no optional package details, only the basic fields such as
            // versionName.
            String version = pm.getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
