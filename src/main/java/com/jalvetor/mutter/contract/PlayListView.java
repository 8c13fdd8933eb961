package com.jalvetor.mutter.contract;

import com.jalvetor.mutter.core.BaseView;
import com.jalvetor.mutter.manage.bean.SongInfo;

import java.util.List;

public interface PlayListView extends BaseView {
    void showPlayList(List<SongInfo> list);
    /**
     * Index, state and mode come in one call so the view can update them together.
     */
    void updateState(int index, int state, int mode);
    /**
     * Position and duration are passed together so the view can draw progress as a fraction.
     */
    void updateProgress(long position, long duration);
    void onPlayStopped();
    void showLoading();
    void showEmpty();
}
