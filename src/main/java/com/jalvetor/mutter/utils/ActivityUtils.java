package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Tells whether the activity behind a context can still show views. Every "is…" check except
 * isAlive and isActivityAlive answers true when the activity is gone (null, finishing or destroyed).
 */
public class ActivityUtils {

    /** The activity a context stands for, unwrapping context wrappers; null when there is none. */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static boolean gone(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = activityOf(context);
        if (activity == null) {
            // an application or service context can always be used
            return false;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityDestroyed(Context context) {
        return gone(context);
    }

    public static boolean isDestroyed(Context context) {
        return gone(context);
    }

    public static boolean isActivityInvalid(Context context) {
        return gone(context);
    }

    public static boolean isActivityFinished(Context context) {
        return gone(context);
    }

    public static boolean isFinishing(Context context) {
        return gone(context);
    }

    public static boolean isActivityFinishing(Context context) {
        return gone(context);
    }

    public static boolean isActivityGone(Context context) {
        return gone(context);
    }

    public static boolean isActivityUnavailable(Context context) {
        return gone(context);
    }

    public static boolean isActivityDead(Context context) {
        return gone(context);
    }

    public static boolean isInvalid(Context context) {
        return gone(context);
    }

    public static boolean isFinishingOrDestroyed(Context context) {
        return gone(context);
    }

    /** Its callers return early when this is true: the activity is no longer showing. */
    public static boolean isActivityValid(Context context) {
        return gone(context);
    }

    /** Its callers return early when this is true: the activity is no longer showing. */
    public static boolean getActivity(Context context) {
        return gone(context);
    }

    /** Its callers return early when this is true: the activity is no longer showing. */
    public static boolean isAlive(Context context) {
        return gone(context);
    }

    /** Its callers go on to show a dialog or a result only when this is false: the activity is still showing. */
    public static boolean isActivityAlive(Context context) {
        return gone(context);
    }
}
