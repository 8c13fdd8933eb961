/*
 * Control and query surface for a song player with a playlist: transport, seek, mode, volume,
 * queueing and playlist reads. Position, duration and progress are longs; index, mode, status and
 * volume are ints.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.manage.bean.SongInfo;

import java.util.List;

public interface MusicPlayer {
    void play();

    void pause();

    void stop();

    void next();

    long getPosition();

    long getDuration();

    int getPlayMode();

    int getVolume();

    void seekTo(long position);

    void queueSong(SongInfo songInfo);

    void selectIndex(int index);

    void reset();

    /**
     * This and addSongWithCallback and clearPlaylist report back through a BaseObserver instead of
     * a return value.
     */
    void getPlayState(BaseObserver o);

    void addSongWithCallback(SongInfo songInfo, BaseObserver o);

    List<SongInfo> getPlaylist();

    int getPlaylistSize();

    int getPlayStatus();

    int getPlayIndex();

    long getProgress();

    void resume();

    void setPlayMode(int mode);

    void clearPlaylist(BaseObserver o);
}
