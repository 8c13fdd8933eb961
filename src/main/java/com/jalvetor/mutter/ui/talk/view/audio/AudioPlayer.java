/*
 * play() stops any current clip, then builds a new MediaPlayer and prepares it asynchronously. The
 * prepared, completion and error callbacks each check that their player is still the current one,
 * so a replaced player cannot start or report. release() frees the player and clears the uri and
 * listener without notifying anyone. The public methods are synchronized on the shared instance.
 */
package com.jalvetor.mutter.ui.talk.view.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one voice clip at a time (chat voice messages, dynamic and skill voice intros). Starting
 * a clip stops the one before, whose listener hears onStop.
 */
public class AudioPlayer {

    private static final AudioPlayer instance = new AudioPlayer();

    /**
     * Non-null from play() until the clip ends, fails or is stopped.
     */
    private MediaPlayer player;
    private Uri currentUri;
    private AudioPlayListener currentListener;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return instance;
    }

    public synchronized void play(Context context, final Uri uri, final AudioPlayListener listener) {
        // Runs first, so the previous listener hears onStop before its fields are overwritten.
        stop();
        currentUri = uri;
        currentListener = listener;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        // Set before preparing so the callbacks below can tell whether this player is still
        // current.
        player = mediaPlayer;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            if (player != mp) {
                return;
            }
            mp.start();
            if (listener != null) {
                listener.onStart(uri);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (player != mp) {
                return;
            }
            // Released before notifying, so isPlaying() is already false in onComplete and a
            // play() started there is not undone.
            release();
            if (listener != null) {
                listener.onComplete(uri);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (player == mp) {
                release();
                if (listener != null) {
                    listener.onError(uri);
                }
            }
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Reached when the source cannot be set or preparing fails to start; the listener
            // hears onError, not onStop.
            release();
            if (listener != null) {
                listener.onError(uri);
            }
        }
    }

    /** Stops the clip that is playing, if any; its listener hears onStop. */
    public synchronized void stop() {
        if (player == null) {
            return;
        }
        // Copied before release() clears them.
        AudioPlayListener listener = currentListener;
        Uri uri = currentUri;
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException ignored) {
            // not prepared yet
        }
        release();
        if (listener != null) {
            listener.onStop(uri);
        }
    }

    public synchronized boolean isPlaying() {
        // Also true while the clip is still preparing, not only while sound is heard.
        return player != null;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        currentUri = null;
        currentListener = null;
    }
}
