/*
 * Sends a list of PicListPerBean entries to PicListGateway in four request shapes, which differ
 * only in the extra fields sent with the pictures. Every variant reports to the LoadingView in the
 * same way: the ApiException code to showAlbumCount on failure, and showAlbumEmpty on success with
 * the server result thrown away. Because the callbacks are identical, the view cannot tell which
 * variant or which call completed.
 */
package com.jalvetor.mutter.contract.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.contract.api.LoadingView;
import com.jalvetor.mutter.contract.api.PicUploadApi;
import com.jalvetor.mutter.contract.api.PicUploadView;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;
import com.jalvetor.mutter.ui.personalcenter.model.PicListGateway;

import java.util.List;

public class PicListPresenter extends BasePresenter<LoadingView> implements PicUploadView {

    private PicUploadApi model;

    public PicListPresenter(LoadingView view) {
        super(view);
        model = new PicListGateway();
    }

    @Override
    public void showPicsResult(int type, int storageType, int matchType, String prompt, List<PicListPerBean> pics) {
        // type, storageType, matchType and prompt pass through unchanged alongside pics. The raw
        // BaseObserver leaves the result typed as Object.
        model.uploadPics(type, storageType, matchType, prompt, pics, new BaseObserver() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showAlbumCount(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                notifyViews(view -> view.showAlbumEmpty());
            }
        });
    }

    @Override
    public void showPicsForItem(int matchType, int itemId, String prompt, List<PicListPerBean> pics) {
        // Ties the pictures to one item through itemId, and passes matchType and prompt as given.
        model.uploadPicsForItem(matchType, itemId, prompt, pics, new BaseObserver() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showAlbumCount(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                notifyViews(view -> view.showAlbumEmpty());
            }
        });
    }

    @Override
    public void showPicsWithDesc(int matchType, int payType, int pubType, String title, String prompt, List<PicListPerBean> pics) {
        // Carries the widest set of fields, adding payType, pubType and title to the prompt and
        // pictures.
        model.uploadPicsWithDesc(matchType, payType, pubType, title, prompt, pics, new BaseObserver() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showAlbumCount(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                notifyViews(view -> view.showAlbumEmpty());
            }
        });
    }

    @Override
    public void showPicsByUrl(String type, String cover, List<PicListPerBean> pics) {
        // Here type is a String and a cover value goes with the pictures; no numeric fields are
        // sent.
        model.uploadPicsByUrl(type, cover, pics, new BaseObserver() {
            @Override
            public void onFailure(ApiException ex) {
                notifyViews(view -> view.showAlbumCount(ex.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                notifyViews(view -> view.showAlbumEmpty());
            }
        });
    }

}
