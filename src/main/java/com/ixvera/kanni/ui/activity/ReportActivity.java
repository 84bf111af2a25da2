/*
 * Shows the report layout only; initData does no setup, so nothing is bound or loaded.
 */
package com.ixvera.kanni.ui.activity;

import com.ixvera.kanni.R;
import com.ixvera.kanni.base.BaseActivity;

public class ReportActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {
    }
}
