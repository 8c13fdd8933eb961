/*
 * A smaller player contract that adds previous track, play by index, queueing, clearing and
 * immediate play of a given song.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.manage.bean.SongInfo;

public interface MusicPlayer2 {
    void play();
    void pause();
    void stop();
    void next();
    void prev();
    void playAt(int index);
    void seekTo(long position);
    void enqueue(SongInfo song);

    void clear();

    void playNow(SongInfo song);

    int getCurrentIndex();        // 当前播放索引
}
