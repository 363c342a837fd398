package com.obsarex.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in two lists. Every screen joins the first one while it lives
 * (addActivity/removeActivity); finishAll closes them all, e.g. after logging in again. Screens of
 * a flow (pay, withdraw, register, resume steps) also join the second one, and the flow's last
 * screen closes them at once with finishPendingActivities. Both lists hold each activity once.
 */
public class ActivityCollector {

    private static final ActivityCollector INSTANCE = new ActivityCollector();

    private final List<Activity> activities = new ArrayList<>();
    private final List<Activity> pendingActivities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static ActivityCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity still in the first list and empties it.
     */
    public synchronized void finishAll() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public synchronized void addActivityToFinish(Activity activity) {
        if (activity != null && !pendingActivities.contains(activity)) {
            pendingActivities.add(activity);
        }
    }

    public synchronized void removeActivityToFinish(Activity activity) {
        pendingActivities.remove(activity);
    }

    /**
     * Finishes every activity in the second list and empties it; the first list is left as it is
     * (each activity removes itself there in onDestroy).
     */
    public synchronized void finishPendingActivities() {
        List<Activity> pending = new ArrayList<>(pendingActivities);
        pendingActivities.clear();
        for (Activity activity : pending) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
