package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;

/**
 * View side of a room. It receives volume, seat and playback state changes.
 */
public interface RoomView extends BaseView {
    /**
     * 音量变化
     */
    void onVolumeChanged(int volume);

    /**
     * 麦位变化
     */
    void onSeatChanged(int seat);

    /**
     * 开始播放
     */
    void onPlayStarted();

    /**
     * 停止播放
     */
    void onPlayStopped();
}
