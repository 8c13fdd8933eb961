/*
 * Receives the current state of a red packet sent by the other side. It either redraws the row
 * with that state or, when the state is 1, asks giftSender to open the packet by its drawKey.
 */
package com.jalvetor.mutter.ui.talk.activity;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.IsGetRedPacketBean;

class OtherRedPacketStateCallback extends BaseObserver<IsGetRedPacketBean> {
    final TalkActivity.OtherMessageHolder holder;
    final CustomTalkHistoryBean historyBean;

    OtherRedPacketStateCallback(TalkActivity.OtherMessageHolder holder, CustomTalkHistoryBean historyBean) {
        this.holder = holder;
        this.historyBean = historyBean;
    }

    @Override
    public void onFailure(ApiException e) {
        holder.activity.onSendError(e.getCode(), 2, e.getDetail());
    }

    @Override
    public void onSuccess(IsGetRedPacketBean isGetRedPacketBean) {
        // Only state 1 leads to the open request. Any other value, such as 2, is just drawn on the
        // row.
        if (isGetRedPacketBean.getState() != 1) {
            holder.updateRedPacketState(isGetRedPacketBean.getState(), historyBean);
        } else {
            holder.activity.giftSender.fetchRedPacket(historyBean.drawKey, new OtherRedPacketOpenCallback(this));
        }
    }
}
