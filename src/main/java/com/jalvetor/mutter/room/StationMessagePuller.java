/*
 * Fetches messages from the list_message endpoint starting at a stored version, saves the returned
 * version, and inserts each entry not skipped as read into the IM conversation with id -8. Entries
 * without an image go in as plain text; entries with one go in as system messages. A pulling flag
 * on the shared instance lets only one request run at a time, and it is cleared on failure or
 * after the success loop. Each successful insert posts a conversation-changed event and an
 * unread-count event.
 */
package com.jalvetor.mutter.room;

import android.text.TextUtils;

import com.jalvetor.mutter.base.url.HttpManager;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent;
import com.jalvetor.mutter.talk.history.holder.PrivateChatMessageAddedEvent;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.StationMsgData;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

public class StationMessagePuller {
    private static StationMessagePuller INSTANCE;
    /**
     * While true, pullStationMessages returns at once, so calls made during a request are dropped
     * rather than queued.
     */
    private boolean pulling;

    public StationMessagePuller() {
    }

    /**
     * Creates the instance lazily on first use, checking again under the class lock so two threads
     * racing here build only one.
     */
    public static StationMessagePuller getInstance() {
        if (INSTANCE == null) {
            synchronized (StationMessagePuller.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StationMessagePuller();
                }
            }
        }
        return INSTANCE;
    }

    public void pullStationMessages() {
        if (pulling) return;
        pulling = true;

        String api = UrlResolver.resolveHost("list_message");
        // The last version saved under H5MESSAGE_PULL is sent as the starting point, so each pull
        // asks only for what came after the previous one.
        HttpManager.getInstance().getApiService().getStationMessages(api, SharedPrefsHelper.getInstance().getLong("H5MESSAGE_PULL"))
                .map(new HttpManager.BeanUnwrapper<StationMsgData>())
                .compose(MainThreadTransformer.getMainTransformer())
                .subscribe(new BaseObserver<StationMsgData>() {
                    @Override
                    public void onFailure(ApiException error) {
                        // Clearing the flag on failure lets the next call retry, and since the
                        // saved version is unchanged the retry asks from the same point.
                        pulling = false;
                    }

                    @Override
                    public void onSuccess(StationMsgData data) {
                // 缓存上次拉取的版本号
                SharedPrefsHelper.getInstance().putLong("H5MESSAGE_PULL", data.getVersion());
                // The version is saved before any insert runs, so an entry whose insert fails is
                // not requested again on the next pull.
                for (StationMsgData.DataInfo info : data.getData()) {
                    // Entries whose isRead equals 2 are skipped without being inserted.
                    if(info.getIsRead()==2) continue;
                            // 纯文本消息
                            if (TextUtils.isEmpty(info.getMessageImgUrl())) {
                                ChatManager.getInstance().insertTextMessageNow(info.getMessageContents(), new ResultCallback<Message>() {
                                    @Override
                                    public void onSuccess(Message message) {
                                // Tells listeners that conversation "-8" changed and that the unread
                                // count should refresh. This fires once per successfully
                                // inserted message.
                                EventBus.getDefault().post(new PrivateChatMessageAddedEvent("-8"));
                                        EventBus.getDefault().post(new UnreadCountChangedEvent());
                                    }

                                    // Insert failures are ignored: no event is posted and the
                                    // entry is not retried.
                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            } else {
                                // Entries with an image are wrapped with their text, image, link
                                // and send time and inserted as an incoming message into
                                // conversation -8.
                                CustomTalkHistoryBean talkHistoryBean = CustomTalkHistoryBean.createSystemMessage(info.getMessageContents(), info.getMessageImgUrl(), info.getMessageLink(), info.getSendTime());
                                ChatManager.getInstance().insertIncomingMessageNow("-8", talkHistoryBean.toSystemMessage(), new ResultCallback<Message>() {
                                    @Override
                                    public void onSuccess(Message message) {
                                EventBus.getDefault().post(new PrivateChatMessageAddedEvent("-8"));
                                        EventBus.getDefault().post(new UnreadCountChangedEvent());
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
                                        }
                // Cleared once the loop has issued every insert, without waiting for their
                // callbacks.
                pulling = false;
                    }
                });
    }
}
