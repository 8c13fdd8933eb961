/*
 * Listens to the download for one playAudio request and turns its result into work on the main
 * thread. It holds the player, the original audio url, the item and the three indicator views.
 * Completion posts PlayAfterDownloadTask and an error posts ResetViewTask. Both paths use the
 * player's main-looper Handler, which is created on first use.
 */
package com.jalvetor.mutter.ui.talk.view.audio;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.utils.DownloadManager;

class AudioDownloadCallback implements DownloadManager.DownloadListener3 {
    final DynamicAudioPlayer player;
    final String url;
    final DynamicInfoBean bean;
    final ImageView ivPlayIcon;
    final LottieAnimationView lottieView;
    final ImageView ivPlayIconAlt;

    AudioDownloadCallback(DynamicAudioPlayer player, String url, DynamicInfoBean bean, ImageView ivPlayIcon, LottieAnimationView lottieView, ImageView ivPlayIconAlt) {
        this.player = player;
        this.url = url;
        this.bean = bean;
        this.ivPlayIcon = ivPlayIcon;
        this.lottieView = lottieView;
        this.ivPlayIconAlt = ivPlayIconAlt;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError(int err) {
        if (player.mainHandler == null) {
            player.mainHandler = new Handler(Looper.getMainLooper());
        }
        player.mainHandler.post(new ResetViewTask(this));
    }

    @Override
    public void onComplete() {
        if (player.mainHandler == null) {
            player.mainHandler = new Handler(Looper.getMainLooper());
        }
        player.mainHandler.post(new PlayAfterDownloadTask(this));
    }
}
