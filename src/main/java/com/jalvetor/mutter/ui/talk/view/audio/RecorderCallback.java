package com.jalvetor.mutter.ui.talk.view.audio;

import android.net.Uri;

/**
 * Hears an AudioRecorder: preparing, started, level and elapsed seconds while recording, and how
 * the recording ended (recorded, too short, cancelled).
 */
public interface RecorderCallback {

    void onPrepare();

    void onStart();

    /** The input level, 0 (silence) to 40 (loudest). */
    void onAmplitude(int level);

    /** Whole seconds recorded so far. */
    void onProgress(int seconds);

    void onRecorded(Uri file, int duration);

    void onTooShort();

    void onCancel();

    void onPause();

    void onResume();
}
