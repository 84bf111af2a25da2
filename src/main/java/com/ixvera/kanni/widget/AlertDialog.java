/*
 * Holds one Dialog whose child views are looked up once in builder(). Every setter and show() then
 * writes to those cached views, so builder() must run before any of them or the fields are still
 * null.
 */
package com.ixvera.kanni.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.kanni.R;

/**
 * The app's confirm dialog: new AlertDialog(ctx).builder().setGone().setTitle(..).setMsg(..)
 * .setNegativeButton(text, l).setPositiveButton(text, l).show(). setGone() hides every part; each
 * setter shows its own (an empty title stays hidden). A button runs its listener (may be null)
 * and then closes the dialog.
 */
public class AlertDialog {
    private final Context mContext;
    private Dialog mDialog;
    private TextView mTitle;
    private TextView mMsg;
    private Button mNeg;
    private Button mPos;
    private View mLine;

    public AlertDialog(Context context) {
        mContext = context;
    }

    /**
     * Each call inflates a fresh dialog and rebinds every view field, which drops any earlier
     * dialog and whatever was set on it.
     */
    public AlertDialog builder() {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.view_alert_dialog);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTitle = mDialog.findViewById(R.id.txt_title);
        mMsg = mDialog.findViewById(R.id.txt_msg);
        mNeg = mDialog.findViewById(R.id.btn_neg);
        mPos = mDialog.findViewById(R.id.btn_pos);
        mLine = mDialog.findViewById(R.id.img_line);
        return this;
    }

    public AlertDialog setGone() {
        mTitle.setVisibility(View.GONE);
        mMsg.setVisibility(View.GONE);
        mNeg.setVisibility(View.GONE);
        mPos.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        return this;
    }

    public AlertDialog setTitle(String title) {
        mTitle.setText(title);
        // The title must not be null, since isEmpty is called on it.
        mTitle.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        mMsg.setText(msg);
        // Unlike setTitle, the message is shown even when empty.
        mMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(mNeg, text, listener);
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(mPos, text, listener);
    }

    private AlertDialog setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // This wrapper replaces any listener set earlier on the same button. dismiss runs after
        // the caller's listener, so that listener still sees the dialog open.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
        return this;
    }

    public void show() {
        // The divider is decided here, not in the setters, so it reflects whichever buttons have
        // been set by the time show runs. For example, a positive button alone leaves it hidden.
        boolean both = mNeg.getVisibility() == View.VISIBLE && mPos.getVisibility() == View.VISIBLE;
        mLine.setVisibility(both ? View.VISIBLE : View.GONE);
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
