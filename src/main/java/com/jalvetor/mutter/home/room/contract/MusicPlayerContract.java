package com.jalvetor.mutter.home.room.contract;

import com.jalvetor.mutter.manage.bean.SongInfo;

/**
 * Control of the room's music player by a room block.
 */
public interface MusicPlayerContract {
    void insertSong(SongInfo song);

    void clearPlaylist();

    int getPosition();

    void setCurrentSong(SongInfo song);

    void setPlayMode(int mode);

    void pause();

    void resume();

    void next();

    void play();

    void seekTo(long time);

    void stop();
}
