package com.ixvera.kanni.ui.activity.mine;

import android.content.Intent;
import android.widget.TextView;

import com.ixvera.kanni.R;
import com.ixvera.kanni.base.BaseActivity;
import com.ixvera.kanni.widget.TitlebarView;

/**
 * Shows the user's invite code and shares it as text. Extras: "code" (the invite code) and "type"
 * ("1" from the mine tab, "2" inviting a friend from AddFriendActivity).
 */
public class MyShareActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_share;
    }

    @Override
    protected void initData() {
        String code = getIntent().getStringExtra("code");
        TitlebarView titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftIcon(R.mipmap.back_icon);
        titleBar.setTitle("2".equals(getIntent().getStringExtra("type")) ? "邀请好友" : "分享");
        titleBar.setOnViewClick(this::finish);
        TextView tvCode = findViewById(R.id.tv_code);
        tvCode.setText(code);
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "我在" + getString(R.string.app_name) + "，我的邀请码：" + code);
            startActivity(Intent.createChooser(intent, "分享到"));
        });
    }
}
