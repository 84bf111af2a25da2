/*
 * Connects PersonallyActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id in a source view, casts it to the field's type and assigns it. For the
 * five clickable views it also attaches a listener that forwards to onViewClicked. unbind undoes
 * this by nulling the fields and detaching the listeners, and a second call throws.
 */
package com.ixvera.kanni.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.TitlebarView;

public class PersonallyActivity_ViewBinding implements Unbinder {
    /**
     * This is set in the constructor and cleared in unbind, and a null value marks bindings as
     * already cleared.
     */
    private PersonallyActivity target;

    /**
     * These keep the five clickable views so that unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View view2131296428;
    private View view2131297220;
    private View view2131296501;
    private View view2131296500;
    private View view2131296806;

    /**
     * Without an explicit source, the whole window's decor view is searched.
     */
    public PersonallyActivity_ViewBinding(PersonallyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonallyActivity_ViewBinding(final PersonallyActivity target, View source) {
        this.target = target;

        View view;
        // The description text names the field and method, and it appears in the error raised when
        // the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        view2131296806 = view;
        // A debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap does not open two dialogs or pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are only looked up and cast.
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.etNiceName = Utils.findRequiredViewAsType(source, R.id.et_nice_name, "field 'etNiceName'", EditText.class);
        target.tvSex1 = Utils.findRequiredViewAsType(source, R.id.tv_sex1, "field 'tvSex1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cb_info_man, "field 'cbInfoMan' and method 'onViewClicked'");
        target.cbInfoMan = Utils.castView(view, R.id.cb_info_man, "field 'cbInfoMan'", CheckBox.class);
        view2131296500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_info_women, "field 'cbInfoWomen' and method 'onViewClicked'");
        target.cbInfoWomen = Utils.castView(view, R.id.cb_info_women, "field 'cbInfoWomen'", CheckBox.class);
        view2131296501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMySignature = Utils.findRequiredViewAsType(source, R.id.tv_my_signature, "field 'tvMySignature'", TextView.class);
        target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rel_address, "field 'relAddress' and method 'onViewClicked'");
        target.relAddress = Utils.castView(view, R.id.rel_address, "field 'relAddress'", RelativeLayout.class);
        view2131297220 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
        // btn_confirm is forwarded to onViewClicked like the other clickable views.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        view2131296428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitlebarView.class);
    }

    /**
     * target is cleared before anything else, so a repeated unbind fails at the check instead of
     * touching views twice.
     */
    @Override
    public void unbind() {
        PersonallyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvNickname = null;
        target.etNiceName = null;
        target.tvSex1 = null;
        target.cbInfoMan = null;
        target.cbInfoWomen = null;
        target.tvMySignature = null;
        target.etSign = null;
        target.tvAddress = null;
        target.relAddress = null;
        target.tvPhone = null;
        target.etPhone = null;
        target.btnConfirm = null;
        target.titleBar = null;

        // Detaching the listeners drops their references to the activity, so the views no longer
        // reach it after unbind.
        view2131296806.setOnClickListener(null);
        view2131296806 = null;
        view2131296500.setOnClickListener(null);
        view2131296500 = null;
        view2131296501.setOnClickListener(null);
        view2131296501 = null;
        view2131297220.setOnClickListener(null);
        view2131297220 = null;
        view2131296428.setOnClickListener(null);
        view2131296428 = null;
    }
}
