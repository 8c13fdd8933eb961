package app.audio.room;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one local music file at a time for the room playlist. setDataSource starts the given
 * file; the listener hears when a track has played to its end.
 */
public class MusicPlayer {

    public interface Listener {
        void onTrackEnded();
    }

    private final Listener listener;
    private MediaPlayer mediaPlayer;
    private String path;
    private boolean paused;
    private int bufferPercent = 100;
    private int volume = 100;

    public MusicPlayer(Listener listener) {
        this.listener = listener;
    }

    /**
     * Stops the current track and starts the file at path. A file that cannot be opened leaves
     * the player stopped.
     */
    public void setDataSource(String path) {
        this.path = path;
        releasePlayer();
        paused = false;
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onTrackEnded();
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
            player.release();
            return;
        }
        mediaPlayer = player;
        applyVolume();
        player.start();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && (paused || mediaPlayer.isPlaying());
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    /**
     * Plays the current file again from its start.
     */
    public void replay() {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            paused = false;
        } else if (path != null) {
            setDataSource(path);
        }
    }

    public void stop() {
        releasePlayer();
        paused = false;
    }

    public void release() {
        stop();
        path = null;
    }

    /**
     * Length of the current track in milliseconds, 0 without one.
     */
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    /**
     * Play position in milliseconds, 0 without a track.
     */
    public long getPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * How much of the track is buffered, in percent.
     */
    public int getBufferSize() {
        return bufferPercent;
    }

    public void seekTo(long positionMs) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    /**
     * Volume from 0 to 100.
     */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float level = volume / 100f;
            mediaPlayer.setVolume(level, level);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
