package com.jalvetor.mutter.ui.home.activity;

import com.jalvetor.mutter.ui.home.dialog.GuideRoomDialog;

/**
 * Changing the room refetches with the same type. guideRoomNo was updated by the last result, so a
 * different room is requested.
 */
class GuideDialogListener implements GuideRoomDialog.ChangeListener {
    final GuideRoomCallback callback;

    GuideDialogListener(GuideRoomCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onChangeRoom(int roomNo) {
        callback.activity.loadGuideRoom(callback.type);
    }
}
