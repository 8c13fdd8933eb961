/*
 * Checks the server state of a red packet the user sent, showing a waiting toast while that state
 * is 1. If the stored state was 1 and the server now reports another value, the bean takes the new
 * state and its IM message is deleted; SelfRedPacketSendCallback then inserts the message again.
 */
package com.jalvetor.mutter.ui.talk.activity;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;
import com.jalvetor.mutter.utils.ToastHelper;

class SelfRedPacketStateCallback extends BaseObserver<IsGetRedPacketBean> {
    final TalkActivity.SelfMessageHolder holder;
    final CustomTalkHistoryBean historyBean;

    SelfRedPacketStateCallback(TalkActivity.SelfMessageHolder holder, CustomTalkHistoryBean historyBean) {
        this.holder = holder;
        this.historyBean = historyBean;
    }

    @Override
    public void onFailure(ApiException e) {
        holder.activity.onSendError(e.getCode(), 2, e.getDetail());
    }

    @Override
    public void onSuccess(IsGetRedPacketBean isGetRedPacketBean) {
        if (isGetRedPacketBean.getState() == 1) {
            ToastHelper.showShort("等待对方领取");
        }
        // Example: stored 1 and server 2 replaces the message. Stored 1 and server 1, or stored 2
        // and server 3, leaves it as is.
        if (isGetRedPacketBean.getState() != historyBean.state && historyBean.state == 1) {
            historyBean.state = isGetRedPacketBean.getState();
            // 状态已变化：删除旧消息，成功后按新状态重新插入
            ChatManager.getInstance().deleteMessageById(historyBean.rongCloudMessageId, new SelfRedPacketSendCallback(this));
        }


    }
}
