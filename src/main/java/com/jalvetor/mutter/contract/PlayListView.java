/*
 * Playlist screen contract: progress, play state, song list, errors and playback end must be
 * implemented, while the two failure callbacks for clearing and inserting default to doing
 * nothing.
 */
package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.manage.bean.SongInfo;

import java.util.List;

public interface PlayListView extends BaseView {
    void updateProgress(long position, long duration);

    void showEmptyError();

    void showLoadError();

    void setSongList(List<SongInfo> songList);

    void updatePlayState(int state, int mode, int songPosition);

    void onPlaybackEnded();

    default void onClearPlaylistFailed() {
    }

    default void onInsertSongFailed() {
    }
}
