package com.ixvera.kanni.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round avatar view; the same drawing as commoncore's CircleImageView.
 */
public class CircleImageView extends com.ixvera.commoncore.widget.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
