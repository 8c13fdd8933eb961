/*
 * Builds the room screen from block fragments, places each block with ConstraintSet rules, and
 * turns RoomMicController callbacks into EventBus events or into closing the screen. createBlocks
 * creates and orders the blocks and starts the first-recharge check, layoutBlock pins each block's
 * view, and onInitialize registers the room listener and EventBus. The room id and type seen at
 * initialization are kept, and the screen closes when the controller later shows a different room,
 * or reports a kick, an error or a countdown, or when a SyncEvent arrives. Back presses close the
 * visible panel with the highest priority first, and public helpers let blocks ask about
 * ownership, admin rights, watch mode and PK state.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.base.url.UrlResolver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.event.CountFlagPair;
import com.jalvetor.mutter.event.CountToggleEvent;
import com.jalvetor.mutter.event.DismissEvent;
import com.jalvetor.mutter.event.EnterEvent;
import com.jalvetor.mutter.event.MicSeatEvent;
import com.jalvetor.mutter.event.NextEvent;
import com.jalvetor.mutter.event.RoomUserEvent;
import com.jalvetor.mutter.event.StartEvent;
import com.jalvetor.mutter.event.SyncEvent;
import com.jalvetor.mutter.login.event.ShareResultEvent;
import com.jalvetor.mutter.login.third.QqShareManager;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.room.EmojiManager;
import com.jalvetor.mutter.room.GoodsManager;
import com.jalvetor.mutter.room.PresentManager;
import com.jalvetor.mutter.room.RoomMemberManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.room.StatisticsManager;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.api.RoomRequests;
import com.jalvetor.mutter.ui.personalcenter.bean.NobleHotBean;
import com.jalvetor.mutter.ui.personalcenter.dialog.SendPopularityDialog;
import com.jalvetor.mutter.ui.present.bean.RechargeWindowBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.block.PKCreateBlock;
import com.jalvetor.mutter.ui.room.block.RoomBackgroundBlock;
import com.jalvetor.mutter.ui.room.block.RoomBeastBlock;
import com.jalvetor.mutter.ui.room.block.RoomComboBlock;
import com.jalvetor.mutter.ui.room.block.RoomContractEffectBlock;
import com.jalvetor.mutter.ui.room.block.RoomCountDownBlock;
import com.jalvetor.mutter.ui.room.block.RoomEmojiPanelBlockKt;
import com.jalvetor.mutter.ui.room.block.RoomEventBlock;
import com.jalvetor.mutter.ui.room.block.RoomFuncMenuBlock;
import com.jalvetor.mutter.ui.room.block.RoomGameBlock;
import com.jalvetor.mutter.ui.room.block.RoomGiftPanelBlock;
import com.jalvetor.mutter.ui.room.block.RoomGiftShowBlock;
import com.jalvetor.mutter.ui.room.block.RoomInfoBlock;
import com.jalvetor.mutter.ui.room.block.RoomInviteBlock;
import com.jalvetor.mutter.ui.room.block.RoomOnlineBlock;
import com.jalvetor.mutter.ui.room.block.RoomPlayerBlock;
import com.jalvetor.mutter.ui.room.block.RoomKickMenuBlock;
import com.jalvetor.mutter.ui.room.block.RoomMenuBlock;
import com.jalvetor.mutter.ui.room.block.RoomMicMenuBlock;
import com.jalvetor.mutter.ui.room.block.RoomNotificationBlock;
import com.jalvetor.mutter.ui.room.block.RoomOvenBlock;
import com.jalvetor.mutter.ui.room.block.RoomPagerBlock;
import com.jalvetor.mutter.ui.room.block.RoomPkBlock;
import com.jalvetor.mutter.ui.room.block.RoomPkInviteBlock;
import com.jalvetor.mutter.ui.room.block.RoomPkScoreBlock;
import com.jalvetor.mutter.ui.room.block.RoomPlayListBlock;
import com.jalvetor.mutter.ui.room.block.RoomRankingListBlock;
import com.jalvetor.mutter.ui.room.block.RoomSendMessageBlock;
import com.jalvetor.mutter.ui.room.block.RoomSoundAdjustBlock;
import com.jalvetor.mutter.ui.room.block.RoomTopicPanelBlock;
import com.jalvetor.mutter.ui.room.block.RoomUserBlock;
import com.jalvetor.mutter.ui.room.block.RoomUserCardBlock;
import com.jalvetor.mutter.ui.room.block.RoomUserJoinBlock;
import com.jalvetor.mutter.ui.room.block.RoomUserMoreMenuBlock;
import com.jalvetor.mutter.ui.room.dialog.WebFirstRechargeDialog;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.DateUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The block fields below are dereferenced directly in layoutBlock, hideAllBlocks and
 * onBackPressed, so createBlocks must assign every one of them except countDownBlock before those
 * run.
 */
