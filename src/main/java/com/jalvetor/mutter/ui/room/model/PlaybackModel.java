/*
 * Serves as the playback control surface. Each method reads from or drives MusicManager's
 * singleton playlist, so every caller shares one current song, position and mode. play and resume
 * do the same thing.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.contract.MusicPlayer;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.MusicManager;

import java.util.List;

public class PlaybackModel implements MusicPlayer {
    @Override
    public int getPlayMode() {
        return MusicManager.getInstance().getPlaylist().getMode();
    }

    @Override
    public void queueSong(SongInfo songInfo) {
        MusicManager.getInstance().getPlaylist().playSong(songInfo);
    }

    @Override
    public void selectIndex(int index) {
        // The index is looked up in the playlist's current list, so an index outside that list
        // makes List.get throw before anything plays.
        MusicManager.getInstance().getPlaylist().playSong(MusicManager.getInstance().getPlaylist().getSongs().get(index));
    }

    @Override
    public void pause() {
        MusicManager.getInstance().getPlaylist().pause();
    }

    @Override
    public void reset() {
        // Stops at the MusicManager level, whereas stop goes to the playlist's pauseAndSync.
        MusicManager.getInstance().stopPlayback();
    }

    @Override
    public long getDuration() {
        return MusicManager.getInstance().getPlaylist().getDuration();
    }

    @Override
    public void getPlayState(BaseObserver o) {
        // Reports synchronously, calling onSuccess with MusicManager's play state before
        // returning.
        o.onSuccess(MusicManager.getInstance().getPlayState());
    }

    @Override
    public void addSongWithCallback(SongInfo songInfo, BaseObserver o) {
        MusicManager.getInstance().addSong(songInfo, o);
    }

    @Override
    public List<SongInfo> getPlaylist() {
        return MusicManager.getInstance().getPlaylist().getSongs();
    }

    @Override
    public int getVolume() {
        return MusicManager.getInstance().getVolume();
    }

    @Override
    public int getPlaylistSize() {
        // Counts the list that getSongs returns, so an empty playlist gives 0.
        return MusicManager.getInstance().getPlaylist().getSongs().size();
    }

    @Override
    public long getPosition() {
        // Returns the same value as getProgress.
        return MusicManager.getInstance().getPlaylist().getPosition();
    }

    @Override
    public int getPlayStatus() {
        return MusicManager.getInstance().getPlayState();
    }

    @Override
    public void next() {
        MusicManager.getInstance().getPlaylist().playNext();
    }

    @Override
    public void play() {
        // Matches resume: both call the playlist's resume.
        MusicManager.getInstance().getPlaylist().resume();
    }

    @Override
    public void seekTo(long positionMs) {
        MusicManager.getInstance().getPlaylist().seekTo(positionMs);
    }

    @Override
    public void stop() {
        MusicManager.getInstance().getPlaylist().pauseAndSync();
    }

    public int getPlayIndex() {
        return MusicManager.getInstance().getPlaylist().getCurrentIndex();
    }

    public long getProgress() {
        return MusicManager.getInstance().getPlaylist().getPosition();
    }

    public void resume() {
        MusicManager.getInstance().getPlaylist().resume();
    }

    /**
     * Steps the playlist's mode on until it is the given one: 0 in order, 1 shuffled, 2 repeat one.
     */
    public void setPlayMode(int mode) {
        // cycleMode runs at most three times, and the loop stops as soon as getMode equals mode.
        // If the mode already matches, there are no calls. A value that cycleMode never reaches
        // stops after three calls, at whatever mode that leaves.
        for (int i = 0; i < 3 && MusicManager.getInstance().getPlaylist().getMode() != mode; i++) {
            MusicManager.getInstance().getPlaylist().cycleMode();
        }
    }

    public void clearPlaylist(BaseObserver o) {
        // Clearing goes through MusicManager, which reports to the observer.
        MusicManager.getInstance().clearAllSongs(o);
    }
}
