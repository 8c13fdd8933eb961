/*
 * Maps three ChatSink callbacks onto three calls of a GiftSource backed by a NoticeSender and
 * reports each outcome to the MessageView instances. onChatMessage sends a name and content,
 * onChatClosed fetches with no arguments, and onChatError fetches by name. Each failure passes its
 * error code to its own view method. Each success passes either the caller's id or nothing, and no
 * response body is read.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.h.a.view.ChatSink;
import com.jalvetor.mutter.h.a.view.GiftSource;
import com.jalvetor.mutter.h.a.view.MessageView;
import com.jalvetor.mutter.net.impl.NoticeSender;

public class ReportPresenter extends BasePresenter<MessageView> implements ChatSink {
    private GiftSource reportModel = new NoticeSender();

    public ReportPresenter(MessageView rootView) {
        super(rootView);
    }

    @Override
    public void onChatMessage(String name, int id, String content) {
        // The id is not sent to the model and is kept only to pass to onMessageFailed on success.
        reportModel.sendGift(name, content, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onMessageRetry(e.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                notifyViews(view -> view.onMessageFailed(id));
            }
        });
    }

    @Override
    public void onChatClosed() {
        reportModel.fetchGiftList(new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onMessageRead(e.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                // The result is ignored, and the views get a callback with no argument.
                notifyViews(MessageView::onMessageClear);
            }
        });
    }

    @Override
    public void onChatError(String name, int id) {
        // Only the name goes to the model, and the id is kept for onMessageDelete.
        reportModel.fetchGiftDetail(name, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onMessageSent(e.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                notifyViews(view -> view.onMessageDelete(id));
            }
        });
    }
}
