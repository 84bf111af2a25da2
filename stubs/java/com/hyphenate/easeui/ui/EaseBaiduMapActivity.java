/*
 * Stand-in for the EaseUI kit's EaseBaiduMapActivity (the kit is not served, and Baidu maps need
 * the device's location and the map service): a plain screen saying there is no map here. It
 * returns no location (RESULT_CANCELED).
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class EaseBaiduMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("此处没有地图");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
