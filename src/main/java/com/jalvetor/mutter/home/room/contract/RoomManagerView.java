package com.jalvetor.mutter.home.room.contract;

import com.jalvetor.mutter.core.BaseView;

/**
 * Results of RoomManagerPresenter; a failure carries the server code.
 */
public interface RoomManagerView extends BaseView {
    void onAddManagerSuccess();

    void onAddManagerFailed(int code);

    void onRemoveManagerSuccess();

    void onRemoveManagerFailed(int code);

    void onMuteUserSuccess();

    void onMuteUserFailed(int code);
}
