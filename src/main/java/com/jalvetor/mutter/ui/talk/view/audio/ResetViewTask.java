/*
 * Runs on the main thread after a download fails. It restores the idle icon on the views last
 * attached through bindViews, but only while that Lottie view is still tagged with this item. It
 * then clears the player's current item if that item is still this one. Exceptions are printed
 * rather than thrown.
 */
package com.jalvetor.mutter.ui.talk.view.audio;

import android.view.View;

import com.jalvetor.mutter.R;

/**
 * 下载失败后恢复播放指示
 */
class ResetViewTask implements Runnable {
    final AudioDownloadCallback callback;

    ResetViewTask(AudioDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (callback.player.lottieView != null && callback.player.ivPlayIcon != null) {
                if (callback.player.lottieView.getTag() == callback.bean) {
                    if (callback.player.ivPlayIcon != null) {
                        callback.player.ivPlayIcon.setImageResource(R.mipmap.ic_audio_play);
                        callback.player.lottieView.setAlpha(0f);
                        callback.player.lottieView.cancelAnimation();
                        callback.player.ivPlayIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (callback.player.currentBean == callback.bean) {
                callback.player.currentBean = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
