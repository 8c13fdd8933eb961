/*
 * Sends an action with an id and a message through a FriendRequestReplier, and on success clears
 * local state tied to that id. It clears the private IM unread status for the id and drops the
 * apply record from FriendRequestManager. It also posts a CountBean on the EventBus and calls
 * onUserRemoved on the UserActionView instances. A failed request only passes its error code to
 * onUserAdded and changes no local state.
 */
package com.jalvetor.mutter.ui.cp.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.room.FriendRequestManager;
import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent;
import com.jalvetor.mutter.h.a.view.FriendActionSource;
import com.jalvetor.mutter.h.a.view.FriendActionView;
import com.jalvetor.mutter.h.a.view.UserActionView;
import com.jalvetor.mutter.model.CountBean;
import com.jalvetor.mutter.net.impl.FriendRequestReplier;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

public class RemoveFriendPresenter extends BasePresenter<UserActionView> implements FriendActionView {

    private FriendActionSource removeModel = new FriendRequestReplier();

    public RemoveFriendPresenter(UserActionView rootView) {
        super(rootView);
    }

    @Override
    public void onFriendAction(int id, String message) {
        // The message goes to the model unchanged, while the id is reused by every local step
        // after success.
        removeModel.requestFriendAction(id, message, new BaseObserver<Object>() {
            @Override
            public void onFailure(ApiException e) {
                notifyViews(view -> view.onUserAdded(e.getCode()));
            }

            @Override
            public void onSuccess(Object result) {
                // The IM conversation is keyed by the id as a string; the UnreadCountChangedEvent fires
                // only after the unread state is actually cleared.
                ChatManager.getInstance().clearPrivateUnreadStatus(String.valueOf(id), new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        EventBus.getDefault().post(new UnreadCountChangedEvent());
                    }

                    // When the IM call fails, no UnreadCountChangedEvent is posted, but the record
                    // removal and the notifications below still run.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                // These steps run at once, not after the unread callback, so views may see the
                // removal before UnreadCountChangedEvent is posted.
                FriendRequestManager.getInstance().removeApplyRecord(id);
                // CountBean carries the id, so EventBus subscribers can tell which entry changed.
                EventBus.getDefault().post(new CountBean(id));
                notifyViews(view -> view.onUserRemoved(id));
            }
        });
    }
}
