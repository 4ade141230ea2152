/*
 * Maps a task-type code to its localized label; NEW_TASK, DAYLY_TASK, WEEKLY_TASK and RDOM_TASK
 * are recognised. Anything else, including null, which the constant-first equals tolerates, yields
 * an empty string.
 */
package com.quaberex.canary.common;

import android.content.Context;

import fullydar2018.quaberex.com.R;

public class Utils_taskCenter {

    public static String checkTaskType(Context context,String taskType) {

        String label = "";

        if ("NEW_TASK".equals(taskType)) {
            label = context.getString(R.string.newTask);
        }else if ("DAYLY_TASK".equals(taskType)) {
            label = context.getString(R.string.daylyTask);
        }else if ("WEEKLY_TASK".equals(taskType)) {
            label = context.getString(R.string.weeklyTask);
        }else if ("RDOM_TASK".equals(taskType)) {
            label = context.getString(R.string.rdomTask);
        }


        return label;

    }

}
