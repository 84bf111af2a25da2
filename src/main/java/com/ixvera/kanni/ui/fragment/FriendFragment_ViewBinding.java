/*
 * Connects the FriendFragment layout to the fragment's fields and sends taps on four views to its
 * onViewClicked(View). The constructor resolves each id under the source view, throwing if a view
 * is missing or of the wrong class. It also keeps the four clickable views so unbind can detach
 * their listeners later. unbind nulls the same fields on the target and works once per binding.
 */
package com.ixvera.kanni.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.kanni.R;
import com.ixvera.kanni.widget.SideBar;
import com.ixvera.kanni.widget.TitleBarLayout;

public class FriendFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind; a second unbind fails on the check for it.
     */
    private FriendFragment target;

    /**
     * These four references exist so unbind can still reach the clickable views and remove their
     * listeners after the fragment's fields have been nulled.
     */
    private View imgTitleBarMoreView;
    private View llytSearchView;
    private View rlGroupChatView;
    private View rlNewfrinedsView;

    public FriendFragment_ViewBinding(final FriendFragment target, View source) {
        this.target = target;

        View view;
        // The view is found untyped first because it is both assigned to the typed field and given
        // a click listener.
        view = Utils.findRequiredView(source, R.id.img_title_bar_more, "field 'imgTitleBarMore' and method 'onViewClicked'");
        target.imgTitleBarMore = Utils.castView(view, R.id.img_title_bar_more, "field 'imgTitleBarMore'", ImageView.class);
        imgTitleBarMoreView = view;
        // Passing the tapped view p0 lets the fragment's single handler branch on its id; the
        // debouncing listener ignores repeat taps that arrive before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
        // Same steps as above for the search row: typed field, kept reference and a listener that
        // forwards the tapped view.
        view = Utils.findRequiredView(source, R.id.llyt_search, "field 'llytSearch' and method 'onViewClicked'");
        target.llytSearch = Utils.castView(view, R.id.llyt_search, "field 'llytSearch'", LinearLayout.class);
        llytSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", ImageView.class);
        target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
        // Same steps for the group row, which the fragment's handler sends to its own activity.
        view = Utils.findRequiredView(source, R.id.rl_group_chat, "field 'rlGroupChat' and method 'onViewClicked'");
        target.rlGroupChat = Utils.castView(view, R.id.rl_group_chat, "field 'rlGroupChat'", RelativeLayout.class);
        rlGroupChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        // The field name differs from the id here: message_num binds to tvMessageNum.
        target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.message_num, "field 'tvMessageNum'", TextView.class);
        target.rlLogo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rlLogo'", RelativeLayout.class);
        target.tvNewfrineds = Utils.findRequiredViewAsType(source, R.id.tv_newfrineds, "field 'tvNewfrineds'", TextView.class);
        // Same steps for the requests row; this is the last of the four clickable views.
        view = Utils.findRequiredView(source, R.id.rl_newfrineds, "field 'rlNewfrineds' and method 'onViewClicked'");
        target.rlNewfrineds = Utils.castView(view, R.id.rl_newfrineds, "field 'rlNewfrineds'", RelativeLayout.class);
        rlNewfrinedsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler use the typed lookup directly and need no kept reference.
        target.lvContact = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'lvContact'", RecyclerView.class);
        target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        FriendFragment target = this.target;
        // Clearing target before the fields makes the binding single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgTitleBarMore = null;
        target.titleBar = null;
        target.llytSearch = null;
        target.ivGroup = null;
        target.tvGroup = null;
        target.rlGroupChat = null;
        target.ivLogo = null;
        target.tvMessageNum = null;
        target.rlLogo = null;
        target.tvNewfrineds = null;
        target.rlNewfrineds = null;
        target.lvContact = null;
        target.sidebar = null;
        target.dialog = null;
        target.etName = null;
        target.tvNumber = null;

        // Each listener captured the target, so detaching them removes the views' path back to the
        // fragment.
        imgTitleBarMoreView.setOnClickListener(null);
        imgTitleBarMoreView = null;
        llytSearchView.setOnClickListener(null);
        llytSearchView = null;
        rlGroupChatView.setOnClickListener(null);
        rlGroupChatView = null;
        rlNewfrinedsView.setOnClickListener(null);
        rlNewfrinedsView = null;
    }
}
