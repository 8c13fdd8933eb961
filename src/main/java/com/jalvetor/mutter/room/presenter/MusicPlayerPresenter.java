/*
 * Connects a PlaybackModel, seen through the MusicPlayer interface, to the attached PlayListView
 * instances. Commands from the view, such as play, pause, seekTo and setPlayMode, go straight to
 * the player. The view is refreshed by reading the player's current playlist, state and progress
 * whenever an EventBus event arrives on the main thread. The constructor pushes one full snapshot
 * and then registers with the bus, so unregister must be called when the presenter is dropped, or
 * it stays subscribed.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.room.event.PlaylistChangedEvent;
import com.jalvetor.mutter.room.event.MusicProgressEvent;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.core.music.PlayIndexChangeEvent;
import com.jalvetor.mutter.cache.count.SongSelection;
import com.jalvetor.mutter.contract.MusicPlayer;
import com.jalvetor.mutter.home.room.contract.MusicPlayerContract;
import com.jalvetor.mutter.contract.PlayListView;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.ui.room.model.PlaybackModel;
import com.jalvetor.mutter.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayerPresenter extends BasePresenter<PlayListView> implements MusicPlayerContract {
    MusicPlayer player = new PlaybackModel();

    public MusicPlayerPresenter(PlayListView view) {
        super(view);
        // The three snapshot pushes run before registration, so the view holds the current
        // playlist, play state and progress before any event can trigger a refresh.
        notifyViews(v -> showPlayIndex(v));
        notifyViews(v -> showPlayInfo(v));
        notifyViews(v -> showDuration(v));
        EventBusUtils.register(this);
    }

    private void showPlayIndex(PlayListView v) {
        v.setSongList(player.getPlaylist());
    }

    private void showPlayInfo(PlayListView v) {
        // Status, mode and index are read from the player at call time rather than taken from an
        // event, so every refresh shows the player's latest values.
        v.updatePlayState(player.getPlayStatus(), player.getPlayMode(), player.getPlayIndex());
    }

    private void showDuration(PlayListView v) {
        v.updateProgress(player.getDuration(), player.getProgress());
    }

    private void refreshPlayIndex(PlayListView v) {
        v.setSongList(player.getPlaylist());
    }

    private void refreshPlayInfo(PlayListView v) {
        v.updatePlayState(player.getPlayStatus(), player.getPlayMode(), player.getPlayIndex());
    }

    private void refreshDuration(PlayListView v) {
        v.updateProgress(player.getDuration(), player.getProgress());
    }

    private void refreshPlayInfoOnStop(PlayListView v) {
        v.updatePlayState(player.getPlayStatus(), player.getPlayMode(), player.getPlayIndex());
    }

    @Override
    public void insertSong(final SongInfo song) {
        // A successful insert does nothing here. The view is expected to update from
        // PlaylistChangedEvent instead.
        player.addSongWithCallback(song, new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {

            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v -> v.onInsertSongFailed());
            }
        });
    }

    @Override
    public void clearPlaylist() {
        player.clearPlaylist(new BaseObserver() {
            @Override
            public void onSuccess(Object bean) {

            }

            @Override
            public void onFailure(ApiException e) {
                notifyViews(v -> v.onClearPlaylistFailed());
            }
        });
    }

    @Override
    public int getPosition() {
        return (int) player.getPosition();
    }

    @Override
    public void setCurrentSong(SongInfo song) {
        player.queueSong(song);
    }

    @Override
    public void setPlayMode(int mode) {
        player.setPlayMode(mode);
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void resume() {
        player.resume();
        // Resume is the only command that pushes the play state to the view right away; pause,
        // play, stop and next push nothing here.
        notifyViews(v -> refreshPlayInfoOnStop(v));
    }

    @Override
    public void next() {
        player.next();
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void seekTo(long time) {
        player.seekTo(time);
    }

    @Override
    public void stop() {
        player.stop();
    }

    public void unregister() {
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SongSelection event) {
        SongInfo song = event.song;
        if (song != null) {
            // Only a selection whose song user id equals the logged-in uid refreshes the play
            // state; a null song or another user's selection is ignored.
            if (song.getUserId() == LoginManager.getInstance().getUid()) {
                notifyViews(v -> refreshPlayInfo(v));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayIndexChangeEvent event) {
        // An index change sends the whole playlist again through setSongList, and the play state
        // is not refreshed on this path.
        notifyViews(v -> refreshPlayIndex(v));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicProgressEvent event) {
        // Each progress event reads duration and progress from the player again; the event's own
        // fields are not used.
        notifyViews(v -> refreshDuration(v));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaylistChangedEvent event) {
        // a song added, removed or cleared: the view takes the playlist again
        notifyViews(v -> refreshPlayIndex(v));
    }
}
