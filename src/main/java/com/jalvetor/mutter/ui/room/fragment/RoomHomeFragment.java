/*
 * Builds the room screen from many independent block modules and positions them with ConstraintSet
 * rules. createModules reads the room type from the RoomMicController singleton and the cached
 * ConfigBean. It picks one mic-seat block for that type and adds the PK entrance, team-setup and
 * omiai tip blocks only for certain types, storing each block in a field. applyConstraints matches
 * the fragment it is handed against those fields and anchors it to the parent or to another
 * block's root id, so createModules must run first. afterInit hides the topic card and red-pack
 * panel, and setToolbarVisible toggles the toolbar later.
 */
package com.jalvetor.mutter.ui.room.fragment;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jalvetor.mutter.base.block.BaseFragment2;
import com.jalvetor.mutter.base.fragment.DebrisFragment;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.block.BaseMicsBlock;
import com.jalvetor.mutter.ui.room.block.FishingEntryBlock;
import com.jalvetor.mutter.ui.room.block.FloatBlock;
import com.jalvetor.mutter.ui.room.block.PkEntranceBlock;
import com.jalvetor.mutter.ui.room.block.PkReceiverCountdownBlock;
import com.jalvetor.mutter.ui.room.block.PkSponsorCountdownBlock;
import com.jalvetor.mutter.ui.room.block.RoomBannerBlock;
import com.jalvetor.mutter.ui.room.block.RoomBannerPresenter;
import com.jalvetor.mutter.ui.room.block.RoomCooperativeCombatBlock;
import com.jalvetor.mutter.ui.room.block.RoomCooperativeCombatBlock01;
import com.jalvetor.mutter.ui.room.block.RoomGiftBlock;
import com.jalvetor.mutter.ui.room.block.RoomInfoExtraBlock;
import com.jalvetor.mutter.ui.room.block.RoomJumpLucyButtomBlock;
import com.jalvetor.mutter.ui.room.block.RoomMessageListBlock;
import com.jalvetor.mutter.ui.room.block.RoomMics9Block;
import com.jalvetor.mutter.ui.room.block.RoomMicsBlock;
import com.jalvetor.mutter.ui.room.block.RoomMountEffectBlock;
import com.jalvetor.mutter.ui.room.block.RoomOmiaiBlock;
import com.jalvetor.mutter.ui.room.block.RoomPlayingGameBlock;
import com.jalvetor.mutter.ui.room.block.RoomQRCodeBlock;
import com.jalvetor.mutter.ui.room.block.RoomRadioMicsBlock;
import com.jalvetor.mutter.ui.room.block.RoomRedJoinBlock;
import com.jalvetor.mutter.ui.room.block.RoomRedPackBlock;
import com.jalvetor.mutter.ui.room.block.RoomToolbarBlock;
import com.jalvetor.mutter.ui.room.block.RoomTopicCardBlock;
import com.jalvetor.mutter.ui.room.block.SetTeamBlock;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DESC : 房间首页
 */
public class RoomHomeFragment extends DebrisFragment<RoomActivity> {

    RoomInfoExtraBlock infoExtraBlock;
    RoomQRCodeBlock qrCodeBlock;
    /**
     * Holds whichever mic-seat block createModules chose for the room type; topicCardBlock,
     * bannerBlock and both float cards hang below its root id.
     */
    BaseMicsBlock micsBlock;
    RoomTopicCardBlock topicCardBlock;
    RoomMessageListBlock messageListBlock;
    RoomToolbarBlock toolbarBlock;
    RoomJumpLucyButtomBlock jumpLucyButtomBlock;

    //第一个浮动卡片
    RoomBannerPresenter firstFloatCardBlock;
    //交友/相亲角色参与面板
    FloatBlock floatBlock;
    //公屏红包参与面板
    RoomRedJoinBlock headerBlock;
    //选中卡片集合
    RoomBannerBlock bannerBlock;
    //公屏红包拆开面板
    RoomRedPackBlock topicPanelBlock;

    //PK观察者-视图
    PkReceiverCountdownBlock bottomBlock;
    //PK动画-视图
    PkSponsorCountdownBlock bottomPanelBlock;
    //跳转到跨房PK
    PkEntranceBlock exterPkBlock;

