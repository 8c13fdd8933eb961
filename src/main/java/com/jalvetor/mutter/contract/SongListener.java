/*
 * Song library operations completed through observers: loading the playlist, loading local songs
 * with an Android Context, deleting, rating to an Integer, and collecting. Only deletion answers
 * through ApiObserver, and collectSong's BaseObserver carries no result type.
 */
package com.jalvetor.mutter.contract;

import android.content.Context;

import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.manage.bean.SongInfo;

import java.util.List;

public interface SongListener {
    /**
     * 加载播放列表
     */
    void loadPlaylist(final BaseObserver<List<SongInfo>> observer);

    /**
     * 加载本地歌曲
     */
    void loadLocalSongs(Context context, final BaseObserver<List<SongInfo>> observer);

    /**
     * 删除歌曲
     */
    void deleteSong(SongInfo info, final ApiObserver<Object> observer);

    /**
     * 歌曲评分
     */
    void rateSong(SongInfo info, final BaseObserver<Integer> observer);

    /**
     * 歌曲收藏
     */
    void collectSong(SongInfo info, final BaseObserver observer);

}
