/*
 * Stand-in for the EaseUI kit's EaseBaseActivity (the kit is not served): a FragmentActivity that,
 * when isRegisteredEventBus() says so, hands EventBus messages to onReceiveEvent.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.hyphenate.easeui.config.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EaseBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisteredEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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

    @Override
    protected void onDestroy() {
        // Only what this class registered; a subclass that registers itself also unregisters.
        if (isRegisteredEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
