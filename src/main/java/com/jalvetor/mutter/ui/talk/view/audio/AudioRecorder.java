package com.jalvetor.mutter.ui.talk.view.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records one voice clip at a time from the microphone into the output directory (AAC in an .m4a
 * file), up to the maximum duration. Clips under one second are dropped as too short.
 */
public class AudioRecorder {

    /** How often the level and the elapsed time are reported. */
    private static final long TICK_MS = 100;
    /** The loudest level reported by onAmplitude. */
    private static final int MAX_LEVEL = 40;

    private static AudioRecorder instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private RecorderCallback callback;
    private String outputDir;
    private int maxDuration = 60;
    private File file;
    private long startTime;
    private int lastSecond;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int level = 0;
            try {
                level = recorder.getMaxAmplitude() * MAX_LEVEL / 32767;
            } catch (IllegalStateException ignored) {
                // the recorder has just been stopped
            }
            int second = (int) ((System.currentTimeMillis() - startTime) / 1000);
            if (callback != null) {
                callback.onAmplitude(Math.min(level, MAX_LEVEL));
                if (second != lastSecond) {
                    lastSecond = second;
                    callback.onProgress(second);
                }
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private AudioRecorder() {
    }

    public static synchronized AudioRecorder obtain(Context context) {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /** The longest clip in seconds; recording stops by itself there. */
    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setOutputDir(String dir) {
        outputDir = dir;
    }

    public void setCallback(RecorderCallback callback) {
        this.callback = callback;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void startRecording() {
        if (recorder != null || outputDir == null) {
            return;
        }
        if (callback != null) {
            callback.onPrepare();
        }
        file = new File(outputDir, "voice_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.setMaxDuration(maxDuration * 1000);
            mediaRecorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stop();
                }
            });
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            deleteFile();
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        recorder = mediaRecorder;
        startTime = System.currentTimeMillis();
        lastSecond = 0;
        if (callback != null) {
            callback.onStart();
        }
        handler.postDelayed(ticker, TICK_MS);
    }

    /** Ends the recording and hands on the clip, or reports it too short. */
    public void stop() {
        if (!finishRecorder()) {
            return;
        }
        int duration = (int) Math.min((System.currentTimeMillis() - startTime) / 1000, maxDuration);
        if (duration < 1) {
            deleteFile();
            if (callback != null) {
                callback.onTooShort();
            }
        } else if (callback != null) {
            callback.onRecorded(Uri.fromFile(file), duration);
        }
    }

    /** Drops the recording under way, if any. */
    public void cancel() {
        if (!finishRecorder()) {
            return;
        }
        deleteFile();
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void release() {
        cancel();
        callback = null;
    }

    /** Stops and frees the recorder; false when nothing was recording. */
    private boolean finishRecorder() {
        if (recorder == null) {
            return false;
        }
        handler.removeCallbacks(ticker);
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped right after starting: no data was written
        }
        recorder.release();
        recorder = null;
        return true;
    }

    private void deleteFile() {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
