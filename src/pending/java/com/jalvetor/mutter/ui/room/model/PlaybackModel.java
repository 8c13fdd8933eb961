package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.contract.MusicPlayer;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.MusicManager;

import java.util.List;

/**
 * Stateless facade over the MusicManager singleton's player; every call looks the player up again,
 * so it always acts on the current one.
 */
public class PlaybackModel implements MusicPlayer {
    @Override
    public int getPlayMode() {
        return MusicManager.getInstance().getPlayer().getPlayMode();
    }

    @Override
    public void queueSong(SongInfo songInfo) {
        MusicManager.getInstance().getPlayer().queueSong(songInfo);
    }

    @Override
    public void selectIndex(int index) {
        MusicManager.getInstance().getPlayer().selectIndex(index);
    }

    @Override
    public void pause() {
        MusicManager.getInstance().getPlayer().pause();
    }

    @Override
    public void reset() {
        MusicManager.getInstance().getPlayer().reset();
    }

    @Override
    public long getDuration() {
        return MusicManager.getInstance().getPlayer().getDuration();
    }

    @Override
    public void getPlayState(BaseObserver o) {
        // Asynchronous: the state arrives through the observer, unlike the getters below, which
        // return at once.
        MusicManager.getInstance().getPlayState(o);
    }

    @Override
    public void addSongWithCallback(SongInfo songInfo, BaseObserver o) {
        MusicManager.getInstance().addSong(songInfo, o);
    }

    @Override
    public List<SongInfo> getPlaylist() {
        return MusicManager.getInstance().getPlayer().getPlaylist();
    }

    @Override
    public int getVolume() {
        // Volume is read from the manager itself, not from its player.
        return MusicManager.getInstance().getVolume();
    }

    @Override
    public int getPlaylistSize() {
        return MusicManager.getInstance().getPlayer().getPlaylistSize();
    }

    @Override
    public long getPosition() {
        return MusicManager.getInstance().getPlayer().getPosition();
    }

    @Override
    public int getPlayStatus() {
        return MusicManager.getInstance().getPlayer().getPlayStatus();
    }

    @Override
    public void next() {
        MusicManager.getInstance().getPlayer().next();
    }

    @Override
    public void play() {
        MusicManager.getInstance().getPlayer().play();
    }

    /**
     * The position is passed unchanged; any range check is left to the player.
     */
    @Override
    public void seekTo(long j) {
        MusicManager.getInstance().getPlayer().seekTo(j);
    }

    @Override
    public void stop() {
        MusicManager.getInstance().getPlayer().stop();
    }
}
