/*
 * Uploads a file through ImageUploadGateway in two forms and relays progress, failure and the
 * returned URL to the StatusView, tagged with an id chosen by the caller. Both methods use
 * identical ApiObserver callbacks: progress goes to setStatus, the error code to setFlag, and the
 * URL to setStatusText.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.contract.api.FileUploadApi;
import com.jalvetor.mutter.contract.api.FileView;
import com.jalvetor.mutter.contract.api.StatusView;
import com.jalvetor.mutter.ui.personalcenter.model.ImageUploadGateway;

import java.io.File;

public class UploadPresenter extends BasePresenter<StatusView> implements FileView {

    private FileUploadApi model;

    public UploadPresenter(StatusView view) {
        super(view);
        model = new ImageUploadGateway();
    }

    @Override
    public void showFileAvatar(int id, File file) {
        // id never reaches the gateway. It is captured only so the callbacks can tell the view
        // which entry they belong to.
        model.uploadFileSimple(file, new ApiObserver<String>() {
            @Override
            public void onProgress(int progress) {
                notifyViews(view -> view.setStatus(id, progress));
            }

            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.setFlag(id, ex.getCode()));
            }

            @Override
            public void onSuccess(String url) {
                notifyViews(view -> view.setStatusText(id, url));
            }
        });
    }

    @Override
    public void showFileProgress(int id, int type, File file) {
        // Follows the same flow as showFileAvatar, except that type is sent with the file to
        // uploadFile.
        model.uploadFile(type, file, new ApiObserver<String>() {
            @Override
            public void onProgress(int progress) {
                notifyViews(view -> view.setStatus(id, progress));
            }

            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.setFlag(id, ex.getCode()));
            }

            @Override
            public void onSuccess(String url) {
                notifyViews(view -> view.setStatusText(id, url));
            }
        });
    }
}