public class RoomActivity extends DebrisActivity {

    RoomBackgroundBlock backgroundBlock;  //背景
    RoomPagerBlock pagerBlock;
    RoomInfoBlock infoBlock;    //房间信息
    RoomBeastBlock beastBlock;  //猛兽
    RoomGiftShowBlock giftShowBlock;  //礼物展示
    RoomContractEffectBlock contractEffectBlock; //动画
    RoomUserJoinBlock userJoinBlock;   //用户进场
    RoomEventBlock eventBlock;  //房间事件
    RoomSendMessageBlock sendMessageBlock;  //房间发送信息
    RoomEmojiPanelBlockKt emojiPanelBlock;  //表情面板
    RoomGiftPanelBlock giftPanelBlock;   //礼物面板
    RoomUserCardBlock userCardBlock; //点击用户弹出窗口
    RoomFuncMenuBlock funcMenuBlock;
    RoomMicMenuBlock micMenuBlock;
    RoomKickMenuBlock kickMenuBlock;
    RoomMenuBlock menuBlock;
    RoomUserMoreMenuBlock userMoreMenuBlock;
    RoomComboBlock comboBlock;
    RoomPlayListBlock playListBlock;
    RoomNotificationBlock notificationBlock;
    RoomTopicPanelBlock topicPanelBlock;
    RoomSoundAdjustBlock soundAdjustBlock;
    RoomRankingListBlock rankingListBlock;
    RoomInviteBlock inviteBlock;
    RoomUserBlock userBlock;
    PKCreateBlock pkCreateBlock;
    RoomPkInviteBlock pkInviteBlock;
    RoomPkBlock pkBlock;
    RoomPkScoreBlock pkScoreBlock;
    RoomCountDownBlock countDownBlock;//倒计时
    RoomOvenBlock ovenBlock;
    RoomGameBlock gameBlock;
    /**
     * Created on the first successful noble hot response and then reused; it stays null until that
     * response arrives.
     */
    private SendPopularityDialog popularityDialog;
    /**
     * Serves the delayed recharge dialog. onDestroy clears all its pending callbacks and then sets
     * it to null.
     */
    Handler handler = new Handler();
    /**
     * Kept as a field so the same runnable is posted to the root view on each noble hot response.
     */
    private Runnable showPopularityRunnable = () -> showPopularityDialog();
    /**
     * Snapshot of the controller's room id and type taken in onInitialize; onResume compares the
     * controller against it to find out whether the room changed.
     */
    private int roomId, roomType;

    /**
     * Records the NOBLE_POPULARITY flag before showing. popularityDialog must already exist, which
     * holds because this is only reached through showPopularityRunnable after requestNobleHot has
     * created it.
     */
    private void showPopularityDialog() {
        SharedPrefsHelper.getInstance().putBoolean("NOBLE_POPULARITY", true);
        popularityDialog.show();
    }

