/*
 * Asynchronous song-room operations, each answering through a BaseObserver typed to its result:
 * the queue as SongInfo list, a seat action as Object, an Integer score, and MusicBean search
 * hits.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.ui.room.bean.MusicBean;

import java.util.List;

public interface SongCallbacks {

    /**
     * 加载播放队列
     */
    void loadQueue(final BaseObserver<List<SongInfo>> observer);

    /**
     * 麦位操作
     */
    void onSeatAction(int position, final BaseObserver<Object> observer);

    /**
     * 歌曲评分
     */
    void scoreSong(SongInfo info, final BaseObserver<Integer> observer);

    /**
     * 音乐搜索
     */
    void searchMusic(String keyword, int position, final BaseObserver<List<MusicBean>> observer);
}