    /**
     * Always created, but added to the module list only for team-combat room types.
     */
    SetTeamBlock setTeamBlock;

    // 礼物的block
    RoomGiftBlock giftBlock;

    //侧面入口
    FishingEntryBlock sideBlock;

    /**
     * Always created, but added to the module list only in ROOM_TYPE_OMIAI rooms.
     */
    RoomMountEffectBlock omiaiTipBlock;

    RoomPlayingGameBlock playingGameBlock;

    @Override
    @NonNull
    protected List<BaseFragment2> createModules() {

        infoExtraBlock = new RoomInfoExtraBlock();
        qrCodeBlock = new RoomQRCodeBlock();

        // Treated as possibly null; the PK entrance test below checks it before reading
        // getExterPKOpen().
        ConfigBean configBean = SharedPrefsHelper.getInstance().getObject(
                "config_data", ConfigBean.class);

        // Exactly one mic block per room. For example, ROOM_TYPE_COOPERRATIVE_COMBAT_02 falls
        // through to the same RoomCooperativeCombatBlock01 as _01, and any type not listed gets
        // the plain RoomMicsBlock.
        switch (RoomMicController.getInstance().getRoomType()) {
            case Room.ROOM_TYPE_9MICS:
                micsBlock = new RoomMics9Block();
                break;
            case Room.ROOM_TYPE_RADIO://广播模式
                micsBlock = new RoomRadioMicsBlock();
                break;
            case Room.ROOM_TYPE_COOPERRATIVE_COMBAT://组队pk
                micsBlock = new RoomCooperativeCombatBlock();
                break;
            case Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01://抽象组队
            case Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02:
                micsBlock = new RoomCooperativeCombatBlock01();
                break;
            case Room.ROOM_TYPE_OMIAI://相亲
                micsBlock = new RoomOmiaiBlock();
                break;
            default:
                micsBlock = new RoomMicsBlock();
                break;
        }
        topicCardBlock = new RoomTopicCardBlock();
        messageListBlock = new RoomMessageListBlock();
        toolbarBlock = new RoomToolbarBlock();
        jumpLucyButtomBlock = new RoomJumpLucyButtomBlock();

        //第一个浮动卡片
        firstFloatCardBlock = new RoomBannerPresenter();

        floatBlock = new FloatBlock();

        headerBlock = new RoomRedJoinBlock();

        // Gives the float card its join panel, so floatBlock must be built before this call; both
        // blocks are still added to the list separately.
        firstFloatCardBlock.setJoinPanel(floatBlock);

        topicPanelBlock = new RoomRedPackBlock();

        //PK观察者-视图
        bottomBlock = new PkReceiverCountdownBlock();

        //PK动画-视图
        bottomPanelBlock = new PkSponsorCountdownBlock();

        //组队模式设置队伍
        setTeamBlock = new SetTeamBlock();

        // 礼物的block
        giftBlock = new RoomGiftBlock();

        playingGameBlock = new RoomPlayingGameBlock();


        sideBlock = new FishingEntryBlock();
        omiaiTipBlock = new RoomMountEffectBlock();

        // Every block assigned above goes in unconditionally, except setTeamBlock and
        // omiaiTipBlock, which join only for their room types; exterPkBlock is created inline only
        // when its condition holds.
        List<BaseFragment2> list = new ArrayList<>();
        //:添加业模块
        list.add(infoExtraBlock);
        list.add(qrCodeBlock);
        list.add(micsBlock);
        list.add(topicCardBlock);
        list.add(messageListBlock);
        list.add(toolbarBlock);
        list.add(jumpLucyButtomBlock);
        list.add(giftBlock);
        list.add(sideBlock);
        // bannerBlock is created only here. Without this line it stays null, and giftBlock's
        // constraints would call getRootId on null.
        list.add(bannerBlock = new RoomBannerBlock());
        list.add(firstFloatCardBlock);
        list.add(floatBlock);
        list.add(headerBlock);
        list.add(topicPanelBlock);
        // The PK entrance appears only when the config exists, getExterPKOpen() returns 1, and the
        // room type is 5, ROOM_TYPE_RADIO or ROOM_TYPE_10MICS. Otherwise exterPkBlock stays null.
        if (null != configBean && configBean.getExterPKOpen() == 1 && (RoomMicController.getInstance().getRoomType
                () == 5 || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_RADIO || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS)) {//跨房PK被邀请方卡片控制
            list.add(exterPkBlock = new PkEntranceBlock());
        }
        list.add(bottomBlock);
        list.add(bottomPanelBlock);

        // Team setup joins for ROOM_TYPE_COOPERRATIVE_COMBAT, ROOM_TYPE_COOPERRATIVE_COMBAT_01 or
        // type 9; each comparison reads the room type afresh from the singleton.
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01 || RoomMicController.getInstance().getRoomType
                () == 9) {//组队
            list.add(setTeamBlock);
        }

        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_OMIAI) {//相亲
            list.add(omiaiTipBlock);
        }

        list.add(playingGameBlock);



        return list;
    }

    /**
     * Each if compares the fragment with one field, and several branches read other blocks'
     * getRootId(), so every field they name must already be set by createModules. The right side
     * forms a chain: micsBlock, then bannerBlock, giftBlock and jumpLucyButtomBlock, with
     * sideBlock and playingGameBlock below that.
     */
    @Override
    protected void applyConstraints(BaseFragment2 fragment, ConstraintSet constraintSet, int id, int visibility) {
        //:专用于大厅，配置对应业务的约束关系

            //:约束功能集合
            if (fragment.equals(infoExtraBlock)) {
                constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                // The margin adds the status bar height to a fixed offset. If dpToPx(44) returns
                // 132 and the status bar is 72, the info bar's top sits 204 from the parent top.
                constraintSet.setMargin(id,ConstraintSet.TOP, DisplayUtils.dpToPx(44)+ StatusBarUtils.getStatusBarHeight());
            }

            //:约束麦位
            if (fragment.equals(micsBlock)) {
                // Only a top anchor is set, directly under the info bar; the blocks chained below
                // the mics move whenever the mic block's height changes.
                constraintSet.connect(id, ConstraintSet.TOP, infoExtraBlock.getRootId(), ConstraintSet.BOTTOM);
            }

            //小穷光蛋红包
            if (fragment.equals(topicCardBlock)) {
                constraintSet.connect(id, ConstraintSet.TOP, micsBlock.getRootId(), ConstraintSet.BOTTOM);
                constraintSet.connect(id,ConstraintSet.LEFT,ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                constraintSet.setMargin(id,ConstraintSet.TOP, DisplayUtils.dpToPx(9));
                constraintSet.setMargin(id,ConstraintSet.LEFT, DisplayUtils.dpToPx(8));
            }

            //约束留言板
            if (fragment.equals(messageListBlock)) {
                // Tied both to topicCardBlock's bottom and to the parent bottom, so the list fills
                // the space between them and keeps dpToPx(48) clear above the bottom, where
                // toolbarBlock is also anchored.
                constraintSet.connect(id, ConstraintSet.TOP, topicCardBlock.getRootId(), ConstraintSet.BOTTOM);
                constraintSet.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                constraintSet.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dpToPx(48));
                constraintSet.setMargin(id,ConstraintSet.TOP, DisplayUtils.dpToPx(9));
            }

            //:约束工具栏
            if (fragment.equals(toolbarBlock)) {
                // Only the bottom edge is set; no horizontal anchor is given here.
                constraintSet.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            }

            if(fragment.equals(bannerBlock)) {
                constraintSet.connect(id, ConstraintSet.TOP, micsBlock.getRootId(), ConstraintSet.BOTTOM);
                constraintSet.connect(id,ConstraintSet.END,ConstraintSet.PARENT_ID, ConstraintSet.END);
            }

            // 礼物
            if (fragment.equals(giftBlock)) {
                // Placed dpToPx(16) under the banner and end-aligned to it, inset dpToPx(11) from
                // the banner's end.
                constraintSet.connect(id, ConstraintSet.TOP, bannerBlock.getRootId(), ConstraintSet.BOTTOM);
                constraintSet.connect(id, ConstraintSet.END, bannerBlock.getRootId(), ConstraintSet.END);
                constraintSet.setMargin(id, ConstraintSet.END,DisplayUtils.dpToPx(11));
                constraintSet.setMargin(id, ConstraintSet.TOP, DisplayUtils.dpToPx(16));
            }

            //:约束侧面入口
            if (fragment.equals(sideBlock)) {
                // sideBlock and playingGameBlock below both anchor under jumpLucyButtomBlock with
                // the same top margin; only their end margins differ, 0 versus dpToPx(3).
                constraintSet.connect(id, ConstraintSet.TOP, jumpLucyButtomBlock.getRootId(), ConstraintSet.BOTTOM);
                constraintSet.connect(id, ConstraintSet.END, jumpLucyButtomBlock.getRootId(),
                        ConstraintSet.END);
                constraintSet.setMargin(id,ConstraintSet.END, DisplayUtils.dpToPx(0));
                constraintSet.setMargin(id,ConstraintSet.TOP, DisplayUtils.dpToPx(16));
            }

            if (fragment.equals(jumpLucyButtomBlock)) {
                // Hangs under giftBlock, and so indirectly under bannerBlock, but its end is tied
                // to the parent rather than to the banner.
                constraintSet.connect(id, ConstraintSet.TOP, giftBlock.getRootId(), ConstraintSet.BOTTOM);
                constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.setMargin(id, ConstraintSet.TOP,DisplayUtils.dpToPx(8));
                constraintSet.setMargin(id, ConstraintSet.END, DisplayUtils.dpToPx(8));

            }

            //约束第一个动态浮动卡片
            if(fragment.equals(firstFloatCardBlock)) {
                // Same anchors as floatBlock below; only the top margin differs (dpToPx(5) versus
                // dpToPx(44)), so both cards share the parent's start edge.
                constraintSet.connect(id, ConstraintSet.TOP, micsBlock.getRootId(), ConstraintSet.BOTTOM);
                constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.setMargin(id,ConstraintSet.TOP, DisplayUtils.dpToPx(5));
            }

            //约束浮动卡片
            if (fragment.equals(floatBlock)) {
                constraintSet.connect(id, ConstraintSet.TOP, micsBlock.getRootId(), ConstraintSet.BOTTOM);
                constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.setMargin(id,ConstraintSet.TOP, DisplayUtils.dpToPx(44));
            }

            //:约束公屏红包橙色横条
            if (fragment.equals(headerBlock)) {
                // Pinned to the parent top, independent of other blocks; it uses dpToPx(42) plus
                // the status bar height, next to the info bar's dpToPx(44) plus the status bar.
                constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.setMargin(id, ConstraintSet.TOP, DisplayUtils.dpToPx(42) +
                        StatusBarUtils.getStatusBarHeight());
            }

        //:约束公屏红包拆开面板
        if (fragment.equals(topicPanelBlock)) {
            // In 9-mic and radio rooms the panel sits dpToPx(25) under the info bar. Every other
            // type hangs it under sideBlock, which ties it to the end of the right-side chain.
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_RADIO) {
                constraintSet.connect(id, ConstraintSet.TOP, infoExtraBlock.getRootId(),
                        ConstraintSet.BOTTOM);
                constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.setMargin(id, ConstraintSet.END,DisplayUtils.dpToPx(12));
                constraintSet.setMargin(id, ConstraintSet.TOP,DisplayUtils.dpToPx(25));
            }else {
                constraintSet.connect(id, ConstraintSet.TOP, sideBlock.getRootId(),
                        ConstraintSet.BOTTOM);
                constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.setMargin(id, ConstraintSet.END,DisplayUtils.dpToPx(11));
                constraintSet.setMargin(id, ConstraintSet.TOP,DisplayUtils.dpToPx(5));
            }
        }

        //:约束PK
        if (fragment.equals(bottomBlock)) {
            // The same room-type split applies. In 9-mic and radio rooms it goes top-right under
            // the info bar; otherwise it goes bottom-right, dpToPx(57) above the parent bottom,
            // the spot setTeamBlock also uses.
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_RADIO) {
                constraintSet.connect(id, ConstraintSet.TOP, infoExtraBlock.getRootId(), ConstraintSet.BOTTOM);
                constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.setMargin(id,ConstraintSet.END, DisplayUtils.dpToPx(8));
                constraintSet.setMargin(id,ConstraintSet.TOP, DisplayUtils.dpToPx(2));
            } else{
                constraintSet.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.setMargin(id,ConstraintSet.END, DisplayUtils.dpToPx(8));
                constraintSet.setMargin(id,ConstraintSet.BOTTOM, DisplayUtils.dpToPx(57));
            }
        }

        //:约束发起方PK面板
        if (fragment.equals(bottomPanelBlock)) {
            // Start and end are both tied to the parent, which centres the panel horizontally,
            // dpToPx(100) up from the bottom.
            constraintSet.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(id,ConstraintSet.START,ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.setMargin(id, ConstraintSet.BOTTOM, DisplayUtils.dpToPx(100));
        }

            //:约束PK进入图标
            if (fragment.equals(exterPkBlock)) {
                // 9-mic and radio rooms get a top-right spot under the info bar, and 10-mic rooms
                // get a bottom-right spot. A room type matching neither test gets no constraints
                // from this method.
                if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_RADIO) {
                    constraintSet.connect(id, ConstraintSet.TOP, infoExtraBlock.getRootId(), ConstraintSet.BOTTOM);
                    constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    constraintSet.setMargin(id,ConstraintSet.END, DisplayUtils.dpToPx(8));
                }else if(RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_10MICS){
                    // getActivity() is null while the fragment is detached, so the 10-mic
                    // placement is applied only when it is attached to a RoomActivity.
                    if (getActivity() != null && getActivity() instanceof RoomActivity) {
                        constraintSet.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                        constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                        constraintSet.setMargin(id,ConstraintSet.BOTTOM, DisplayUtils.dpToPx(48));
                        constraintSet.setMargin(id,ConstraintSet.END, DisplayUtils.dpToPx(8));
                    }
                }

            }

            //二维码
            if (fragment.equals(qrCodeBlock) && RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_9MICS) {
                constraintSet.connect(id, ConstraintSet.TOP, infoExtraBlock.getRootId(), ConstraintSet.BOTTOM);
                constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.setMargin(id,ConstraintSet.TOP, DisplayUtils.dpToPx(4));
                constraintSet.setMargin(id,ConstraintSet.START, DisplayUtils.dpToPx(8));
            }

        if (fragment.equals(setTeamBlock)) {
            // Bottom-right, with the same margins as bottomBlock in rooms that are neither 9-mic
            // nor radio.
            constraintSet.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.setMargin(id,ConstraintSet.END, DisplayUtils.dpToPx(8));
            constraintSet.setMargin(id,ConstraintSet.BOTTOM, DisplayUtils.dpToPx(57));
        }

        if (fragment.equals(omiaiTipBlock)) {
            // Tied to all four parent edges, which centres it within the parent.
            constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(id,ConstraintSet.START,ConstraintSet.PARENT_ID, ConstraintSet.START);
        }

        if (fragment.equals(playingGameBlock)) {
            constraintSet.connect(id, ConstraintSet.TOP, jumpLucyButtomBlock.getRootId(), ConstraintSet.BOTTOM);
            constraintSet.connect(id, ConstraintSet.END, jumpLucyButtomBlock.getRootId(), ConstraintSet.END);
            constraintSet.setMargin(id,ConstraintSet.END, DisplayUtils.dpToPx(3));
            constraintSet.setMargin(id,ConstraintSet.TOP, DisplayUtils.dpToPx(16));

        }

    }


    @Override
    protected void beforeInit() {
    }

    @Override
    protected void afterInit() {
        //小穷光蛋红包，公屏红包
        topicCardBlock.hide(false);
        topicPanelBlock.hide(false);
    }


    /**
     * Shows or hides the room's bottom toolbar (RoomToolbarBlock). RoomActivity calls this while
     * the message input is open (hidden) and when it closes (shown again), without animation.
     */
    public void setToolbarVisible(boolean visible) {
        // toolbarBlock is null until createModules runs, so a call made earlier does nothing.
        if (toolbarBlock == null) {
            return;
        }
        if (visible) {
            toolbarBlock.show(false);
        } else {
            toolbarBlock.hide(false);
        }
    }
}
