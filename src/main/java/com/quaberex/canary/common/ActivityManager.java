/*
 * An eagerly created singleton list of activities. addActivity moves an activity to the end, so
 * the last entry is always the most recently added. finishActivity and exitApp remove entries, and
 * getCurrentActivity scans from the end, skipping activities that are finishing.
 */
package com.quaberex.canary.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities in start order; BaseActivity2 adds and removes itself.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Removing first keeps each activity in the list once and moves a re-added one to the end:
        // with A, B in the list, adding A gives B, A.
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Forgets the activity and finishes it unless it is already finishing.
     */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * The latest started activity that is not finishing, the one the user sees; null if none.
     */
    public Activity getCurrentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Finishes every tracked activity; the process keeps running.
     */
    public void exitApp(Context context) {
        // Iterates over a copy because finishActivity removes from the live list, which would
        // otherwise throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }
}
