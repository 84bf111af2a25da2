/*
 * Connects IssuePictureActivity's back icon, issue button, text field, picture grid, add-picture
 * icon and container to the activity's fields. Taps on the three clickable views go to
 * onViewClicked with the tapped view. unbind clears the fields and listeners exactly once.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;

public class IssuePictureActivity_ViewBinding implements Unbinder {
    private IssuePictureActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners after the fields are
     * nulled.
     */
    private View ivBackView;
    private View btnIssueView;
    private View ivAddPicView;

    @UiThread
    public IssuePictureActivity_ViewBinding(IssuePictureActivity target) {
        // The decor view is the search root, so this must run after the activity's content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IssuePictureActivity_ViewBinding(final IssuePictureActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails unless the layout contains this id, and castView then checks that it is
        // an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each listener passes the tapped view, which the activity switches on by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_issue, "field 'btnIssue' and method 'onViewClicked'");
        target.btnIssue = Utils.castView(view, R.id.btn_issue, "field 'btnIssue'", Button.class);
        btnIssueView = view;
        // Debouncing drops a quick second tap, which for the issue button adds to the activity's
        // own disabling.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etCotent = Utils.findRequiredViewAsType(source, R.id.et_cotent, "field 'etCotent'", EditText.class);
        target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'ivAddPic' and method 'onViewClicked'");
        target.ivAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'ivAddPic'", ImageView.class);
        ivAddPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llyt = Utils.findRequiredViewAsType(source, R.id.llyt, "field 'llyt'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IssuePictureActivity target = this.target;
        // A second unbind throws, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.btnIssue = null;
        target.etCotent = null;
        target.rlPrice = null;
        target.ivAddPic = null;
        target.llyt = null;

        // Clearing the listeners stops the views from keeping the activity reachable after unbind.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnIssueView.setOnClickListener(null);
        btnIssueView = null;
        ivAddPicView.setOnClickListener(null);
        ivAddPicView = null;
    }
}
