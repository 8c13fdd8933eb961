/*
 * Sends a group chat message to the server, choosing the endpoint by message type, and reports the
 * result to GroupTalkView. When isSendSign is false, the message is first written to the local
 * RongIM store through ChatManager, and the id it gets is copied into the bean before the server
 * call; when it is true, the server call runs at once with the bean as given. Both paths end in
 * showTalkItem on success or showGroupTalk with the error code on failure, and the boolean
 * forwarded to the view records which path was taken.
 */
package com.jalvetor.mutter.chat.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.mvp.contract.GroupTalkRepository;
import com.jalvetor.mutter.mvp.contract.GroupTalkView;
import com.jalvetor.mutter.chat.datasource.GroupMessageSource;
import com.jalvetor.mutter.ui.talk.bean.GroupTalkHistoryBean;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class GroupTalkMessagePresenter extends BasePresenter<GroupTalkView> {
    private GroupTalkRepository source = new GroupMessageSource();

    public GroupTalkMessagePresenter(GroupTalkView view) {
        super(view);
    }

    /**
     * Server send used for every non-text message type.
     */
    private void persistGroupMessage(String targetId, GroupTalkHistoryBean groupTalkHistoryBean, boolean isFromPayChatButton) {

        source.sendGroupImageMessage(targetId, groupTalkHistoryBean, new ApiObserver() {
            @Override
            public void onSuccess(Object result) {

                GroupTalkMessagePresenter.this.notifyViews(view -> view.showTalkItem(groupTalkHistoryBean, isFromPayChatButton));
            }

            @Override
            public void onFailure(ApiException exception) {
                // On failure the view gets the code, the same bean, the path flag, and the
                // exception's payload and detail.
                GroupTalkMessagePresenter.this.notifyViews(view -> view.showGroupTalk(exception.getCode(), groupTalkHistoryBean, isFromPayChatButton, exception.getPayload(), exception.getDetail()));
            }
        });
    }

    private void persistGroupTextMessage(String targetId, GroupTalkHistoryBean groupTalkHistoryBean, boolean isFromPayChatButton) {

        source.sendGroupMessage(targetId, groupTalkHistoryBean, new BaseObserver() {
            @Override
            public void onSuccess(Object result) {

                GroupTalkMessagePresenter.this.notifyViews(view -> view.showTalkItem(groupTalkHistoryBean, isFromPayChatButton));

            }

            @Override
            public void onFailure(ApiException exception) {
                GroupTalkMessagePresenter.this.notifyViews(view -> view.showGroupTalk(exception.getCode(), groupTalkHistoryBean, isFromPayChatButton, exception.getPayload(), exception.getDetail()));
            }
        });
    }

    public void sendGroupTalkMessage(String targetUserId, GroupTalkHistoryBean talkHistoryBean, boolean isSendSign) {

        // True means the bean is sent as is, with no local insert, and the view is told
        // isFromPayChatButton = true.
        if (isSendSign) {

            if (talkHistoryBean.messageType != GroupTalkHistoryBean.MESSAGE_TYPE_TEXT) {
                persistGroupMessage(targetUserId, talkHistoryBean, true);
                return;
            }
            persistGroupTextMessage(targetUserId, talkHistoryBean, true);
        } else {
            // Insert the message locally first so it gets a message id before reporting it
            ChatManager.getInstance().insertOutgoingGroupMessage(targetUserId, Message.SentStatus.SENT, talkHistoryBean.toGroupChatMessage(), new ResultCallback<Message>() {

                @Override
                public void onSuccess(Message message) {
                    // The local id is copied before the server call so that the payload's
                    // rongCloudMessageId matches the stored message.
                    talkHistoryBean.rongCloudMessageId = message.getMessageId();
                    if (talkHistoryBean.messageType != GroupTalkHistoryBean.MESSAGE_TYPE_TEXT) {
                        persistGroupMessage(targetUserId, talkHistoryBean, false);
                    } else {
                        persistGroupTextMessage(targetUserId, talkHistoryBean, false);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // A failed local insert never reaches the server; the view gets the RongIM
                    // error value, with 0 and an empty string in place of payload and detail.
                    GroupTalkMessagePresenter.this.notifyViews(view -> view.showGroupTalk(errorCode.getValue(), talkHistoryBean, false, 0, ""));
                }
            });
        }
    }
}
