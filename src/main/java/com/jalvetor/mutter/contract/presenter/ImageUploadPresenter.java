/*
 * Uploads an avatar file through FileUploadGateway and streams progress and outcome to the
 * ToggleView, with every callback tagged by the caller's id. Progress goes to setToggle, failure
 * codes go to setToggleFlag, and the returned URL string goes to setToggleText.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.contract.api.AvatarUploadApi;
import com.jalvetor.mutter.contract.api.AvatarView2;
import com.jalvetor.mutter.contract.api.ToggleView;
import com.jalvetor.mutter.ui.personalcenter.model.FileUploadGateway;

import java.io.File;

public class ImageUploadPresenter extends BasePresenter<ToggleView> implements AvatarView2 {

    private AvatarUploadApi model;

    public ImageUploadPresenter(ToggleView view) {
        super(view);
        model = new FileUploadGateway();
    }

    @Override
    public void showAvatar(int id, File file) {
        // id is sent to the gateway and also captured by every callback, so the view can match
        // each update to the item that started the upload when several run at once.
        model.uploadAvatar(id, file, new ApiObserver<String>() {

            @Override
            public void onProgress(int progress) {
                notifyViews(view -> view.setToggle(id, progress));
            }

            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.setToggleFlag(id, ex.getCode()));
            }

            @Override
            public void onSuccess(String url) {
                notifyViews(view -> view.setToggleText(id, url));
            }

        });
    }

}
