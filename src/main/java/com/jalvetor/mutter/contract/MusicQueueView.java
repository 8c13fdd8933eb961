/*
 * Callbacks a play-queue screen receives, on top of BaseView. It brackets loading with start and
 * finish calls and reports the queue as loaded, empty, refreshed or updated with a SongInfo list.
 * It also reports a changed queue index, a loaded song list, and a single song played or locked.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.manage.bean.SongInfo;

import java.util.List;

public interface MusicQueueView extends BaseView {
    /**
     * 加载开始
     */
    void onLoadStart();

    /**
     * 加载完成
     */
    void onLoadFinished();

    /**
     * 队列加载
     */
    void onQueueLoaded();


    /**
     * Takes no list, unlike onQueueUpdated and onSongListLoaded, so the call itself is the only
     * signal.
     */
    void onQueueEmpty();

    /**
     * 队列刷新
     */
    void onQueueRefreshed();

    /**
     * 队列更新
     */
    void onQueueUpdated(List<SongInfo> infoList);

    /**
     * 队列索引更新
     *
     * @param index 索引
     */
    void onQueueIndexChanged(int index);

    /**
     * 获取歌曲列表
     */
    void onSongListLoaded(List<SongInfo> infoList);

    /**
     * 播放
     */
    void onSongPlayed(SongInfo info);

    /**
     * 锁定歌曲
     */
    void onSongLocked(SongInfo info);
}
