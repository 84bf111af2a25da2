/*
 * Stand-in for the EaseUI kit's EventBusUtils (the kit is not served): posts on the default EventBus.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.config.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }
}
