/*
 * Builds its three children in code in the constructor, all sized from a 48 dp square. The back
 * ImageView is that square at the start edge, the title is that tall and centred horizontally, and
 * the right TextView is that tall at the end edge. The setters only change content or click
 * handlers on these children, and screens pass the listener interfaces, e.g. this::finish for the
 * back icon.
 */
package com.ixvera.kanni.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a back icon on the left, the title in the middle, an action on the right.
 */
public class TitlebarView extends RelativeLayout {
    private final ImageView mLeft;
    private final TextView mTitle;
    private final TextView mRight;

    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp converted to pixels for the current density, e.g. 144 px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mLeft = new ImageView(context);
        mLeft.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams leftParams = new LayoutParams(size, size);
        leftParams.addRule(ALIGN_PARENT_START);
        addView(mLeft, leftParams);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(17);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        titleParams.addRule(CENTER_HORIZONTAL);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, titleParams);
        mRight = new TextView(context);
        mRight.setTextColor(Color.BLACK);
        mRight.setGravity(Gravity.CENTER);
        // size / 4 is 12 dp worth of pixels on each side, e.g. 36 px at density 3.
        mRight.setPadding(size / 4, 0, size / 4, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(mRight, rightParams);
    }

    public void setLeftIcon(int resId) {
        mLeft.setImageResource(resId);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setRightValue(String value) {
        mRight.setText(value);
    }

    public void setOnViewClick(onViewClick listener) {
        // Only the back icon gets this handler. A null listener is accepted here but throws when
        // the icon is tapped.
        mLeft.setOnClickListener(v -> listener.leftClick());
    }

    public void setOnViewRightClick(onViewRightClick listener) {
        // The right text is clickable only after this call. Its tap area is the text width plus
        // padding, at the full bar height.
        mRight.setOnClickListener(v -> listener.RightClick());
    }

    public interface onViewClick {
        void leftClick();
    }

    public interface onViewRightClick {
        void RightClick();
    }
}
