/*
 * Serves the song list screen. Adding songs and reading the queue go through MusicManager's shared
 * playlist, while download reports and search go out through RoomApi.
 */
package com.jalvetor.mutter.ui.room.model;

import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.contract.SongCallbacks;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.MusicManager;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.room.bean.MusicBean;

import java.util.List;

public class MusicListModel implements SongCallbacks {
    @Override
    public void scoreSong(SongInfo songInfo, BaseObserver<Integer> o) {
        // Adds the song to the current user's playlist (database + queue).
        MusicManager.getInstance().addSong(songInfo, o);
    }

    @Override
    public void loadQueue(BaseObserver<List<SongInfo>> o) {
        // No request is made: the playlist's current list reaches onSuccess on the calling thread,
        // before loadQueue returns.
        o.onSuccess(MusicManager.getInstance().getPlaylist().getSongs());
    }

    @Override
    public void onSeatAction(int id, BaseObserver<Object> o) {
        // The id goes unchanged to RoomApi.reportMusicDownload, and its reply comes back on the
        // observer.
        RoomApi.reportMusicDownload(id, o);
    }

    @Override
    public void searchMusic(String q, int page, BaseObserver<List<MusicBean>> o) {
        // Query and page go through as given, so paging is counted however RoomApi.searchMusic
        // counts it.
        RoomApi.searchMusic(q, page, o);
    }
}
