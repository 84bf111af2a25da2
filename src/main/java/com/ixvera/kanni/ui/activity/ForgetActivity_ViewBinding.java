/*
 * Connects the views of the password-reset screen to the fields of ForgetActivity and sends clicks
 * on the back icon, the code button and the confirm button to the activity's onViewClicked. The
 * constructor fills the fields and attaches the listeners. unbind reverses both and may run only
 * once. The three clickable views are kept here so their listeners can be detached after the
 * activity's fields are nulled.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.VerifyCodeButton;

public class ForgetActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private ForgetActivity target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View ivBackView;
    private View btnCodeView;
    private View btnCongigView;

    @UiThread
    public ForgetActivity_ViewBinding(ForgetActivity target) {
        // Searches the window's decor view, so the layout must already be set; each required
        // lookup fails if its id is not found under that root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
        this.target = target;

        View view;
        // Resolved as an ImageView, so the layout element with this id must be an ImageView or the
        // cast check fails.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops a rapid second tap, so one tap yields one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views forward the tapped view to the same method, which must
                // tell them apart by view id.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.edtNum = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edtNum'", EditText.class);
        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
        target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", VerifyCodeButton.class);
        btnCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtNewPass = Utils.findRequiredViewAsType(source, R.id.edt_newPass, "field 'edtNewPass'", EditText.class);
        target.edtConfirmNewPass = Utils.findRequiredViewAsType(source, R.id.edt_confirmNewPass, "field 'edtConfirmNewPass'", EditText.class);
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_congig, "field 'btnCongig' and method 'onViewClicked'");
        target.btnCongig = Utils.castView(view, R.id.btn_congig, "field 'btnCongig'", Button.class);
        btnCongigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.relBtn = Utils.findRequiredViewAsType(source, R.id.rel_btn, "field 'relBtn'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetActivity target = this.target;
        // A second call throws instead of silently nulling already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.edtNum = null;
        target.edtCode = null;
        target.btnCode = null;
        target.edtNewPass = null;
        target.edtConfirmNewPass = null;
        target.rel = null;
        target.btnCongig = null;
        target.relBtn = null;

        // Detaching the listeners drops the anonymous classes' reference to the activity that the
        // views would otherwise keep.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
        btnCongigView.setOnClickListener(null);
        btnCongigView = null;
    }
}
