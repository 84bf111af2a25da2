/*
 * Draws 27 labels in equal-height cells and maps a touch's y position to a cell. mChoose remembers
 * the last reported cell, so a drag reports a letter only when it crosses into another cell. The
 * listener and the overlay TextView must both be set before the first touch, because
 * dispatchTouchEvent calls them without checks.
 */
package com.ixvera.kanni.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The contact list's letter strip: A-Z and "#" from top to bottom. Touching or dragging over it
 * reports each newly touched letter and shows it in the given overlay TextView until the finger
 * lifts.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextView;
    /**
     * -1 means no letter is held. It is reset on lift so the same letter can be reported again on
     * the next touch.
     */
    private int mChoose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline is the cell's top plus half of (cell height + text size), which roughly
            // centres the glyph vertically. With a height of 540 px, each cell is 20 px.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell + mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With a height of 540, a y of 100 gives 100 / 540 * 27 = 5, so F. A y past the bottom
        // gives 27 or more, which the range check below skips.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            mTextView.setVisibility(View.INVISIBLE);
        } else if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            mListener.onTouchingLetterChanged(LETTERS[index]);
            mTextView.setText(LETTERS[index]);
            mTextView.setVisibility(View.VISIBLE);
        }
        // Returning true consumes every event, so this view keeps receiving the moves and the
        // final up of the gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
