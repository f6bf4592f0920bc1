/*
 * Singleton list of open activities, kept current by add and remove, so that closeAll can finish
 * all of them at once.
 */
package com.yc.elefit.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens (BaseActivity adds and removes them) so that closeAll can finish them.
 */
public class ActivityManager {

    private static final ActivityManager activityManager = new ActivityManager();

    private final List<Activity> activityList = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return activityManager;
    }

    public void add(Activity activity) {
        activityList.add(activity);
    }

    public void remove(Activity activity) {
        activityList.remove(activity);
    }

    public void closeAll() {
        // Iterating a copy keeps the loop intact if remove runs during finish; clear then empties
        // the list whether or not remove was called.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
