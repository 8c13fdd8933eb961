/*
 * Turns gift activity in the room into animations by queuing entries on a GiftShowPreView. Server
 * messages for draws, batch sends and lucky goods are resolved to PresentInfo or AgreementInfo.
 * They are skipped when the logged-in user sent them or when they cannot be resolved.
 * BagGiftEvent, AgreementEvent and GiftSentEvent2 are queued as they arrive. Track margins follow
 * PK score events, SizePair events resume the queues, and the queues are cleared when the view is
 * destroyed.
 */
package com.jalvetor.mutter.ui.room.block;

import butterknife.BindView;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchSendMessage;
import com.jalvetor.mutter.manage.api.message.room.GoodsDrawMessage;
import com.jalvetor.mutter.manage.api.message.room.GoodsGiftMessage;
import com.jalvetor.mutter.manage.api.message.system.LuckGoodsMessage;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.event.AgreementEvent;
import com.jalvetor.mutter.event.BagGiftEvent;
import com.jalvetor.mutter.event.GiftSentEvent2;
import com.jalvetor.mutter.event.PkScoreEvent;
import com.jalvetor.mutter.event.SizePair;
import com.jalvetor.mutter.room.AgreementManager;
import com.jalvetor.mutter.room.PresentManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.present.view.GiftShowPreView;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼物显示 block
 */
public class RoomGiftShowBlock extends BaseFragment2<RoomActivity> {

  @BindView(R.id.anim_pre_gift) GiftShowPreView mGifShowView;

  @Override protected int getLayoutId() {
    return R.layout.block_room_gift_show;
  }

  @Override protected void loadData() {
    mGifShowView.updateTrackMargins();
    register();
  }

  @Override public void onDestroyView() {
    // Clears the pending animations so that nothing stays queued once the view goes away.
    mGifShowView.clearQueues();
    super.onDestroyView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(PkScoreEvent event) {
    mGifShowView.updateTrackMargins();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GoodsDrawMessage message) {
    // Draws sent by the logged-in user are skipped; every other draw needs a resolved goods id and
    // both users.
    if (message.userId != LoginManager.getInstance().getUid()) {
      PresentInfo giftInfo = getActivity().getPresentInfo(message.goodsId);
      if (giftInfo != null && message.getUserInfo() != null && message.getToUserInfo() != null) {
        // With a positive sendTimesId the count shown is goodsNum × sendTimes, e.g. 5 × 3 = 15;
        // otherwise it is just goodsNum.
        mGifShowView.enqueueGift(message.getUserInfo(), message.getToUserInfo(), giftInfo,
            message.sendTimesId > 0 ? message.goodsNum * message.sendTimes : message.goodsNum,
            message.sendTimesId, false, true);
      } else {
        // A goods id that is not a present falls back to the agreement table and shows a contract
        // animation; an id that is neither shows nothing.
        AgreementInfo agreement = AgreementManager.getInstance().getAgreementByGoodsId(message.goodsId);
        if (agreement != null && message.getUserInfo() != null && message.getToUserInfo() !=
            null) {
          mGifShowView.enqueueAgreementGift(message.getUserInfo(), message.getToUserInfo(), agreement);
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LuckGoodsMessage luckGoodsMsg) {
    // Drops messages that are null, have a non-positive room id, or belong to another room.
    if (luckGoodsMsg == null || luckGoodsMsg.roomId <= 0 ||
        luckGoodsMsg.roomId != RoomMicController.getInstance().getRoomId()) {
      return;
    }
    Map<String, List<BoxGiftBean>> luckGoods = luckGoodsMsg.luckGoods;
    if (luckGoods == null || luckGoods.isEmpty()) {
      return;
    }
    // Removes duplicates by goods id across every key of the map, so only the first gift seen for
    // each goods id is animated. An id is marked even when it has no PresentInfo, so later entries
    // with that id are skipped as well.
    Set<Object> cache = new HashSet<>();
    for (String key : luckGoodsMsg.luckGoods.keySet()) {
      List<BoxGiftBean> list = luckGoodsMsg.luckGoods.get(key);
      if (list == null || list.isEmpty()) {
        continue;
      }
      for (BoxGiftBean gift: list) {
        if (cache.contains(gift.getGoodsId())) {
          continue;
        }

        cache.add(gift.getGoodsId());
        PresentInfo giftInfo = getActivity().getPresentInfo(gift.getGoodsId());
        if (giftInfo == null) {
          continue;
        }
        // The message carries flat user fields, so the sender and receiver are rebuilt as UserInfo
        // objects.
        UserInfo fromUser = new UserInfo();
        fromUser.setUid(gift.getUserId());
        fromUser.setAvatar(gift.getUserPic());
        fromUser.setUserName(gift.getUserName());

        UserInfo toUser = new UserInfo();
        toUser.setUid(gift.getToUserId());
        toUser.setAvatar(gift.getToUserPic());
        toUser.setUserName(gift.getToUserName());

        // Changes the PresentInfo returned by getPresentInfo before it is queued.
        giftInfo.setGoodsPallet(0);
        // Grade 2 gifts always show a count of 1; other grades use the entry's goods number.
        int goodsNum = giftInfo.getGiftGrade() != 2 ? gift.getGoodsNum() : 1;
        mGifShowView.enqueueGift(fromUser, toUser, giftInfo, goodsNum, 0,
            false, false);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GiftBatchSendMessage message) {
    // Same self-filter and count rule as draws, with the recipient list turned into an array for
    // enqueueGifts.
    if (message.userId != LoginManager.getInstance().getUid()) {
      PresentInfo giftInfo = getActivity().getPresentInfo(message.goodsId);
      if (giftInfo != null && message.getUser() != null && message.getToUsers() != null) {
        mGifShowView.enqueueGifts(message.getUser(), message.getToUsers().toArray(new UserInfo[0]), giftInfo,
            message.sendTimesId > 0 ? message.goodsNum * message.sendTimes : message.goodsNum,
            message.sendTimesId, message.isHide);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GoodsGiftMessage message) {
    //首先判断自己是否屏蔽幸运礼物，设置-房间礼物动画
    if (SharedPrefsHelper.getInstance().getBooleanOrDefault("IS_SHOW_ROOM_GIFT_ANIMATION"+ RoomMicController.getInstance().getRoomId(), true)){
      // The preference key is built from the room id and defaults to true. This handler resolves
      // the present through PresentManager and always counts goodsNum × sendTimes, with no
      // sendTimesId check.
      PresentInfo giftInfo = PresentManager.getInstance().getPresent(message.goodsId);
      if (giftInfo != null) {
        mGifShowView.enqueuePendingGift(message.goodsId,
            message.goodsNum * message.sendTimes, giftInfo.getGiftGrade());
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(BagGiftEvent event) {
    // Local events are queued as they are, with no self-filter and no null checks.
    mGifShowView.enqueueGift(event.fromUser, event.targetUser, event.present,
        event.sendTimesId > 0 ? event.count * event.sendTimes : event.count, event.sendTimesId, false, true);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AgreementEvent event) {
    mGifShowView.enqueueAgreementGift(event.fromUser, event.toUser, event.agreement);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GiftSentEvent2 event) {
    mGifShowView.enqueueGifts(event.fromUser, event.targetUsers.toArray(new UserInfo[0]), event.present,
        event.sendTimesId > 0 ? event.count * event.sendTimes : event.count, event.sendTimesId, event.hidden);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SizePair size) {
    mGifShowView.resumeQueues(size.getWidth(), size.hashCode());
  }

}
