package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.manage.bean.SongInfo;

import java.util.List;

/**
 * Player contract that covers playback control, the queue, progress and fetching the playlist.
 */
public interface MusicPlayer {
    // 播放控制
    void play();
    void pause();
    void stop();
    void next();
    void prev();
    void playAt(int index);

    // 播放列表
    void enqueue(SongInfo song);
    List<SongInfo> getPlayList();
    /**
     * The index points into the list returned by getPlayList.
     */
    int getCurrentIndex();        // 当前播放索引
    long getPosition();           // 当前进度
    long getDuration();           // 总时长

    // 模式/状态
    int getPlayMode();
    int getState();
    int getVolume();              // 当前音量

    /**
     * Uses the same units as getPosition and getDuration.
     */
    void seekTo(long position);    // 跳到指定位置

    // 拉取播放列表
    void fetchPlayList(BaseObserver callback);

    void download(SongInfo song, BaseObserver callback);
}
