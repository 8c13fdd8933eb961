/*
 * Runs on the main thread after a download completes and plays the saved file. The file path is
 * built from the voice directory and the name UriFileUtils takes from the original url. Playback
 * starts only if the item is still the player's current one. Any exception is printed and dropped.
 */
package com.jalvetor.mutter.ui.talk.view.audio;

import com.jalvetor.mutter.utils.StorageDirs;
import com.jalvetor.mutter.utils.UriFileUtils;

import java.io.File;

class PlayAfterDownloadTask implements Runnable {
    final AudioDownloadCallback callback;

    PlayAfterDownloadTask(AudioDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            File file = new File(StorageDirs.getVoiceDir(), UriFileUtils.getNameFromPath(
                    callback.url));
            if (callback.player.currentBean == callback.bean) {
                callback.player.playLocalFile(callback.bean, file, callback.ivPlayIcon, callback.lottieView, callback.ivPlayIconAlt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
