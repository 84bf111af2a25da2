package com.ixvera.kanni.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The friends tab's title bar: a plain container whose children (title, add-friend icon) come
 * from the layout; FriendFragment only binds it.
 */
public class TitleBarLayout extends RelativeLayout {

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
