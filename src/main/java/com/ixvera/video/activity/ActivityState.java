/*
 * Declares queries for current activity, count, foreground state and list.
 */
package com.ixvera.video.activity;

import android.app.Activity;

import java.util.List;

public interface ActivityState {
    Activity current();

    int count();

    boolean isFront();

    List<Activity> getActivityList();
}
