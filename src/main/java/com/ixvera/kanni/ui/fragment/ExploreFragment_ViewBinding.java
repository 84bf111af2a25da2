/*
 * Wires the views of the ExploreFragment layout into the fragment's fields and sends taps on the
 * quit icon to its no-argument onViewClicked. The constructor looks up each id under the given
 * root view and assigns the result to the target, failing at once when a view is absent or of
 * another class. unbind reverses this by nulling the same fields and detaching the one click
 * listener. The target reference is the shared state that tells whether the binding is still live,
 * so the two calls pair once per binding.
 */
package com.ixvera.kanni.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.allen.library.CircleImageView;
import com.ixvera.kanni.R;

public class ExploreFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; its being null is what marks the binding as already released.
     */
    private ExploreFragment target;

    /**
     * Kept so unbind can detach the click listener, which captures the target fragment and would
     * otherwise keep it reachable from this view.
     */
    private View ivQuitView;

    public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field description in its message if the id is missing
        // under source or the view has a different class, so a layout change shows up at bind time
        // instead of as a later null dereference.
        target.imgTitleBarBack = Utils.findRequiredViewAsType(source, R.id.img_title_bar_back, "field 'imgTitleBarBack'", TextView.class);
        target.tvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_title, "field 'tvTitleBarTitle'", TextView.class);
        target.tvTitleBarMore = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_more, "field 'tvTitleBarMore'", TextView.class);
        target.imgTitleBarMore = Utils.findRequiredViewAsType(source, R.id.img_title_bar_more, "field 'imgTitleBarMore'", ImageView.class);
        target.zxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zxingview'", ZXingView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.llytSex = Utils.findRequiredViewAsType(source, R.id.llyt_sex, "field 'llytSex'", LinearLayout.class);
        target.llytAddress = Utils.findRequiredViewAsType(source, R.id.llyt_address, "field 'llytAddress'", LinearLayout.class);
        View view;
        // The quit icon is fetched as a plain View first because the same instance serves both as
        // the typed field and as the holder of the click listener.
        view = Utils.findRequiredView(source, R.id.iv_quit, "field 'ivQuit' and method 'onViewClicked'");
        target.ivQuit = Utils.castView(view, R.id.iv_quit, "field 'ivQuit'", ImageView.class);
        ivQuitView = view;
        // ButterKnife's debouncing listener ignores repeat taps that arrive before the first one
        // has been handled, so onViewClicked runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.relMasking = Utils.findRequiredViewAsType(source, R.id.rel_masking, "field 'relMasking'", RelativeLayout.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
        target.ivSlide = Utils.findRequiredViewAsType(source, R.id.iv_slide, "field 'ivSlide'", ImageView.class);
        target.llytTitBarMore = Utils.findRequiredViewAsType(source, R.id.llyt_title_bar_more, "field 'llytTitBarMore'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ExploreFragment target = this.target;
        // A second unbind fails here, because the first call cleared target on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgTitleBarBack = null;
        target.tvTitleBarTitle = null;
        target.tvTitleBarMore = null;
        target.imgTitleBarMore = null;
        target.zxingview = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvAddress = null;
        target.llytSex = null;
        target.llytAddress = null;
        target.ivQuit = null;
        target.relMasking = null;
        target.tvSex = null;
        target.ivAvatar = null;
        target.ivGif = null;
        target.ivSlide = null;
        target.llytTitBarMore = null;

        // Removing the listener breaks the view's reference back to the fragment held by the
        // anonymous listener.
        ivQuitView.setOnClickListener(null);
        ivQuitView = null;
    }
}