    /**
     * Asks the server whether the first-recharge window applies. The dialog is scheduled only when
     * the response has status 0 and the stored show time is not today.
     */
    private void requestFirstRechargeWindow() {
        RoomRequests.getRechargeWindow(new BaseObserver<RechargeWindowBean>() {
            @Override
            public void onSuccess(RechargeWindowBean rechargeWindowBean) {
                // The stored timestamp limits the dialog to one showing per day. For example, a
                // showing yesterday makes isToday false, so the dialog is scheduled again; after a
                // showing today, entering another room skips it.
                if (rechargeWindowBean != null && rechargeWindowBean.getStatus() == 0 && !DateUtils.isToday(SharedPrefsHelper.getInstance().getLong("DAY_JOIN_ROOM_FIRST_RECHARGE_SHOW_STATE"))) {
                    // Returns early for a destroyed activity, so nothing is queued on a handler
                    // that onDestroy has cleared and set to null.
                    if (ActivityUtils.isDestroyed(RoomActivity.this)) return;
                    // Waits 30000 ms, so the dialog appears 30 s after the response, provided the
                    // activity is still alive to run it.
                    handler.postDelayed(() -> showRechargeDialog(), 30000);
                }
            }

            // A failed request is ignored: no dialog and no retry.
            @Override
            public void onFailure(ApiException e) {
            }

            // Gives up when any of the five listed panels is open. In that case no timestamp is
            // saved, so the next room entry on the same day can try again.
            private void showRechargeDialog() {
                if (eventBlock != null && eventBlock.isVisible()) return;
                if (inviteBlock != null && inviteBlock.isVisible()) return;
                if (userBlock != null && userBlock.isVisible()) return;
                if (menuBlock != null && menuBlock.isVisible()) return;
                if (funcMenuBlock != null && funcMenuBlock.isVisible()) return;

                if (!ActivityUtils.isDestroyed(RoomActivity.this)) WebFirstRechargeDialog.Companion.newInstance(RoomActivity.this, UrlResolver.resolveHost("first_pay_activity")).show();
                // Saving the current time marks today as done, and the check in onSuccess then
                // skips the dialog for the rest of the day.
                SharedPrefsHelper.getInstance().putLong("DAY_JOIN_ROOM_FIRST_RECHARGE_SHOW_STATE", System.currentTimeMillis());
            }
        });
    }

    /**
     * Creates every block, keeps the ones that other methods need in fields, and returns them in
     * the list order the base activity receives.
     */
    @NonNull
    @Override
    protected List<BaseFragment2> createBlocks() {
        // Starts a GoodsManager refresh before any block exists.
        GoodsManager.getInstance().refresh(false, true);
        backgroundBlock = new RoomBackgroundBlock();
        pagerBlock = new RoomPagerBlock();
        infoBlock = new RoomInfoBlock();
        beastBlock = new RoomBeastBlock();
        userJoinBlock = new RoomUserJoinBlock();
        comboBlock = new RoomComboBlock();
        eventBlock = new RoomEventBlock();
        contractEffectBlock = new RoomContractEffectBlock();
        giftShowBlock = new RoomGiftShowBlock();
        giftPanelBlock = new RoomGiftPanelBlock();
        emojiPanelBlock = new RoomEmojiPanelBlockKt();
        sendMessageBlock = new RoomSendMessageBlock();
        playListBlock = new RoomPlayListBlock();
        funcMenuBlock = new RoomFuncMenuBlock();
        userCardBlock = new RoomUserCardBlock();
        micMenuBlock = new RoomMicMenuBlock();
        kickMenuBlock = new RoomKickMenuBlock();
        menuBlock = new RoomMenuBlock();
        userMoreMenuBlock = new RoomUserMoreMenuBlock();
        topicPanelBlock = new RoomTopicPanelBlock();
        soundAdjustBlock = new RoomSoundAdjustBlock();
        rankingListBlock = new RoomRankingListBlock();
        inviteBlock = new RoomInviteBlock();
        userBlock = new RoomUserBlock();
        notificationBlock = new RoomNotificationBlock();
        pkCreateBlock = new PKCreateBlock();
        pkInviteBlock = new RoomPkInviteBlock();
        pkBlock = new RoomPkBlock();
        pkScoreBlock = new RoomPkScoreBlock();
        gameBlock = new RoomGameBlock();
        // The countdown block exists only for the 10-mic, 9-mic and radio room types. For every
        // other type countDownBlock stays null, which is why hideAllBlocks, layoutBlock and
        // onBackPressed check it or compare against it.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS ||
                RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS ||
                RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_RADIO) {
            countDownBlock = new RoomCountDownBlock();
        }
        ovenBlock = new RoomOvenBlock();
        List<BaseFragment2> blockList = new ArrayList<>();
        blockList.add(backgroundBlock);
        blockList.add(pagerBlock);
        blockList.add(infoBlock);
        // RoomOnlineBlock and RoomPlayerBlock have no field, so layoutBlock sets no rule for them
        // and hideAllBlocks never hides them.
        blockList.add(new RoomOnlineBlock());
        blockList.add(beastBlock);
        blockList.add(userJoinBlock);
        blockList.add(comboBlock);
        blockList.add(eventBlock);
        blockList.add(contractEffectBlock);
        blockList.add(pkScoreBlock);
        blockList.add(emojiPanelBlock);
        blockList.add(playListBlock);
        blockList.add(new RoomPlayerBlock());
        blockList.add(funcMenuBlock);
        blockList.add(userCardBlock);
        blockList.add(micMenuBlock);
        blockList.add(kickMenuBlock);
        blockList.add(menuBlock);
        blockList.add(userMoreMenuBlock);
        blockList.add(notificationBlock);
        blockList.add(topicPanelBlock);
        blockList.add(soundAdjustBlock);
        blockList.add(rankingListBlock);
        blockList.add(ovenBlock);
        blockList.add(inviteBlock);
        blockList.add(userBlock);
        blockList.add(pkCreateBlock);
        blockList.add(pkInviteBlock);
        blockList.add(pkBlock);
        blockList.add(giftPanelBlock);
        // Added only when it was created above, keeping null out of the list.
        if (countDownBlock != null) blockList.add(countDownBlock);
        blockList.add(gameBlock);
        blockList.add(giftShowBlock);
        blockList.add(sendMessageBlock);

