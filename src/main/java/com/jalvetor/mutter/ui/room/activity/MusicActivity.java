/*
 * Lists songs and lets the user act on each one through a presenter, telling songs found in
 * localSongs apart from the rest of allSongs. allSongs drives the rows, while localSongs, matched
 * by file path, decides each row's action label and which presenter call a tap makes. Presenter
 * callbacks append to or remove from these two lists and then refresh the whole adapter.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.contract.SongPlayerListener;
import com.jalvetor.mutter.contract.MusicQueueView;
import com.jalvetor.mutter.event.SongEvent;
import com.jalvetor.mutter.room.presenter.OnlineSongPresenter;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.common.dialog.LoadingDialog;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends BaseActivity implements MusicQueueView {

    @BindView(R.id.rv_music_list)
    RecyclerView mRvMusicList;
    @BindView(R.id.failed_view)
    PagePlaceholderView mFailedView;

    SongAdapter songAdapter;
    private SongPlayerListener presenter;
    /**
     * Every row shown, in order; onQueueUpdated only appends to it and never clears it.
     */
    List<SongInfo> allSongs = new ArrayList<>();
    /**
     * Songs matched against allSongs by path; a match switches a row to its delete-labelled
     * action.
     */
    List<SongInfo> localSongs = new ArrayList<>();
    /**
     * -1 means no row's name is selected.
     */
    int selectedPosition = -1;

    @Override
    public void onSongLocked(SongInfo songInfo) {
        // Removed by equals, then posted on the default EventBus as a SongEvent so that
        // subscribers elsewhere can react.
        localSongs.remove(songInfo);
        songAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new SongEvent(songInfo));
    }

    @Override
    public void onQueueEmpty() {
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onQueueLoaded() {
        // Shows the failure placeholder in place of the list.
        mFailedView.setVisibility(View.VISIBLE);
        mRvMusicList.setVisibility(View.GONE);
    }

    @Override
    public void onQueueIndexChanged(int index) {
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onQueueUpdated(List<SongInfo> songs) {
        allSongs.addAll(songs);
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSongPlayed(SongInfo currentSong) {
        LoadingDialog.getInstance(this).dismiss();
        // Appended without a duplicate check; indexOfSong returns the first path match, so a
        // repeated song does not change labels.
        localSongs.add(currentSong);
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSongListLoaded(List<SongInfo> songInfos) {
        localSongs.addAll(songInfos);
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadStart() {
        ToastHelper.showResShort(R.string.loading_);
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onQueueRefreshed() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    @Override
    protected void setupToolBar(BaseToolBar toolBar) {
        toolBar.setTitleColor(R.color.color_ff333333);
        toolBar.setTitleTypeface(Typeface.BOLD);
        toolBar.setBackIcon(R.drawable.icon_audio_back_24);
    }

    @Override
    protected void initViewAndData(@Nullable Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvMusicList.setLayoutManager(layoutManager);
        songAdapter = new SongAdapter();
        mRvMusicList.setAdapter(songAdapter);
        presenter = new OnlineSongPresenter(this);
        // The presenter is first driven from this storage-read permission request: onCancel calls
        // onSongFinished and then onSongsCleared, and handleError closes the screen.
        UCropEntity.CropEntityBuilder.from(this)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .build().start(new UCropEntity.SimpleCropCallback() {
            @Override
            public void onCancel() {
                presenter.onSongFinished();
                presenter.onSongsCleared(MusicActivity.this);
            }

            @Override
            public void handleError(Throwable throwable) {
                finish();
            }
        });
    }



    /**
     * Linear search by path, so a separate SongInfo object with the same path still counts as
     * present; returns -1 when no local song matches.
     */
    private int indexOfSong(SongInfo songInfo) {
        for (int i = 0; i < localSongs.size(); i++) {
            if (songInfo.getPath().equals(localSongs.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    class SongAdapter extends RecyclerView.Adapter<SongViewHolder> {

        @NonNull
        @Override
        public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SongViewHolder(getLayoutInflater().inflate(R.layout.op_setting_sound_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
            SongInfo songInfo = allSongs.get(position);
            // When a local copy is found, that copy is bound, so its name and singer are shown
            // instead of the allSongs entry's.
            int localIndex = indexOfSong(songInfo);
            holder.bind(position, localIndex>=0 ? localSongs.get(localIndex) : songInfo, localIndex>=0);
        }

        @Override
        public int getItemCount() {
            return allSongs.size();
        }
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView actionView;
        TextView singerView;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.id_tv_name);
            actionView = itemView.findViewById(R.id.id_tv_music_floater);
            singerView = itemView.findViewById(R.id.id_tv_singer);
        }

        /**
         * add means the song was found in localSongs; position feeds the single-selection
         * highlight.
         */
        public void bind(final int position, final SongInfo songInfo, boolean add) {
            nameView.setText(songInfo.getName());
            singerView.setText(songInfo.getSinger());

            if (add) {
                actionView.setText(R.string.delete);
                actionView.setTextColor(getResources().getColor(R.color.common_content));
                ViewClickUtils.setThrottledClick(actionView, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        // Rows labelled delete hand the song to presenter.onSongAdded.
                        presenter.onSongAdded(songInfo);
                    }
                });
            } else {
                actionView.setText(R.string.playback);
                actionView.setTextColor(getResources().getColor(R.color.input_hint));
                ViewClickUtils.setThrottledClick(actionView, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        // The loading dialog goes up before onSongSelected and is dismissed in
                        // onSongPlayed, onQueueIndexChanged or onQueueEmpty.
                        LoadingDialog.getInstance(MusicActivity.this).show();
                        presenter.onSongSelected(songInfo);

                        // Files above 30 MB are rejected
                        long size = songInfo.getSize();
                        // 1024 * 1024 * 30 = 31,457,280 bytes. A 31,457,281-byte file shows the
                        // limit toast and skips onSongRemoved, while a file of exactly 31,457,280
                        // bytes passes.
                        if (size > (1024 * 1024 * 30)) {
                            ToastHelper.showShort(CommonUtils.getString(R.string.song_size_limit));
                        } else {
                            presenter.onSongRemoved(songInfo);
                        }


                    }
                });
            }

            // Only the row whose position equals selectedPosition shows its name selected; tapping
            // a name moves the selection and rebinds all rows, which clears the old one.
            nameView.setSelected(selectedPosition == position);
            ViewClickUtils.setThrottledClick(nameView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    selectedPosition = position;
                    songAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
