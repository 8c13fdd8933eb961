package com.jalvetor.mutter.ui.home.bean;

import android.app.Activity;

import com.jalvetor.mutter.ui.home.dialog.HealthyModelDialog;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

/**
 * The youth ("healthy") mode state and its reminders. The state is the server's youth-mode flag
 * cached under HEALTH_OPEN_STATUS; the reminder can be switched off with HEALTH_REMIND_CLOSE.
 */
public class HealthyHelper {

    private static final HealthyHelper instance = new HealthyHelper();

    private HealthyHelper() {
    }

    public static HealthyHelper instance() {
        return instance;
    }

    public boolean isHealthyModelOpen() {
        return SharedPrefsHelper.getInstance().getBoolean("HEALTH_OPEN_STATUS");
    }

    /**
     * On opening home: true when youth mode is already on. Otherwise the youth-mode tips are shown
     * (unless the user turned the reminder off) and false is returned, so the caller starts the
     * timed reminder.
     */
    public boolean checkHealthModelOnFirstOpen(Activity activity) {
        if (isHealthyModelOpen()) {
            return true;
        }
        remind(activity);
        return false;
    }

    /** The timed reminder: shows the youth-mode tips again while youth mode is off. */
    public void checkHealthyModelOnTimer(Activity activity) {
        if (!isHealthyModelOpen()) {
            remind(activity);
        }
    }

    private void remind(Activity activity) {
        if (ActivityUtils.isActivityDestroyed(activity)
                || SharedPrefsHelper.getInstance().getBoolean("HEALTH_REMIND_CLOSE")) {
            return;
        }
        HealthyModelDialog.showHealthyModelTips(activity);
    }
}
