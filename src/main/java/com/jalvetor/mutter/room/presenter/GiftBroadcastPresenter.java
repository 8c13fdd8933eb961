/*
 * Turns gift activity into present-count updates for PresentView. Each handler looks up a count
 * for each receiver through model.getPresentCount by uid, and forwards only nonzero counts
 * together with the gift. Local send events already carry the PresentInfo. Room messages carry
 * only a goodsId, which is resolved through model.getPresent, and they are dropped when the
 * logged-in user sent them.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.contract.NoOpUserListener;
import com.jalvetor.mutter.contract.PresentProvider;
import com.jalvetor.mutter.contract.PresentView;
import com.jalvetor.mutter.event.BagGiftEvent;
import com.jalvetor.mutter.event.GiftSentEvent2;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchSendMessage;
import com.jalvetor.mutter.manage.api.message.room.GoodsDrawMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.model.PresentModel;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftBroadcastPresenter extends BasePresenter<PresentView> implements NoOpUserListener {
    //获取接口层
    PresentProvider model = new PresentModel();

    public GiftBroadcastPresenter() {
        EventBusUtils.register(this);
    }

    /**
     * 单发礼物事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BagGiftEvent event) {
        // A count of 0 means nothing is forwarded for this receiver.
        int res = model.getPresentCount(event.targetUser.getUid());
        //触发UI的改变
        if(res != 0) notifyViews(view -> view.onPresentSent(res, event.present));
    }

    /**
     * 群发礼物事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftSentEvent2 event) {
        // One view call per receiver whose count is nonzero; receivers with counts 2, 0 and 5 give
        // two calls.
        for (UserInfo userInfo : event.targetUsers) {
            int res = model.getPresentCount(userInfo.getUid());
            if(res != 0) notifyViews(view -> view.onPresentSent(res, event.present));
        }
    }

    /**
     * 抽奖礼物消息监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsDrawMessage message) {
        // Gifts sent by the logged-in user are ignored here; only other senders' gifts are
        // handled.
        if (message.userId == LoginManager.getInstance().getUser().uid) {
            return;
        }
        // A goodsId the model cannot resolve produces no update.
        PresentInfo present = model.getPresent(message.goodsId);
        if (present == null)
            return;
        if(message.getToUserInfo() == null) return;
        int res = model.getPresentCount(message.getToUserInfo().getUid());
        //触发UI的改变
        if (res != 0) notifyViews(view -> view.onPresentSent(res, present));
    }

    /**
     * Batch room message; it uses the same sender and goods filters as the single message, then
     * checks each receiver's count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftBatchSendMessage message) {
        if (message.userId == LoginManager.getInstance().getUser().uid) {
            return;
        }
        PresentInfo present = model.getPresent(message.goodsId);
        if (present == null)
            return;

        for (UserInfo info : message.getToUsers()) {
            int res = model.getPresentCount(info.getUid());
            //触发UI的改变
            if (res != 0) notifyViews(view -> view.onPresentSent(res, present));
        }
    }
}
