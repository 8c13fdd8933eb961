package com.jalvetor.mutter.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in start order and counts the started ones, so any code can
 * find the activity on top and tell whether the app is in the foreground. NanApplication registers
 * it for the activity lifecycle.
 */
public class AppActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final AppActivityTracker INSTANCE = new AppActivityTracker();

    private final List<Activity> activities = new ArrayList<>();
    private int startedCount;

    public static AppActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized Activity getCurrentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public boolean isAppForeground() {
        return isForeground();
    }

    /** True when another activity was already alive: a warm start rather than a cold one. */
    public synchronized boolean isRunning() {
        return activities.size() > 1;
    }

    public synchronized boolean isAppAlive() {
        return !activities.isEmpty();
    }

    public synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public void clear() {
        finishAll();
    }

    public void exitApp() {
        finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
