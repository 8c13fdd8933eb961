/*
 * Finishes the replace step started by SelfRedPacketStateCallback. After the old IM message is
 * deleted, it inserts a new one built from the updated history bean under the same send time,
 * clears the unread status for the chat partner and redraws the row.
 */
package com.jalvetor.mutter.ui.talk.activity;

import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.im.callback.ResultCallback;

import io.rong.imlib.RongIMClient;

class SelfRedPacketSendCallback implements ResultCallback<Boolean> {
    private final SelfRedPacketStateCallback stateCallback;

    SelfRedPacketSendCallback(SelfRedPacketStateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        ChatManager.getInstance().insertIncomingMessage(stateCallback.holder.activity.targetUserId, stateCallback.historyBean.toRedPacketMessage(), stateCallback.historyBean.sendTime, null);
        ChatManager.getInstance().clearPrivateUnreadStatus(stateCallback.holder.activity.targetUserId, null);
        stateCallback.holder.refreshRedPacketMessage(stateCallback.historyBean);
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {

    }
}
