package com.jalvetor.mutter.room;

import com.jalvetor.mutter.R;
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

    /** Every caller passes the unread message count; 0 (all read, or logged out) shows nothing. */
    public void showMessage(int count) {
        if (count > 0) {
            ToastHelper.showShort(NanApplication.context.getString(R.string.unread_messages_toast, count));
        }
    }

}
