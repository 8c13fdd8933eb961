/*
 * Player notifications for a song finishing, removed, added or selected, and for clearing songs,
 * which receives an Android Context.
 */
package com.jalvetor.mutter.contract;

import android.content.Context;

import com.jalvetor.mutter.manage.bean.SongInfo;

public interface SongPlayerListener {
    /**
     * 播放结束
     */
    void onSongFinished();

    /**
     * 歌曲移除
     */
    void onSongRemoved(SongInfo info);

    /**
     * 添加到播放
     */
    void onSongAdded(SongInfo info);

    /**
     * 歌曲被选择
     */
    void onSongSelected(SongInfo info);

    /**
     * 歌曲被清空
     */
    void onSongsCleared(Context context);
}
