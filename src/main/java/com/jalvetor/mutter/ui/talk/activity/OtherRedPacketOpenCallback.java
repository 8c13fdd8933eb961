/*
 * Handles the reply to an open request for a red packet from the other user;
 * OtherRedPacketStateCallback sends that request only when the packet state is 1. The holder and
 * history bean are read through that callback. On success the row is set to state 2, a dialog
 * shows the returned coin amount and the goods count is refreshed.
 */
package com.jalvetor.mutter.ui.talk.activity;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean;
import com.jalvetor.mutter.ui.talk.dialog.OpenGiftDialog;
import com.jalvetor.mutter.utils.ToastHelper;

class OtherRedPacketOpenCallback extends BaseObserver<RedPacketBean> {
    private final OtherRedPacketStateCallback stateCallback;

    OtherRedPacketOpenCallback(OtherRedPacketStateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    @Override
    public void onFailure(ApiException e) {
        // Codes 220001 and 220002 each get a fixed toast and skip onSendError; every other code
        // goes to onSendError with the fixed value 2.
        if (e.getCode() == 220001) {
            ToastHelper.showShort("红包已领取");
        } else if (e.getCode() == 220002) {
            ToastHelper.showShort("红包已过期");
        } else {
            stateCallback.holder.activity.onSendError(e.getCode(), 2, e.getDetail());
        }
    }

    @Override
    public void onSuccess(RedPacketBean redPacketBean) {
        stateCallback.holder.updateRedPacketState(2, stateCallback.historyBean);
        OpenGiftDialog openGiftDialog = new OpenGiftDialog(stateCallback.holder.activity);
        openGiftDialog.setCoin(redPacketBean.getCoin());
        openGiftDialog.show();
        GoodsNumManager.getInstance().refreshGoods();
    }
}
