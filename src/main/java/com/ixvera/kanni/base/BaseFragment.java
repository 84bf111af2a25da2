/*
 * Each onCreateView binds the views, registers with EventBus if the subclass asks, then calls
 * init(). onDestroyView unregisters, so registration follows the view's life. Events arrive on the
 * main thread, and non-null ones go to onReceiveEvent for subclasses to override.
 */
package com.ixvera.kanni.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hyphenate.easeui.config.EventMessage;
import com.ixvera.commoncore.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the tabs: inflates getLayoutId(), binds its views, calls init(), and hands EventBus
 * messages to onReceiveEvent when isRegisteredEventBus() says so.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Activity mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set on each view creation; showToast and clearFocus use it.
        mContext = getActivity();
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound for the fragment's life: its replies and listeners may come after onDestroyView.
        ButterKnife.bind(this, view);
        // The check stops a second registration when the view is created again, which EventBus
        // would reject. Registration is possible because onEventBusCome carries @Subscribe.
        if (isRegisteredEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        return view;
    }

    protected abstract int getLayoutId();

    protected void init() {
    }

    protected boolean isRegisteredEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventMessage event) {
        if (event != null) {
            onReceiveEvent(event);
        }
    }

    public void onReceiveEvent(EventMessage event) {
    }

    protected void showToast(String msg) {
        ToastUtils.show(mContext, msg);
    }

    protected void clearFocus() {
        // Reads the focus from the host activity, so it clears focus anywhere in the window, not
        // only in this fragment.
        View focused = mContext.getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; events posted while the view is gone are
        // not delivered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
