/* Stand-in for AOSP Launcher3's app state (a whole program): keeps the live launcher activities. */
package com.android.launcher3;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class LauncherAppState {
    private static LauncherAppState instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized LauncherAppState getInstance() {
        if (instance == null) {
            instance = new LauncherAppState();
        }
        return instance;
    }

    /** Keeps a live activity. */
    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Drops an activity that finished. */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
