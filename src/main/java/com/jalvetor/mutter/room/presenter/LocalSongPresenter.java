/*
 * Each public method forwards one song request to a MusicListModel, held as a SongCallbacks, and
 * relays the asynchronous result to every attached MusicListView through notifyViews. Loading the
 * queue and scoring a song report both outcomes. Searching reports only success, and removal
 * reports nothing to the views.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.MusicListView;
import com.jalvetor.mutter.contract.SongCallbacks;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.ui.room.bean.MusicBean;
import com.jalvetor.mutter.ui.room.model.MusicListModel;

import java.util.List;

public class LocalSongPresenter extends BasePresenter<MusicListView>{
    /**
     * The model is created with the presenter, so all requests from one presenter share this one
     * instance.
     */
    SongCallbacks songModel = new MusicListModel();
    public LocalSongPresenter(MusicListView view) {
        super(view);
    }

    public void loadSongs(){
        songModel.loadQueue(new BaseObserver<List<SongInfo>>() {
            @Override
            public void onSuccess(List<SongInfo> bean) {
                notifyViews(v->v.onMusicListLoaded(bean));
            }

            @Override
            public void onFailure(ApiException e) {
                // A failed load calls onMusicLoadFinished without any list, so the view receives
                // no data on this path.
                notifyViews(v->v.onMusicLoadFinished());
            }
        });
    }

    public void addSong(SongInfo song){
        songModel.scoreSong(song, new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {
                // On success the view receives the song that was passed to addSong, not the
                // server's response.
                notifyViews(v->v.onMusicSelected(song));
            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v->v.onMusicLoadStart());
            }
        });
    }

    public void searchSongs(String key,int page){
        // key and page are handed to the model unchanged, and any paging rules are applied there.
        songModel.searchMusic(key,page, new BaseObserver<List<MusicBean>>() {
            @Override
            public void onSuccess(List<MusicBean> bean) {
                notifyViews(v->v.onSearchResult(bean));
            }

            @Override
            public void onFailure(ApiException e) {

            }
        });
    }

    public void removeSong(int songId){
        songModel.onSeatAction(songId, new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object bean) {

            }

            @Override
            public void onFailure(ApiException e) {

            }
        });
    }
}
