package com.jalvetor.mutter.room;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.utils.ToastHelper;

/**
 * Shows toasts with the application context so no activity is needed.
 */
public class AppToastManager {
    private static AppToastManager instance;

    public static AppToastManager getInstance() {
        if (instance == null) {
            instance = new AppToastManager();
        }
        return instance;
    }

    public void showMessage(int resId) {
        ToastHelper.showResShort(resId);
    }

}