        // The recharge check starts from block creation, so it runs each time the blocks are
        // built.
        requestFirstRechargeWindow();

        return blockList;
    }


    /**
     * Called once per block with the id of that block's view. Each branch matches the block
     * against a field with equals, and a block that matches no branch gets no constraint from this
     * method.
     */
    @Override
    protected void layoutBlock(BaseFragment2 baseBlock, ConstraintSet constraintSet, int viewId) {
        if (baseBlock.equals(infoBlock)) {
            constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            // The top margin is 12 dp plus the status bar height, which keeps the info bar below
            // the status bar. For example, at 3 px per dp with a 72 px status bar, the margin is
            // 36 + 72 = 108 px.
            constraintSet.setMargin(viewId, ConstraintSet.TOP, DisplayUtils.dpToPx(12) + StatusBarUtils.getStatusBarHeight());
        }
        if (baseBlock.equals(pagerBlock)) {
            // The pager gets only a top anchor here, with no margin.
            constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        }
        if (baseBlock.equals(contractEffectBlock)) {

        }
        if (baseBlock.equals(giftShowBlock)) {

        }
        if (baseBlock.equals(userJoinBlock)) {

        }
        // Pins the combo block to the bottom-right corner, 16 dp in from the right edge and 53 dp
        // up from the bottom.
        if (baseBlock.equals(comboBlock)) {
            constraintSet.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.setMargin(viewId, ConstraintSet.RIGHT, DisplayUtils.dpToPx(16));
            constraintSet.setMargin(viewId, ConstraintSet.BOTTOM, DisplayUtils.dpToPx(53));
        }
        if (baseBlock.equals(eventBlock)) {

        }
        // The bottom panels from here on are anchored to the parent bottom only, so their
        // horizontal position comes from their own layout.
        if (baseBlock.equals(giftPanelBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        if (baseBlock.equals(emojiPanelBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        if (baseBlock.equals(sendMessageBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        if (baseBlock.equals(playListBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        // Anchored at the bottom and to both horizontal edges, so the block is centred or
        // stretched across the width, depending on its width setting.
        if (baseBlock.equals(funcMenuBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        }
        if (baseBlock.equals(userCardBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        }
        if (baseBlock.equals(micMenuBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        if (baseBlock.equals(notificationBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        if (baseBlock.equals(kickMenuBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        if (baseBlock.equals(userMoreMenuBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        if (baseBlock.equals(topicPanelBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        if (baseBlock.equals(soundAdjustBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        if (baseBlock.equals(rankingListBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        if (baseBlock.equals(inviteBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        if (baseBlock.equals(userBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        if (baseBlock.equals(pkCreateBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        // With all four sides tied to the parent, the block is centred in the screen or fills it,
        // depending on its size. The same holds for the PK and countdown blocks.
        if (baseBlock.equals(pkInviteBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        }
        if (baseBlock.equals(pkBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        }
        // Pins the score block to the bottom-end corner, 11 dp from the end edge and 65 dp above
        // the bottom.
        if (baseBlock.equals(pkScoreBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setMargin(viewId, ConstraintSet.END, DisplayUtils.dpToPx(11));
            constraintSet.setMargin(viewId, ConstraintSet.BOTTOM, DisplayUtils.dpToPx(65));
        }
        // When countDownBlock is null, a list block never matches this branch because it was never
        // added.
        if (baseBlock.equals(countDownBlock)) {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        }
        if (baseBlock.equals(ovenBlock)) {
            constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            // The top margin is 313 dp plus the status bar height, with the height converted to dp
            // and the sum converted back to pixels. For example, a 24 dp status bar gives the
            // pixel size of 337 dp.
            constraintSet.setMargin(viewId, ConstraintSet.TOP, DisplayUtils.dpToPx(313 + DisplayUtils.pxToDp(StatusBarUtils.getStatusBarHeight())));
        }

        // Uses LEFT and RIGHT instead of START and END; with all four sides tied to the parent,
        // the game block covers the whole screen.
        if (baseBlock.equals(gameBlock)) {
            constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(viewId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        }

    }

    @Override
    protected boolean hasToolbar() {
        // The room screen is built without a toolbar.
        return false;
    }


    @Override
    protected void onInitialize() {
        // Keeps the screen awake while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The listener added here is removed in onDestroy, so room callbacks reach this activity
        // only while it exists.
        RoomMicController.getInstance().addListener(roomListener);
        // The id and type read here are the ones onResume checks against later.
        roomId = RoomMicController.getInstance().getRoomId();
        roomType = RoomMicController.getInstance().getRoomType();

        StatisticsManager.getInstance().trackEvent("room");
        registerEventBus();

    }

    @Override
    protected void hideAllBlocks() {
        sendMessageBlock.hide(false);
        eventBlock.hide(false);
        emojiPanelBlock.hide(false);
        giftPanelBlock.hide(false);
        userCardBlock.hide(false);
        funcMenuBlock.hide(false);
        micMenuBlock.hide(false);
        kickMenuBlock.hide(false);
        menuBlock.hide(false);
        userMoreMenuBlock.hide(false);
        playListBlock.hide(false);
        notificationBlock.hide(false);
        topicPanelBlock.hide(false);
        soundAdjustBlock.hide(false);
        rankingListBlock.hide(false);
        inviteBlock.hide(false);
        userBlock.hide(false);
        comboBlock.hide(false);
        pkCreateBlock.hide(false);
        pkInviteBlock.hide(false);
        pkBlock.hide(false);
        pkScoreBlock.hide(false);
        // Checked because countDownBlock exists only for some room types.
        if (countDownBlock != null) {
            countDownBlock.hide(false);
        }
        gameBlock.hide(false);
    }

    /**
     * Turns controller callbacks into EventBus events that the blocks subscribe to, or closes the
     * activity.
     */
    private RoomMicController.RoomListener roomListener = new RoomMicController.RoomListener() {
        @Override
        public void onMicStopped() {
            ToastHelper.showResShort(R.string.room_toast_stop_speak);
            // After the toast, DismissEvent tells subscribed blocks that the user's mic was
            // stopped. The seat refresh below does the same.
            EventBus.getDefault().post(new DismissEvent());
        }

        @Override
        public void onMicsRefreshed() {
            ToastHelper.showResShort(R.string.room_toast_refresh_seat);
            EventBus.getDefault().post(new DismissEvent());
        }

        @Override
        public void onMicUpdated(Mic mic, int index, int what) {

            // Passes the mic, its seat index and the update code on unchanged in one MicSeatEvent.
            EventBus.getDefault().post(new MicSeatEvent(mic, index, what));
        }

        @Override
        public void onRoomChanged(Room room) {

        }

        @Override
        public void onRoomInfoUpdated(UserInfo userInfo, Room room) {
            EventBus.getDefault().post(new RoomUserEvent(userInfo, room));
        }

        @Override
        public void onRoomKicked() {
            // Being kicked closes the screen without a toast, unlike a room error.
            finish();
        }

        @Override
        public void onRoomError() {
            ToastHelper.showResShort(R.string.toast_room_closed);
            finish();
        }

        @Override
        public void onRoomExited(boolean userActive) {
            // Nothing to do here: the exit is started by this activity or followed by
            // onRoomKicked / onRoomError, which close it.
        }

        @Override
        public void onMicVolume(int index, boolean isMute) {
            // Relays a seat's mute state as a CountToggleEvent keyed by seat index.
            EventBus.getDefault().post(new CountToggleEvent(index, isMute));
        }

        @Override
        public void onSpeaking(int index, boolean isSpeaking) {
            // Relays a seat's speaking state as a CountFlagPair keyed by seat index.
            EventBus.getDefault().post(new CountFlagPair(index, isSpeaking));
        }

        @Override
        public void onCountdown(long seconds) {
            // The value is divided by 1000 before it goes into the room_toast_close text, so 30000
            // shows as "30". The activity finishes right after the toast.
            ToastHelper.showShort(String.format(getResources().getString(R.string.room_toast_close), seconds / 1000 + ""));
            finish();
        }
    };

    /**
     * 根据ID获取表情
     *
     * @param accountId ID
     * @return 表情
     */
    public Emoj getEmoji(int accountId) {
        // Looks up the emoji in EmojiManager by the given id.
        return EmojiManager.getInstance().findEmoji(accountId);
    }

    public PresentInfo getPresentInfo(int giftId) {
        // Looks up the gift in PresentManager by gift id.
        return PresentManager.getInstance().getPresent(giftId);
    }

    /**
     * 自己是房间主
     *
     * @return true-是， false-否
     */
    public boolean isCurrentUserRoomOwner() {
        // With no logged-in user the uid becomes 0, which is then compared with the room owner's
        // uid.
        int uid = LoginManager.getInstance().getUser() == null ? 0 : LoginManager.getInstance().getUser().uid;
        return isRoomOwner(uid);
    }

    /**
     * @param uid 用户ID
     * @return true-是， false-否
     */
    public boolean isRoomOwner(int uid) {
        Room room = RoomMicController.getInstance().getRoom();
        // Without a current room, no one counts as owner.
        if (room == null) {
            return false;
        }
        return RoomMicController.getInstance().getRoom().getUid() == uid;
    }

    /**
     * Inspectors (the special role that watches rooms) see the room in watch mode.
     */
    public boolean isWatchMode() {
        return CommonUtils.isSpecialRole();
    }

    /**
     * The room owner and the room's admins get the full function menu.
     */
    public boolean isFullMenuEnabled() {
        // Admin membership is checked through RoomMemberManager.
        return isCurrentUserRoomOwner() || RoomMemberManager.isCurrentUserInMembers();
    }

    /**
     * The room owner and the room's admins may move the talk topic on.
     */
    public boolean canSwitchTopic() {
        return isCurrentUserRoomOwner() || RoomMemberManager.isCurrentUserInMembers();
    }

    /**
     * True when the current PK has no other room to enter: no PK, or the PK's other room is this
     * one.
     */
    public boolean isOwnPkRoom() {
        RoomPkInfo pkInfo = RoomMicController.getInstance().getPkInfo();
        // A toRoomId of 0 also counts as having no other room, just like a missing pkInfo.
        return pkInfo == null || pkInfo.getToRoomId() == 0 || pkInfo.getToRoomId() == RoomMicController.getInstance().getRoomId();
    }

    /**
     * Detaching the listener stops the controller from calling finish or posting events for a
     * destroyed activity. fireLocked is reset to false, and every pending handler callback,
     * including the 30 s recharge dialog, is dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RoomMicController.getInstance().removeListener(roomListener);
        RoomMicController.getInstance().fireLocked = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * If the controller moved to another room or room type while this screen was paused, the
     * screen closes. EnterEvent is posted on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (roomId != RoomMicController.getInstance().getRoomId()
                || roomType != RoomMicController.getInstance().getRoomType()) {
            finish();
        }
        EventBus.getDefault().post(new EnterEvent());
    }

    @Override
    protected boolean isFloatingEnabled() {
        return false;
    }

    /**
     * Closes the visible panel with the highest priority, in the order of the checks below. The
     * activity itself goes back only when none of them is visible.
     */
    @Override
    public void onBackPressed() {
        if (gameBlock.isVisible()) {
            gameBlock.hideAnimated();
        } else if (eventBlock.isVisible()) {
            // For the event block, the activity hides nothing directly; it posts EnterEvent and
            // StartEvent for subscribers to handle.
            EventBus.getDefault().post(new EnterEvent());
            EventBus.getDefault().post(new StartEvent());
        } else if (inviteBlock != null && inviteBlock.isVisible()) {
            inviteBlock.hideAnimated();
        } else if (userBlock != null && userBlock.isVisible()) {
            userBlock.hideAnimated();
        } else if (menuBlock != null && menuBlock.isVisible()) {
            menuBlock.hideAnimated();
        } else if (funcMenuBlock != null && funcMenuBlock.isVisible()) {
            funcMenuBlock.hideAnimated();
        } else if (pkBlock != null && pkBlock.isVisible()) {
            // The PK block is packed up rather than hidden.
            pkBlock.packUp();
        } else if (countDownBlock != null && countDownBlock.isVisible()) {
            countDownBlock.hideAnimated();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each NextEvent starts a noble hot request on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NextEvent mEvent) {
        requestNobleHot();
    }

    private void requestNobleHot() {
        // No new request is made while the popularity dialog is on screen.
        if (popularityDialog != null && popularityDialog.isShowing()) return;
        RoomApi.getNobleHot(roomId, new BaseObserver<NobleHotBean>() {
            @Override
            public void onSuccess(NobleHotBean data) {
                if (ActivityUtils.isDestroyed(RoomActivity.this)) return;
                // The dialog is created once and reused, and each response updates its noble info.
                if (popularityDialog == null) popularityDialog = new SendPopularityDialog(RoomActivity.this, roomId);
                popularityDialog.updateNobleInfo(data);
                // Showing is posted to the root view, so it happens on a later pass of the main
                // thread and also sets the NOBLE_POPULARITY flag.
                mRootView.post(showPopularityRunnable);
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });
    }

    /**
     * A SyncEvent always closes the room screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncEvent mEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareResultEvent mEvent) {
        // The toast is shown only when QqShareManager.shareFlag is 1. A successful share resets
        // the flag to 0; a failed one leaves it at 1.
        if (QqShareManager.shareFlag == 1) {
            if (mEvent.success) {
                ToastHelper.showLong(CommonUtils.getString(R.string.share_success));
                QqShareManager.shareFlag = 0;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is passed to the Tencent SDK, with QqShareManager's instance as
        // the listener; every result still goes to super afterwards.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QqShareManager.getInstance());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides (false) or shows again (true) the room's bottom bar, the toolbar block of the
     * RoomHomeFragment page. RoomSendMessageBlock hides it while the message input is open.
     */
    public void setBottomBarVisible(boolean visible) {
        // Scans the activity's top-level fragments only, not nested child fragments. If no
        // RoomHomeFragment is attached, the call does nothing.
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.jalvetor.mutter.ui.room.fragment.RoomHomeFragment) {
                ((com.jalvetor.mutter.ui.room.fragment.RoomHomeFragment) fragment).setToolbarVisible(visible);
            }
        }
    }
}
