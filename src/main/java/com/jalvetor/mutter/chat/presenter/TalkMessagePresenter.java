/*
 * Sends a one-to-one chat message to the server and reports the result to CustomTalkView, in the
 * same shape as the group presenter. updateHistory either sends the bean at once, or first stores
 * it locally through ChatManager and copies the local message id into the bean before sending; the
 * message type picks between two MessageApi endpoints. Either way, success calls showTalkItem and
 * failure calls showCustomTalk, each given a flag saying which path was taken.
 */
package com.jalvetor.mutter.chat.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.ApiObserver;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.mvp.contract.CustomTalkRepository;
import com.jalvetor.mutter.mvp.contract.CustomTalkUpdater;
import com.jalvetor.mutter.mvp.contract.CustomTalkView;
import com.jalvetor.mutter.chat.datasource.CustomMessageSource;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class TalkMessagePresenter extends BasePresenter<CustomTalkView> implements CustomTalkUpdater {
    private CustomTalkRepository source = new CustomMessageSource();

    public TalkMessagePresenter(CustomTalkView view) {
        super(view);
    }


    @Override
    public void updateHistory(String targetUserId, CustomTalkHistoryBean talkHistoryBean, boolean isSendSign) {
        // When isSendSign is true there is no local insert, so rongCloudMessageId keeps whatever
        // value the caller set.
        if (isSendSign) {

            // Type 1 goes through persistTextMessage (sendPrivateMessage); every other type
            // through persistCustomMessage (sendPrivateImageMessage).
            if (talkHistoryBean.messageType != CustomTalkHistoryBean.MESSAGE_TYPE_TEXT) {
                persistCustomMessage(targetUserId, talkHistoryBean, true);
                return;
            }
            persistTextMessage(targetUserId, talkHistoryBean, true);
            // This return keeps the sent-at-once path from also running the local insert below.
            return;
        }
        // Insert the message locally first so it gets a message id before reporting it
        ChatManager.getInstance().insertOutgoingPrivateMessageNow(targetUserId, io.rong.imlib.model.Message.SentStatus.SENT, talkHistoryBean.toChatMessage(), new ResultCallback<Message>() {

            @Override
            public void onSuccess(Message message) {
                // Set before the endpoint is chosen, so both sends carry the local id in their
                // payload.
                talkHistoryBean.rongCloudMessageId = message.getMessageId();
                if (talkHistoryBean.messageType != CustomTalkHistoryBean.MESSAGE_TYPE_TEXT) {
                    persistCustomMessage(targetUserId, talkHistoryBean, false);
                } else {
                    persistTextMessage(targetUserId, talkHistoryBean, false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The local insert failed, so nothing is sent; the view gets the RongIM error
                // value, flag false, and 0 and an empty string in place of payload and detail.
                TalkMessagePresenter.this.notifyViews(view -> view.showCustomTalk(errorCode.getValue(), talkHistoryBean, false, 0, ""));
            }
        });
    }


    /**
     * Server send for every non-text type, through sendPrivateImageMessage with an ApiObserver.
     */
    private void persistCustomMessage(String targetUserId, CustomTalkHistoryBean talkHistoryBean, boolean isFromPayChatButton) {

        source.sendPrivateImageMessage(targetUserId, talkHistoryBean, new ApiObserver() {
            @Override
            public void onSuccess(Object result) {
                TalkMessagePresenter.this.notifyViews(view -> view.showTalkItem(talkHistoryBean, isFromPayChatButton));
            }

            @Override
            public void onFailure(ApiException exception) {
                // On failure the view gets the code, the same bean, the path flag, and the
                // exception's payload and detail.
                TalkMessagePresenter.this.notifyViews(view -> view.showCustomTalk(exception.getCode(), talkHistoryBean, isFromPayChatButton, exception.getPayload(), exception.getDetail()));
            }
        });
    }

    private void persistTextMessage(String targetUserId, CustomTalkHistoryBean talkHistoryBean, boolean isFromPayChatButton) {

        source.sendPrivateMessage(targetUserId, talkHistoryBean, new BaseObserver() {
            @Override
            public void onSuccess(Object result) {

                // Success shows the item using the bean as sent; the server result is ignored.
                TalkMessagePresenter.this.notifyViews(view -> view.showTalkItem(talkHistoryBean, isFromPayChatButton));
            }

            @Override
            public void onFailure(ApiException exception) {
                TalkMessagePresenter.this.notifyViews(view -> view.showCustomTalk(exception.getCode(), talkHistoryBean, isFromPayChatButton, exception.getPayload(), exception.getDetail()));
            }
        });
    }
}
