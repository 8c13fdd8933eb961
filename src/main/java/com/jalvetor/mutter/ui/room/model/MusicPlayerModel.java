/*
 * Backs the music player screen. Adding, listing, scanning and removing songs work on
 * MusicManager's shared playlist, and one call goes through RoomApi. The state that MusicListModel
 * and PlaybackModel also read lives in that singleton.
 */
package com.jalvetor.mutter.ui.room.model;

import android.content.Context;

import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.contract.SongListener;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.MusicManager;
import com.jalvetor.mutter.api.RoomApi;

import java.util.List;

public class MusicPlayerModel implements SongListener {

    @Override
    public void rateSong(SongInfo songInfo, BaseObserver<Integer> o) {
        // Adds the song to the current user's playlist (database + queue).
        MusicManager.getInstance().addSong(songInfo, o);
    }

    @Override
    public void loadPlaylist(BaseObserver<List<SongInfo>> o) {
        // Answers synchronously: onSuccess runs with the playlist's current list before
        // loadPlaylist returns.
        o.onSuccess(MusicManager.getInstance().getPlaylist().getSongs());
    }

    @Override
    public void loadLocalSongs(Context context, BaseObserver<List<SongInfo>> o) {
        // The scan needs the caller's Context, and its result arrives on the observer when
        // MusicManager finishes.
        MusicManager.getInstance().scanLocalSongs(context, o);
    }

    @Override
    public void deleteSong(SongInfo songInfo, ApiObserver<Object> o) {
        // Sends the song through RoomApi.uploadMusic, and the result comes back on the
        // ApiObserver.
        RoomApi.uploadMusic(songInfo, o);
    }

    @Override
    public void collectSong(SongInfo songInfo, BaseObserver o) {
        // Removes the song from the playlist; MusicActivity then drops it from its list
        // (onSongLocked).
        MusicManager.getInstance().removeSong(songInfo, o);
    }
}
