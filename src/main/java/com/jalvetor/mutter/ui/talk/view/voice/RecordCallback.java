package com.jalvetor.mutter.ui.talk.view.voice;

import android.net.Uri;

/**
 * What the chat's hold-to-talk recorder shows: the recording popup, its level, the last seconds,
 * the slide-to-cancel hints, and the result.
 */
public interface RecordCallback {

    void onShow();

    void onDismiss();

    /** The input level, 0 to 40. */
    void onVolumeChanged(int volume);

    /** Seconds left before the recording stops by itself (shown for the last ten). */
    void onCountdown(int seconds);

    /** The finger is on the button: releasing sends, sliding away cancels. */
    void onSlideToCancel();

    /** The finger has left the button: releasing cancels. */
    void onReleaseToCancel();

    void onRecordFinished(Uri uri, int duration);

    void onTooShort();

    void onIdle();
}
