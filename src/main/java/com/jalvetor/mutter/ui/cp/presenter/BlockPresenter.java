/*
 * Runs two remote calls by id through a PageSource backed by an InviteResponder and reports each
 * outcome to the attached RoomView instances. onApplyAccepted uses fetchPage and onApplyRejected
 * uses fetchPageCount. On failure, any non-empty error detail is shown as a short toast before the
 * views get the error code. On success, the views get the same id that was passed in.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import android.text.TextUtils;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.h.a.view.ApplyView;
import com.jalvetor.mutter.h.a.view.PageSource;
import com.jalvetor.mutter.h.a.view.RoomView;
import com.jalvetor.mutter.net.impl.InviteResponder;
import com.jalvetor.mutter.utils.ToastHelper;

public class BlockPresenter extends BasePresenter<RoomView> implements ApplyView {
    /**
     * Created once per presenter, so both methods share one model instance.
     */
    private PageSource blockModel = new InviteResponder();

    @Override
    public void onApplyAccepted(int id) {
        blockModel.fetchPage(id, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                // The toast is skipped when the detail is null or empty, but the views are
                // notified either way.
                if (e != null && !TextUtils.isEmpty(e.getDetail())) {
                    ToastHelper.showShort(e.getDetail());
                }
                notifyViews(view -> view.onRoomLeave(e.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                // id is captured from the enclosing call, so each response reports the id it was
                // made for, even if several requests overlap.
                notifyViews(view -> view.onRoomMute(id));
            }
        });
    }

    @Override
    public void onApplyRejected(int id) {
        blockModel.fetchPageCount(id, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                if (e != null && !TextUtils.isEmpty(e.getDetail())) {
                    ToastHelper.showShort(e.getDetail());
                }
                notifyViews(view -> view.onRoomKick(e.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                notifyViews(view -> view.onRoomJoin(id));
            }
        });
    }
}
