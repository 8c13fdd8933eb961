package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

public interface MicSeatListener extends BaseView {
    void onSeatChanged(int index, int state);
    void onSeatUpdated(int index, int state);
    void onSeatsCleared();
    void onSeatRemoved(int index);
    /**
     * Mute and speaker changes arrive as booleans, apart from seat events.
     */
    void onMicMuteChanged(boolean muted);
    void onSpeakerChanged(boolean on);
    void onSeatError(int code);
}
