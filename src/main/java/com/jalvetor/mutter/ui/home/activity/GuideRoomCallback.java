package com.jalvetor.mutter.ui.home.activity;

import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.ui.home.bean.GuideRoomInfo;
import com.jalvetor.mutter.ui.home.dialog.GuideRoomDialog;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ToastHelper;

/**
 * Handles one guide-room fetch for the given type. Failure only toasts a non-empty detail message.
 */
class GuideRoomCallback extends BaseObserver<GuideRoomInfo> {
    final int type;
    final HomeActivity activity;

    GuideRoomCallback(HomeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onFailure(ApiException e) {
        if (e != null) {
            if (e.getDetail() != null && e.getDetail().length() > 0) {
                ToastHelper.showShort(e.getDetail());
            }
        }
    }

    @Override
    public void onSuccess(GuideRoomInfo info) {
        if (info != null && info.getRoomInfo() != null) {

            // Stored before the validity check, so the next fetch skips this room even if no
            // dialog shows.
            activity.guideRoomNo = info.getRoomInfo().getRoomNo();
            if (ActivityUtils.isActivityInvalid(activity)) {
                return;
            }
            if (activity.guideRoomDialog == null) {
                activity.guideRoomDialog = new GuideRoomDialog(activity);
                activity.guideRoomDialog.setListener(new GuideDialogListener(this));
            }
            if (HomeActivity.isForeground && !HomeActivity.isChatActive) {
                activity.guideRoomDialog.bindRoomInfo(info);
            }
            // Each dialog shown raises guideShowCount and lowers the stored daily count. Both stop
            // further guides in showEverydayIntroduce.
            if (!activity.guideRoomDialog.isShowing() && HomeActivity.isForeground && !HomeActivity.isChatActive) {
                activity.guideRoomDialog.show();
                activity.guideShowCount++;
                SharedPrefsHelper.getInstance().putInt("EVERDAY_INTRODUCE", SharedPrefsHelper.getInstance().getInt("EVERDAY_INTRODUCE") - 1);
                EventTracker.trackEvent(activity, "guide_show", null, null);
            }
        }
    }
}
