/*
 * Removes a list of user ids from the server blacklist through BlacklistRemoveGateway, then
 * mirrors the change locally. On success, BlackListManager2 unblocks the same uids before the
 * AlbumView gets them through showAlbumList. On failure, only the error code reaches
 * showAlbumTotal, and local state is left as it was.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.room.BlackListManager2;
import com.jalvetor.mutter.contract.api.AlbumView;
import com.jalvetor.mutter.contract.api.ImageListView;
import com.jalvetor.mutter.contract.api.ImageUploadApi;
import com.jalvetor.mutter.ui.personalcenter.model.BlacklistRemoveGateway;

import java.util.List;

public class BlockedWordPresenter extends BasePresenter<AlbumView> implements ImageListView {

    private ImageUploadApi model;

    public BlockedWordPresenter(AlbumView view) {
        super(view);
        model = new BlacklistRemoveGateway();
    }

    @Override
    public void removeFromBlacklist(List<String> uids) {
        model.removeFromBlacklist(uids, new BaseObserver() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showAlbumTotal(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                // Local unblocking runs before the view is told, so anything the view reads from
                // BlackListManager2 inside showAlbumList already reflects the removal.
                BlackListManager2.getInstance().unblockUsers(uids);
                notifyViews(view -> view.showAlbumList(uids));
            }

        });
    }

}
