package com.ixvera.kanni.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * The chat's long-press menu: a dark rounded bubble with one text item per action, in a row.
 * It shows centred above the anchor (or above the touch point rawX/rawY with
 * setShowTouchLocation(true)), and below it instead when fewer than the reversal height pixels
 * would be left above. Tapping an item closes the bubble and reports the item's index.
 */
public class BubblePopupView {
    private final Context mContext;
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;
    private boolean mShowTouchLocation;
    private int mReversalHeight;

    public BubblePopupView(Context context) {
        mContext = context;
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public void setShowTouchLocation(boolean showTouchLocation) {
        mShowTouchLocation = showTouchLocation;
    }

    public void setmReversalHeight(int reversalHeight) {
        mReversalHeight = reversalHeight;
    }

    /**
     * Shows the items for the view at contextPosition, unless the listener's showPopupList
     * answers false.
     */
    public void showPopupListWindow(View anchorView, int contextPosition, float rawX, float rawY,
                                    List<String> popupItemList, PopupListListener listener) {
        if (!listener.showPopupList(anchorView, anchorView, contextPosition)) {
            return;
        }
        LinearLayout content = new LinearLayout(mContext);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(12);
        content.setBackground(background);
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < popupItemList.size(); i++) {
            final int position = i;
            TextView item = new TextView(mContext);
            item.setText(popupItemList.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(14);
            item.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
            item.setOnClickListener(v -> {
                window.dismiss();
                listener.onPopupListClick(anchorView, contextPosition, position);
            });
            content.addView(item);
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        float centerX = location[0] + anchorView.getWidth() / 2f;
        float top = location[1];
        float bottom = location[1] + anchorView.getHeight();
        if (mShowTouchLocation) {
            centerX = rawX;
            top = rawY;
            bottom = rawY;
        }
        int y = (int) (top - height < mReversalHeight ? bottom : top - height);
        window.showAtLocation(anchorView, Gravity.NO_GRAVITY, (int) (centerX - width / 2f), y);
    }

    public interface PopupListListener {
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
