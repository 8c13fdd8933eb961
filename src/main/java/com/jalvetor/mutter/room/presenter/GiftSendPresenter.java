/*
 * Remembers the last gift send so the combo action can repeat it. A BagGiftEvent or GiftSentEvent2
 * with a positive sendTimesId stores the gift, count, mode, anonymity flag and receiver(s), then
 * shows the combo; any other sendTimesId hides it. sendGift replays the stored send through the
 * single or batch API. On success it refreshes goods counts and level config and posts a fresh
 * event, which comes back to this presenter and replaces sendId. RoomUserMessage events remove
 * matching receivers. sendGift needs an event with a positive id first, or it reports error -9.
 */
package com.jalvetor.mutter.room.presenter;

import com.jalvetor.mutter.balance.GoodsNumManager;
import com.jalvetor.mutter.balance.LevelDataLoader;
import com.jalvetor.mutter.core.BasePresenter;
import com.jalvetor.mutter.contract.GiftGiveApi;
import com.jalvetor.mutter.module.room.contract.ComboView;
import com.jalvetor.mutter.event.BagGiftEvent;
import com.jalvetor.mutter.event.GiftSentEvent2;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.manage.api.bean.GiftGiveRespBean;
import com.jalvetor.mutter.manage.api.message.room.RoomUserMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.room.GoodsManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.model.GiftGiveModel;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftSendPresenter extends BasePresenter<ComboView> {
    GiftGiveApi giftModel = new GiftGiveModel();

    public PresentInfo present; //礼物信息
    private int count;  //送礼数量
    public int sendMode;   //送出背包礼物或金币礼物
    private UserInfo targetUser; //送礼目标用户
    /**
     * Copied from the last event's sendTimesId; a value above zero is what allows sendGift to
     * send.
     */
    private long sendId; //送礼标识
    private boolean anonymous; //是否匿名送礼

    /**
     * Set by whichever send event arrived last, even when that event hid the combo.
     */
    private boolean isBatch; //是否是群发礼物
    private UserInfo[] targetUsers;
    /**
     * Set only from GiftSentEvent2 and passed only to the batch request.
     */
    private boolean hidden;

    public GiftSendPresenter() {
        EventBusUtils.register(this);
    }

    /**
     * Reports error code -9 with the current sendMode, like the two helpers below.
     */
    private void notifyNoReceiver(ComboView view) {
        view.onPresentError(-9, sendMode);
    }

    private void notifyNoTargetUser(ComboView view) {
        view.onPresentError(-9, sendMode);
    }

    private void notifyNoGoods(ComboView view) {
        view.onPresentError(-9, sendMode);
    }

    /**
     * 单发礼物
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BagGiftEvent event) {
        // When the combo is hidden, the earlier gift fields are kept, but isBatch still switches
        // to single below.
        if (event.sendTimesId > 0) {
            sendId = event.sendTimesId;
            targetUser = event.targetUser;
            present = event.present;
            count = event.count;
            sendMode = event.sendMode;
            anonymous = event.anonymous;
            notifyViews(view -> view.onComboShown());
        }else{
            notifyViews(view -> view.hideCombo());
        }
        isBatch = false;
    }

    /**
     * 发送礼物的行为
     */
    public void sendGift() {
        // No usable send id gives notifyNoGoods; an empty batch list gives notifyNoReceiver; a
        // missing single target gives notifyNoTargetUser.
        if (sendId > 0) {
            if (isBatch) {
                if (null != targetUsers && targetUsers.length > 0) {
                    // Mode 1 sends the present's goodsSendId and other modes send its goodsId. The
                    // stored sendId ties this request to the earlier send.
                    giftModel.sendGiftToMany(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), sendMode == 1 ? present.getGoodsSendId() : present.getGoodsId(), count, sendMode, anonymous, UserInfo.BuildSelf(), targetUsers, sendId, hidden, new BaseObserver<GiftGiveRespBean>() {
                        private void sendError(ApiException e, ComboView view) {
                            view.onPresentError(e.getCode(), sendMode);
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            notifyViews(view -> sendError(e, view));
                        }

                        @Override
                        public void onSuccess(GiftGiveRespBean data) {
                            // With no response body nothing is refreshed and no event is posted,
                            // so the combo keeps the old sendId.
                            if (null == data) { //拦截处理
                                return;
                            }
                            LevelDataLoader.instance.fetchLevelConfig();
                            // In mode 1 only a type-100 goods count is saved, and only when
                            // goodsNumInfo is present; other modes update GoodsManager by goods
                            // id.
                            if (sendMode == 1) {
                                if (data.getGoodsNumInfo() != null && data.getGoodsNumInfo().getType() == 100){
                                    GoodsNumManager.getInstance().setType100Num(data.getGoodsNumInfo().getNum());
                                }
                            } else {
                                GoodsManager.getInstance().updateGoodsNum(data.getGoodsNumInfo().getId(), data.getGoodsNumInfo().getNum());
                            }

                            UserInfo fromUser = UserInfo.BuildSelf();

                            // The sender built for the posted event goes through
                            // BuildSelfGiftInvisible first.
                            UserInfo.BuildSelfGiftInvisible(fromUser);

                            // This event comes back to onEvent(GiftSentEvent2) below, which stores
                            // the response's sendTimesId as the next sendId.
                            // GiftBroadcastPresenter also receives it.
                            EventBus.getDefault().post(new GiftSentEvent2(fromUser, Arrays.asList(targetUsers), present, count, sendMode,
                                    anonymous, data.getSendTimesId(), data.getSendTimes(), hidden));

                            // Each receiver gains price times count; price 10 and count 3 add 30
                            // to every receiver.
                            for (UserInfo userInfo : targetUsers) {
                                FriendManager2.getInstance().addIntegral(userInfo.getUid(), present.getPrice() * count);
                            }
                        }
                    });
                } else {
                    notifyViews(view -> notifyNoReceiver(view));
                }
            } else {
                if (null != targetUser) {
                    // Single-target path; unlike the batch call it passes no hidden flag.
                    giftModel.sendGiftToOne(RoomMicController.getInstance().getRoomId(), RoomMicController.getInstance().getRoomType(), sendMode == 1 ? present.getGoodsSendId() : present.getGoodsId(), count, sendMode, anonymous, UserInfo.BuildSelf(), targetUser, sendId, new BaseObserver<GiftGiveRespBean>() {
                        private void sendError(ApiException e, ComboView view) {
                            view.onPresentError(e.getCode(), sendMode);
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            notifyViews(view -> sendError(e, view));
                        }

                        @Override
                        public void onSuccess(GiftGiveRespBean data) {
                            if (null == data) { //拦截处理
                                return;
                            }
                            LevelDataLoader.instance.fetchLevelConfig();
                            if (sendMode == 1) {
                                if (data.getGoodsNumInfo() != null && data.getGoodsNumInfo().getType() == 100){
                                    GoodsNumManager.getInstance().setType100Num(data.getGoodsNumInfo().getNum());
                                }
                            } else {
                                GoodsManager.getInstance().updateGoodsNum(data.getGoodsNumInfo().getId(), data.getGoodsNumInfo().getNum());
                            }
                            UserInfo fromUser = UserInfo.BuildSelf();
                            UserInfo.BuildSelfGiftInvisible(fromUser);

                            // The posted BagGiftEvent comes back to onEvent(BagGiftEvent) and
                            // refreshes sendId and the stored gift fields.
                            EventBus.getDefault().post(new BagGiftEvent(fromUser, targetUser, present, count, sendMode,
                                    anonymous, data.getSendTimesId(), data.getSendTimes()));
                            // targetUser is read again when the response arrives, and a
                            // RoomUserMessage may have cleared it after the request went out.
                            if (null != targetUser) {
                                FriendManager2.getInstance().addIntegral(targetUser.getUid(), present.getPrice() * count);
                            }
                        }
                    });
                } else {
                    notifyViews(view -> notifyNoTargetUser(view));
                }
            }
        } else {
            notifyViews(view -> notifyNoGoods(view));
        }
    }

    /**
     * 群发礼物
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftSentEvent2 event) {
        if (event.sendTimesId > 0) {
            sendId = event.sendTimesId;
            // A null list becomes an empty array, so the next sendGift reports no receiver.
            targetUsers = event.targetUsers == null ? new UserInfo[0] : event.targetUsers.toArray(new UserInfo[0]);
            present = event.present;
            count = event.count;
            sendMode = event.sendMode;
            anonymous = event.anonymous;
            notifyViews(view -> view.onComboShown());
        }else{
            notifyViews(view -> view.hideCombo());
        }
        isBatch = true;
        // hidden follows every batch event, including ones that hide the combo.
        hidden = event.hidden;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserMessage message) {
        // Returns when there is nothing to update: no receiver list in batch mode, or no single
        // target otherwise.
        if (isBatch ? null == targetUsers : null == targetUser) return;

        if (isBatch) {
            // Copied into an ArrayList because the fixed-size list from Arrays.asList does not
            // support remove.
            List<UserInfo> userInfos = new ArrayList<>(Arrays.asList(targetUsers));
            // contains and remove match the message's user through UserInfo.equals.
            if (userInfos.contains(message.userInfo)) {
                userInfos.remove(message.userInfo);
                targetUsers = userInfos.toArray(new UserInfo[0]);
                // Removing the last receiver ends the combo through onRequestFinished.
                if (targetUsers.length <= 0) {
                    notifyViews(view -> view.onRequestFinished());
                }
            }
        } else {
            // In single mode the match uses the message's userId against the stored target's uid.
            if (message.userId == targetUser.getUid()) {
                targetUser = null;
                notifyViews(view -> view.onRequestFinished());
            }
        }
    }

}
