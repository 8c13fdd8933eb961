/*
 * Callbacks a music-list screen receives, on top of BaseView: start and finish around loading, the
 * loaded SongInfo list, search results as MusicBean items rather than SongInfo, and the chosen
 * song.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.ui.room.bean.MusicBean;

import java.util.List;

public interface MusicListView extends BaseView {
    /**
     * 歌曲加载
     */
    void onMusicListLoaded(List<SongInfo> infoList);

    /**
     * 加载开始
     */
    void onMusicLoadStart();

    /**
     * 加载结束
     */
    void onMusicLoadFinished();

    /**
     * 歌曲搜索结果
     */
    void onSearchResult(List<MusicBean> infoList);

    /**
     * 歌曲选择
     */
    void onMusicSelected(SongInfo info);

}
