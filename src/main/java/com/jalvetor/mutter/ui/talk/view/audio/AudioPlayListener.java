package com.jalvetor.mutter.ui.talk.view.audio;

import android.net.Uri;

/**
 * Hears what AudioPlayer does with one clip: it started, played to the end, was stopped before
 * the end (stop() or another clip), or could not be played.
 */
public interface AudioPlayListener {

    void onStart(Uri uri);

    void onComplete(Uri uri);

    default void onStop(Uri uri) {
    }

    default void onError(Uri uri) {
    }
}
