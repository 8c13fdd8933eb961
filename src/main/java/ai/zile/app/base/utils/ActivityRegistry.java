package ai.zile.app.base.utils;

import com.jalvetor.mutter.base.app.AppActivityTracker;

/**
 * The base library's view of the app's open activities, kept by AppActivityTracker.
 */
public class ActivityRegistry {

    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public void finishAll() {
        AppActivityTracker.getInstance().finishAll();
    }
}
