/*
 * Every call goes to the shared AudioRecorder, whose RecorderCallback events are turned into
 * RecordCallback calls for the popup. showCancelHint and showSendHint set cancelOnRelease, which
 * stopRecording reads to either cancel or stop. The handler only carries the delayed close after a
 * too-short clip, and startRecord clears it. The max duration and output directory are passed to
 * AudioRecorder at each startRecord.
 */
package com.jalvetor.mutter.ui.talk.view.voice;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jalvetor.mutter.ui.talk.view.audio.AudioRecorder;
import com.jalvetor.mutter.ui.talk.view.audio.RecorderCallback;

/**
 * The chat's hold-to-talk recorder: records while the button is held, cancels when released
 * outside it, and drives the recording popup through a RecordCallback.
 */
public class VoiceRecorder {

    /** The countdown is shown for this many last seconds. */
    private static final int COUNTDOWN_SECONDS = 10;
    /** How long the "too short" hint stays up. */
    private static final long TOO_SHORT_HINT_MS = 500;

    /**
     * Created lazily once; later calls get the same instance whatever context they pass.
     */
    private static VoiceRecorder instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordCallback callback;
    private String outputDir;
    private int maxDuration = 60;
    /**
     * True after the finger left the button; cleared by startRecord, showSendHint and reset.
     */
    private boolean cancelOnRelease;

    /**
     * Adapter from AudioRecorder events to the popup; prepare, start, pause and resume need no
     * popup change.
     */
    private final RecorderCallback recorderCallback = new RecorderCallback() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onAmplitude(int level) {
            if (callback != null) {
                callback.onVolumeChanged(level);
            }
        }

        @Override
        public void onProgress(int seconds) {
            // With a max of 60, second 50 gives 10 left and shows the countdown; second 49 gives
            // 11 and shows nothing.
            int left = maxDuration - seconds;
            if (callback != null && left <= COUNTDOWN_SECONDS) {
                callback.onCountdown(left);
            }
        }

        @Override
        public void onRecorded(Uri file, int duration) {
            if (callback != null) {
                // The popup closes before the result is handed on.
                callback.onDismiss();
                callback.onRecordFinished(file, duration);
            }
        }

        @Override
        public void onTooShort() {
            if (callback != null) {
                callback.onTooShort();
                // The hint stays 500 ms; callback is checked again since it may have been replaced
                // or cleared meanwhile.
                handler.postDelayed(() -> {
                    if (callback != null) {
                        callback.onDismiss();
                    }
                }, TOO_SHORT_HINT_MS);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onDismiss();
            }
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }
    };

    private VoiceRecorder(Context context) {
        // The application context lets this singleton outlive any activity without holding it.
        this.context = context.getApplicationContext();
    }

    public static synchronized VoiceRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceRecorder(context);
        }
        return instance;
    }

    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setOutputDir(String dir) {
        outputDir = dir;
    }

    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void startRecord() {
        cancelOnRelease = false;
        // Drops a pending too-short close so it cannot shut the popup of this new recording.
        handler.removeCallbacksAndMessages(null);
        AudioRecorder recorder = AudioRecorder.obtain(context);
        recorder.setMaxDuration(maxDuration);
        recorder.setOutputDir(outputDir);
        // Set again on each start because AudioRecorder is shared and other users may have
        // replaced its callback.
        recorder.setCallback(recorderCallback);
        if (callback != null) {
            // Shown before recording starts; if starting fails, AudioRecorder reports onCancel,
            // which closes the popup again.
            callback.onShow();
            callback.onSlideToCancel();
        }
        recorder.startRecording();
    }

    public void showCancelHint() {
        cancelOnRelease = true;
        if (callback != null) {
            callback.onReleaseToCancel();
        }
    }

    public void showSendHint() {
        cancelOnRelease = false;
        if (callback != null) {
            callback.onSlideToCancel();
        }
    }

    /** The button was released: sends the clip, or drops it when released outside the button. */
    public void stopRecording() {
        AudioRecorder recorder = AudioRecorder.obtain(context);
        // Decided by the last hint shown while the button was held.
        if (cancelOnRelease) {
            recorder.cancel();
        } else {
            recorder.stop();
        }
    }

    public void reset() {
        cancelOnRelease = false;
        if (callback != null) {
            // Only resets the popup state; a recording under way is not stopped.
            callback.onIdle();
        }
    }
}
