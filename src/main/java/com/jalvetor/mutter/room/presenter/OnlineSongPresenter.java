/*
 * Implements SongPlayerListener by turning each callback into a request on a MusicPlayerModel,
 * held as a SongListener, and relaying the result to the attached MusicQueueView instances. Each
 * of the five callbacks has a success path and a failure path, and both notify the view. The view
 * method that is called depends only on which callback started the request and how the request
 * ended.
 */
package com.jalvetor.mutter.room.presenter;

import android.content.Context;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.MusicQueueView;
import com.jalvetor.mutter.contract.SongListener;
import com.jalvetor.mutter.contract.SongPlayerListener;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.ui.room.model.MusicPlayerModel;

import java.util.List;

public class OnlineSongPresenter extends BasePresenter<MusicQueueView> implements SongPlayerListener{
    SongListener songModel = new MusicPlayerModel();
    public OnlineSongPresenter(MusicQueueView view) {
        super(view);
    }

    @Override
    public void onSongFinished(){
        // When a song finishes, the playlist is loaded again and the loaded list goes to
        // onSongListLoaded.
        songModel.loadPlaylist(new BaseObserver<List<SongInfo>>() {
            @Override
            public void onSuccess(List<SongInfo> bean) {
                notifyViews(v->v.onSongListLoaded(bean));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v->v.onLoadFinished());
            }
        });
    }

    @Override
    public void onSongSelected(SongInfo song){
        // The given song is rated, and on success that same song object, not the response, is
        // handed to onSongPlayed.
        songModel.rateSong(song, new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {
                notifyViews(v->v.onSongPlayed(song));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v->v.onLoadStart());
            }
        });
    }

    @Override
    public void onSongAdded(SongInfo info){
        songModel.collectSong(info, new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {
                notifyViews(v->v.onSongLocked(info));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v->v.onQueueRefreshed());
            }
        });
    }

    @Override
    public void onSongRemoved(SongInfo info){
        // Unlike the other requests, this one uses an ApiObserver, and its failure path passes the
        // error code to onQueueIndexChanged.
        songModel.deleteSong(info, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object bean) {
                notifyViews(v->v.onQueueEmpty());
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v->v.onQueueIndexChanged(e.getCode()));
            }
        });
    }

    @Override
    public void onSongsCleared(Context context){
        // The Context is passed through to the model to load local songs, and the loaded list goes
        // to onQueueUpdated.
        songModel.loadLocalSongs(context, new BaseObserver<List<SongInfo>>() {
            @Override
            public void onSuccess(List<SongInfo> bean) {
                notifyViews(v->v.onQueueUpdated(bean));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v->v.onQueueLoaded());
            }
        });
    }
}
