package com.jalvetor.mutter.mvp.room.contract;

/**
 * Told when the room's screen sharing starts or stops, so a view can switch its screen-share
 * menu item between the open and closed state.
 */
public interface ScreenShareListener {

    /** Screen sharing has started. */
    void onScreenShareStarted();

    /** Screen sharing has stopped. */
    void onScreenShareStopped();
}
