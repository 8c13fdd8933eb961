/*
 * Keeps the running list of chat rows for the current room and turns incoming room and system
 * messages into those rows. startRoomMessages registers the manager with EventBus, clears the list
 * and seeds the opening rows, and stopRoomMessages unregisters it and clears the list again.
 * Between those calls, the @Subscribe handlers run on the main thread: each one either drops its
 * event or builds RoomMessage rows and appends them to messages. After a change the manager posts
 * RoomMessageAddedEvent for an append, RoomMessagesChangedEvent for removals or multi-row gift
 * sends, or IndexHolder for a row edited in place, and views then read the shared list through
 * getMessages. Contract gifts aimed at the logged-in user are not shown as rows; they are queued
 * in pendingGifts until takePendingGifts collects them.
 */
package com.jalvetor.mutter.room;

import android.text.TextUtils;
import com.jalvetor.mutter.room.event.RoomLeftEvent;
import com.jalvetor.mutter.room.event.RoomEnteredEvent;
import com.jalvetor.mutter.cache.count.AgreementGiftPendingEvent;
import com.jalvetor.mutter.cache.count.RoomMessagesChangedEvent;
import com.jalvetor.mutter.cache.count.RoomMessageAddedEvent;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.event.BagGiftEvent;
import com.jalvetor.mutter.event.GiftSentEvent2;
import com.jalvetor.mutter.event.LabelHolder;
import com.jalvetor.mutter.event.NameHolder;
import com.jalvetor.mutter.event.PkRoundEvent;
import com.jalvetor.mutter.event.RoomMessageEvent;
import com.jalvetor.mutter.event.SeatPairEvent;
import com.jalvetor.mutter.event.TitleHolder;
import com.jalvetor.mutter.event.UserPositionEvent;
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.api.bean.TarotRoomMessage;
import com.jalvetor.mutter.manage.api.message.room.NobleMessage;
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHolder;
import com.jalvetor.mutter.manage.api.message.room.RoomBuyMessage;
import com.jalvetor.mutter.manage.api.message.room.MicInviteRefuseMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomFollowMessage;
import com.jalvetor.mutter.manage.api.message.room.ContractMessage;
import com.jalvetor.mutter.manage.api.message.room.ContractDetailMessage;
import com.jalvetor.mutter.manage.api.message.room.NobleHotInfo;
import com.jalvetor.mutter.manage.api.message.room.AtMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchSendMessage;
import com.jalvetor.mutter.manage.api.message.room.GoodsDrawMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomSystemMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomAttrMessage;
import com.jalvetor.mutter.manage.api.message.room.BanMessage;
import com.jalvetor.mutter.manage.api.message.system.NobleInfo2;
import com.jalvetor.mutter.manage.api.message.system.LuckGoodsMessage;
import com.jalvetor.mutter.manage.api.message.system.GoodsGiftMessage;
import com.jalvetor.mutter.manage.api.message.system.ContractInfo;
import com.jalvetor.mutter.manage.api.message.system.RoomGoodsMessage;
import com.jalvetor.mutter.manage.api.message.system.GoodsLuckMessage;
import com.jalvetor.mutter.manage.api.message.system.PicExamineInfo;
import com.jalvetor.mutter.manage.api.message.system.UserLevelInfo;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.LuckGoodsInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean;
import com.jalvetor.mutter.manage.bean.UniversalMessageBean;
import com.jalvetor.mutter.cache.count.IndexHolder;
import com.jalvetor.mutter.cache.count.UserInfoHolder;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.ReferenceTeamInfoEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomContract;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMessageManager {

    /**
     * Created on the first getInstance call and then reused, so every caller shares one message
     * list and one set of subscriptions.
     */
    private static RoomMessageManager instance;

    /**
     * Rows are kept in display order and new rows are always appended at the end. Rows are removed
     * only by addUserMessage(true) and by the clear in start and stop, and the picture check edits
     * a single row in place.
     */
    private List<RoomMessage> messages = new ArrayList<>();

    /**
     * True means the follow prompt can still be shown in this session. startRoomMessages sets it
     * to true, and the RoomFollowMessage handler sets it to false once it adds its row.
     */
    private boolean enterNoticeShown = true;

    /**
     * Holds contract gift draws sent to the logged-in user before an agreement for that goods
     * exists. Entries stay here, including across stopRoomMessages, until takePendingGifts drains
     * them.
     */
    private List<GoodsDrawMessage> pendingGifts = new ArrayList<>();

    private RoomMessageManager() {

    }

    /**
     * The instance is created lazily on the first call. The subscribers all run on the main
     * thread, and the manager relies on that for its unsynchronized list.
     */
    public static RoomMessageManager getInstance() {
        if (instance == null) {
            instance = new RoomMessageManager();
        }
        return instance;
    }

    /**
     * When flag is true, chat, emoji, picture and high-draw rows are removed before a
     * TYPE_CLOSE_CHAT row is added. When flag is false, only a TYPE_OPEN_CHAT row is added.
     * Callers are the "63" room attribute and the room entered and left events.
     */
    private void addUserMessage(UserInfo user, boolean flag) {
        if (flag) {
            // Matching rows are collected first and removed afterwards, because removing from an
            // ArrayList inside its for-each loop throws ConcurrentModificationException.
            List<RoomMessage> removeHolder = new ArrayList<>();
            for (RoomMessage message : messages) {
                if (message.getMessageType() == RoomMessage.TYPE_CHAT
                        || message.getMessageType() == RoomMessage.TYPE_EMOJ
                        || message.getMessageType() == RoomMessage.TYPE_PIC

                        || message.getMessageType() == RoomMessage.TYPE_PIC_RES
                        || message.getMessageType() == RoomMessage.TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_LOWER
                        || message.getMessageType() == RoomMessage.TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_HIGH
                ) {
                    removeHolder.add(message);
                }
            }
            messages.removeAll(removeHolder);
            // Removal changes row positions, so the changed event is posted here and the added
            // event follows for the new row.
            EventBus.getDefault().post(new RoomMessagesChangedEvent());
        }
        RoomMessage message = new RoomMessage();
        message.setMessageType(flag ? RoomMessage.TYPE_CLOSE_CHAT : RoomMessage.TYPE_OPEN_CHAT);
        message.setSender(user);

        messages.add(message);

        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }

    /**
     * Appends a row of type 12 for the given user. It is used for the "62" room attribute and for
     * UserInfoHolder events in talk rooms.
     */
    private void addUserSystemMessage(UserInfo user) {
        RoomMessage message = new RoomMessage();
        message.setMessageType(12);
        message.setSender(user);
        messages.add(message);

        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }

    /**
     * One row is added for each LuckGoodsInfo whose gift type is 100, and every such row refers to
     * the whole result bean. Example: three infos of which two have gift type 100 give two rows
     * and two added events. If no info matches, nothing is added.
     */
    private void addSurpriseBoxMessages(SurpriseBoxResultMessageBean resultMessageBean) {
        List<LuckGoodsInfo> luckGoodsInfo = resultMessageBean.getLuckGoodsInfo();
        for (LuckGoodsInfo info : luckGoodsInfo) {
            if (info.getGiftType() == 100) {
                RoomMessage message = new RoomMessage();
                message.setMessageType(RoomMessage.TYPE_ROOM_LUCK_SURPRISE_BOX);
                message.setSurpriseBoxResultMessageBean(resultMessageBean);
                messages.add(message);

                EventBus.getDefault().post(new RoomMessageAddedEvent());
            }
        }
    }

    // result is a 1-based index into the emoji's results; out of range shows the plain emoji picture
    private void addEmojiMessage(UserInfo sender, Emoj emoj, int result, int badgeType) {
        // result comes from the caller. It is 0 for a plain emoji sent as a chat message, a parsed
        // frame number for an animated one, and the seat-pair value for SeatPairEvent.
        RoomMessage message = new RoomMessage();
        message.setMessageType(RoomMessage.TYPE_EMOJ);
        message.setSender(sender);
        // Example: result 2 with three results stores anim|results[1]. Result 0 or 4 in the same
        // case stores anim|emojPic.
        if (result > 0 && result <= emoj.getResults().length) {
            message.setContent(emoj.getAnim() + "|" + emoj.getResults()[result - 1]);
        } else {
            message.setContent(emoj.getAnim() + "|" + emoj.getEmojPic());
        }
        message.setRadioGuardBadgeType(badgeType);
        messages.add(message);

        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }

    /**
     * Builds one TYPE_GIFT row in which content holds the gift icon and num holds the count. It is
     * used for single gift draws from other users and for gifts sent from the bag.
     */
    private void addGiftMessage(UserInfo sender, UserInfo receiver, String icon, int num) {
        RoomMessage message = new RoomMessage();
        message.setMessageType(RoomMessage.TYPE_GIFT);
        message.setSender(sender);
        message.setReceiver(receiver);
        message.setContent(icon);
        message.setNum(num);
        messages.add(message);

        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }

    private void addMultiGiftMessage(UserInfo sender, List<UserInfo> receivers, PresentInfo gift,
                                     Map<Integer, Integer> receiverGiftNumMap,
                                     boolean useBackpack,int giftNum) {
        new RoomMessage();
    }

    /**
     * Called for command 11. The caller maps every receiver to the same goodsNum, so the
     * per-receiver branch adds a row for each receiver.
     */
    private void addReceiverGiftMessage(UserInfo sender, List<UserInfo> receivers, PresentInfo gift,
                                        Map<Integer, Integer> receiverGiftNumMap,
                                        boolean grouped, GiftBatchSendMessage sendGift) {
        // A grouped send (to all seats) is one type 14 message covering all receivers. Otherwise
        // one type 6 line is added per receiver that has an entry in the map. Receivers without
        // an entry are skipped.
        RoomMessage message = new RoomMessage();
        if (grouped) {
            message.setMessageType(RoomMessage.TYPE_GIFT_ALL_MICS);
            message.setSender(sender);
            message.setReceivers(receivers);
            message.setReceiverGift(gift);
            message.setGiftsMessage(sendGift);

            messages.add(message);
        } else {
            for (UserInfo receiver : receivers) {
                // The map is keyed by uid, and a null Integer means the receiver was left out.
                Integer num = receiverGiftNumMap.get(receiver.getUid());
                if (num != null) {
                    RoomMessage itemMessage = new RoomMessage();
                    itemMessage.setMessageType(RoomMessage.TYPE_GIFT);
                    itemMessage.setSender(sender);
                    itemMessage.setReceiver(receiver);
                    itemMessage.setContent(gift.getGiftIcon());
                    itemMessage.setNum(num);
                    messages.add(itemMessage);
                }
            }
        }

        // A single changed event covers any number of appended rows, so listeners reload the list
        // once instead of once per receiver.
        EventBus.getDefault().post(new RoomMessagesChangedEvent());
    }

    /**
     * Called for command 21. Its map holds per-receiver totals that the handler has already
     * multiplied by goodsNum.
     */
    private void addGiftBatchMessage(UserInfo sender, List<UserInfo> receivers, PresentInfo gift,
                                     Map<Integer, Integer> receiverGiftNumMap,
                                     boolean grouped, com.jalvetor.mutter.manage.api.message.room.GoodsGiftMessage sendGift) {
        GiftBatchSendMessage giftMessage;
        RoomMessage message = new RoomMessage();
        // A grouped send copies the send's fields into a GiftBatchSendMessage, the type the
        // message row holds. The per-receiver message itself is not stored.
        if (grouped) {
            // The copy means grouped rows for command 11 and command 21 hold the same
            // GiftBatchSendMessage type in setGiftsMessage.
            giftMessage = new GiftBatchSendMessage();
            giftMessage.userId = sendGift.userId;
            giftMessage.goodsId = sendGift.goodsId;
            giftMessage.goodsNum = sendGift.goodsNum;
            giftMessage.sendTimes = sendGift.sendTimes;
            giftMessage.sendTimesId = sendGift.sendTimesId;
            giftMessage.all = sendGift.all;
            giftMessage.goodsRevenueNum = sendGift.goodsRevenueNum;
            giftMessage.goodsRevenueTotalNum = sendGift.goodsRevenueTotalNum;
            giftMessage.goodsTotalNum = sendGift.goodsTotalNum;
            giftMessage.userList = sendGift.userList;

            message.setMessageType(RoomMessage.TYPE_GIFT_ALL_MICS);
            message.setSender(sender);
            message.setReceivers(receivers);
            message.setReceiverGift(gift);
            message.setGiftsMessage(giftMessage);
            messages.add(message);
        } else {
            // Same per-receiver logic as addReceiverGiftMessage: one TYPE_GIFT row for each
            // receiver with a map entry, showing the gift icon and that receiver's count.
            for (UserInfo receiver : receivers) {
                Integer num = receiverGiftNumMap.get(receiver.getUid());
                if (num != null) {
                    RoomMessage itemMessage = new RoomMessage();
                    itemMessage.setMessageType(RoomMessage.TYPE_GIFT);
                    itemMessage.setSender(sender);
                    itemMessage.setReceiver(receiver);
                    itemMessage.setContent(gift.getGiftIcon());
                    itemMessage.setNum(num);
                    messages.add(itemMessage);
                }
            }
        }

        EventBus.getDefault().post(new RoomMessagesChangedEvent());
    }

    /**
     * Adds the room's play info as a type 0 row. One-to-one rooms and text rooms get no row.
     */
    private void addRoomPlayInfoMessage() {
        if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_1V1
                || RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_TEXT) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so a room without play info adds
        // nothing.
        if (!TextUtils.isEmpty(RoomMicController.getInstance().getRoom().getRoomPlayInfo())) {
            RoomMessage message = new RoomMessage();
            message.setMessageType(0);
            message.setContent(RoomMicController.getInstance().getRoom().getRoomPlayInfo());
            messages.add(message);

            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }
    }

    /**
     * Uses the same type 0 row as the play info. The content is the text of the "55" room
     * attribute.
     */
    private void addNoticeMessage(String content) {
        RoomMessage message = new RoomMessage();
        message.setMessageType(0);
        message.setContent(content);
        messages.add(message);

        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }

    /**
     * Returns the live list rather than a copy, so callers see later appends and removals and must
     * not keep positions across change events.
     */
    public List<RoomMessage> getMessages() {
        return messages;
    }

    /**
     * The pending gifts are copied into a new list before pendingGifts is cleared. The caller gets
     * each queued gift once, and a second call returns an empty list until more gifts arrive.
     */
    public List<GoodsDrawMessage> takePendingGifts() {
        List<GoodsDrawMessage> gifts = new ArrayList<>();
        gifts.addAll(pendingGifts);
        pendingGifts.clear();
        return gifts;
    }

    /**
     * Starts a session for the current room: subscribes, clears rows from any earlier room, and
     * seeds the list with a type 8 row, the play info, and a locked-room row when needed.
     */
    public void startRoomMessages() {

        EventBusUtils.register(this);
        messages.clear();
        // Resetting the flag allows one follow prompt in each new session.
        enterNoticeShown = true;
        RoomMessage message = new RoomMessage();
        // The type 8 row is always the first row of a session because the list was just cleared.
        message.setMessageType(8);
        messages.add(message);
        EventBus.getDefault().post(new RoomMessageAddedEvent());

        addRoomPlayInfoMessage();

        Room room = RoomMicController.getInstance().getRoom();
        // Only the owner of a password-locked room gets the TYPE_ROOM_IS_LOCKED row. The room null
        // check guards only this block.
        if (RoomMicController.getInstance().isRoomOwner() && room != null) {
            if (room.getPwStatus() == Room.ROOM_LOCK) {
                RoomMessage roomMessage = new RoomMessage();
                roomMessage.setMessageType(RoomMessage.TYPE_ROOM_IS_LOCKED);
                messages.add(roomMessage);
                EventBus.getDefault().post(new RoomMessageAddedEvent());
            }
        }
    }

    /**
     * Unsubscribes first, so no handler can append to the list after it is cleared. The changed
     * event then lets views show the empty list.
     */
    public void stopRoomMessages() {
        EventBusUtils.unregister(this);
        messages.clear();
        EventBus.getDefault().post(new RoomMessagesChangedEvent());
    }

    /**
     * A server system notice becomes a TYPE_ROOM_SYSTEM_MESSAGE row. A null message or empty
     * content adds nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomSystemMessage systemMessage) {
        if (systemMessage != null && !TextUtils.isEmpty(systemMessage.content)) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(RoomMessage.TYPE_ROOM_SYSTEM_MESSAGE);
            roomMessage.setContent(systemMessage.content);
            messages.add(roomMessage);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }
    }

    /**
     * NameHolder, TitleHolder and LabelHolder share row type 1001 and differ only in which text
     * they carry. Empty text adds nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NameHolder nameHolder) {
        if (nameHolder != null && !TextUtils.isEmpty(nameHolder.getName())) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(1001);
            roomMessage.setContent(nameHolder.getName());
            messages.add(roomMessage);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleHolder titleHolder) {
        if (titleHolder != null && !TextUtils.isEmpty(titleHolder.getTitle())) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(1001);
            roomMessage.setContent(titleHolder.getTitle());
            messages.add(roomMessage);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LabelHolder labelHolder) {
        if (labelHolder != null && !TextUtils.isEmpty(labelHolder.getLabel())) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(1001);
            roomMessage.setContent(labelHolder.getLabel());
            messages.add(roomMessage);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }
    }

    /**
     * The content joins fixed text with the user's name and level in the order shown. The row type
     * is 1002.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLevelInfo userLevel) {
        if (userLevel != null) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setContent("\u3010" + userLevel.userName
                    + "\u3011\u521a\u521a\u5728\u5f53\u524d\u623f\u95f4\u5347\u7ea7\u5230\u7b2c" + userLevel.userLevel + "\u7ea7");
            roomMessage.setMessageType(1002);
            messages.add(roomMessage);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }
    }

    /**
     * Appends a row that was built elsewhere, without changing it, and posts the added event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageEvent roomMessageEvent) {
        messages.add(roomMessageEvent.getMessage());
        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }

    /**
     * A system gift event becomes a type 9 row when the goods id is a known present, or a type 18
     * contract row when it matches an agreement. If it matches neither, nothing is added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsGiftMessage goodsGift) {
        PresentInfo present = PresentManager.getInstance().getPresent(goodsGift.goodsId);
        if (present != null) {
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(9);
            roomMessage.setSender(goodsGift.user);
            roomMessage.setReceiver(goodsGift.toUser);
            // Example: gift name A and goodsNum 3 give the content Ax3.
            roomMessage.setContent(present.getGiftName() + "x" + goodsGift.goodsNum);
            messages.add(roomMessage);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }else{
            AgreementInfo agreement = AgreementManager.getInstance().getAgreementByGoodsId(goodsGift.goodsId);
            if(agreement != null){
                RoomMessage roomMessage = new RoomMessage();
                roomMessage.setMessageType(18);
                roomMessage.setSender(goodsGift.user);
                roomMessage.setReceiver(goodsGift.toUser);
                roomMessage.setContractName(agreement.getName());
                // Contract rows keep the agreement name in contractName, and content holds a fixed
                // string resource.
                roomMessage.setContent(CommonUtils.getString(R.string.system_agree_pera));
                messages.add(roomMessage);
                EventBus.getDefault().post(new RoomMessageAddedEvent());
            }
        }
    }

    /**
     * A contract is shown only when its contract type maps to an agreement. The two UserInfo
     * objects carry only uid and name, which are taken from the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractInfo contract) {
        AgreementInfo agreement = AgreementManager.getInstance().getAgreementByContractType(contract.contractType);
        if (agreement != null) {
            UserInfo addOne = new UserInfo();
            addOne.setUid(contract.userId);
            // Concatenating with "" always yields a String, so a null name becomes the text null
            // instead of a null field.
            addOne.setUserName("" + contract.name);
            UserInfo addTwo = new UserInfo();
            addTwo.setUid(contract.toUserId);
            addTwo.setUserName("" + contract.targetName);
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(19);
            roomMessage.setSender(addOne);
            roomMessage.setReceiver(addTwo);
            roomMessage.setContractName(agreement.getName());
            roomMessage.setContent(CommonUtils.getString(R.string.system_agree_group_chat2));
            messages.add(roomMessage);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }
    }

    /**
     * A contract level change produces a type 35 row only when flag is set and the contract type
     * maps to an agreement.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractDetailMessage contract) {
        if (contract != null && contract.flag) {
            AgreementInfo agreement = AgreementManager.getInstance().getAgreementByContractType(contract.contractType);
            if (agreement != null) {
                UserInfo sendUserInfo = new UserInfo();
                sendUserInfo.setUid(contract.userId);
                sendUserInfo.setUserName("" + contract.userName);
                UserInfo receiveUserInfo = new UserInfo();
                receiveUserInfo.setUid(contract.toUserId);
                receiveUserInfo.setUserName("" + contract.toUserName);
                RoomMessage roomMessage = new RoomMessage();
                roomMessage.setMessageType(35);
                roomMessage.setSender(sendUserInfo);
                roomMessage.setReceiver(receiveUserInfo);
                roomMessage.setContractName(agreement.getName());
                // Levels 2 to 5 use string resources. Any other level, for example 6, falls to the
                // default branch, which joins fixed text with the level number.
                switch (contract.contractLevel) {
                    case 2:
                        roomMessage.setContent(CommonUtils.getString(R.string.group_chat_result_level2));
                        break;
                    case 3:
                        roomMessage.setContent(CommonUtils.getString(R.string.group_chat_result_level3));
                        break;
                    case 4:
                        roomMessage.setContent(CommonUtils.getString(R.string.group_chat_result_level4));
                        break;
                    case 5:
                        roomMessage.setContent(CommonUtils.getString(R.string.group_chat_result_level5));
                        break;
                    default:
                        roomMessage.setContent("\u5347\u7ea7\u5230" + contract.contractLevel
                                + "\u7ea7\uff0c\u66f4\u4e0a\u4e00\u5c42\u697c");
                        break;
                }
                messages.add(roomMessage);
                EventBus.getDefault().post(new RoomMessageAddedEvent());
            }
        }
    }

    /**
     * Same as the ContractInfo handler, except that the row type is 20, a different string
     * resource is used, and the names are set as given without conversion.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContractMessage contract) {
        AgreementInfo agreement = AgreementManager.getInstance().getAgreementByContractType(contract.contractType);
        if (agreement != null) {
            UserInfo addOne = new UserInfo();
            addOne.setUid(contract.userId);
            addOne.setUserName(contract.name);
            UserInfo addTwo = new UserInfo();
            addTwo.setUid(contract.toUserId);
            addTwo.setUserName(contract.targetName);
            RoomMessage roomMessage = new RoomMessage();
            roomMessage.setMessageType(20);
            roomMessage.setSender(addOne);
            roomMessage.setReceiver(addTwo);
            roomMessage.setContractName(agreement.getName());
            roomMessage.setContent(CommonUtils.getString(R.string.system_agree_group_chat));
            messages.add(roomMessage);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }
    }

    /**
     * A radio station guard purchase becomes a TYPE_ROOM_RADIO_STATION_GUARD row. The sender and
     * receiver carry only names, and the room id and name are kept for display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomBuyMessage buyRadioGuard) {
        if (buyRadioGuard == null) {
            return;
        }
        UserInfo sender = new UserInfo();
        sender.setUserName(buyRadioGuard.userName);
        UserInfo receiver = new UserInfo();
        receiver.setUserName(buyRadioGuard.toUserName);
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(RoomMessage.TYPE_ROOM_RADIO_STATION_GUARD);
        roomMessage.setSender(sender);
        roomMessage.setReceiver(receiver);
        roomMessage.setRoomId(buyRadioGuard.roomId);
        roomMessage.setRoomName(buyRadioGuard.roomName);
        roomMessage.setRadioGuardType(buyRadioGuard.type);
        roomMessage.setBuyRadioGuardType(buyRadioGuard.buyType);
        messages.add(roomMessage);
        EventBus.getDefault().post(new RoomMessageAddedEvent());
        // Buy type 0 in the room being viewed also posts PkRoundEvent, after the row has been
        // added. Purchases for other rooms only add the row.
        if (buyRadioGuard.buyType == 0 && RoomMicController.getInstance().getRoomId() == buyRadioGuard.roomId) {
            EventBus.getDefault().post(new PkRoundEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageHolder holder) {
        // System 30007: a noble was bought (for oneself or for toUser).
        NobleMessage buyNoble = holder.getMessage();
        if (buyNoble == null) {
            return;
        }
        // Both users get their uid and a name forced to a String. The noble name becomes the
        // content, and the noble icon becomes the icon URL.
        UserInfo sender = new UserInfo();
        sender.setUid(buyNoble.userId);
        sender.setUserName("" + buyNoble.userName);
        UserInfo receiver = new UserInfo();
        receiver.setUid(buyNoble.toUserId);
        receiver.setUserName("" + buyNoble.toUserName);
        RoomMessage roomMessage = new RoomMessage();
        roomMessage.setMessageType(RoomMessage.TYPE_ROOM_OPEN_NOBLE);
        roomMessage.setSender(sender);
        roomMessage.setReceiver(receiver);
        roomMessage.setRoomId(buyNoble.roomId);
        roomMessage.setContent(buyNoble.nobleName);
        roomMessage.setIconUrl(buyNoble.nobleIcon);
        messages.add(roomMessage);
        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }

    /**
     * A picture review result rewrites the first TYPE_PIC row whose content equals the reviewed
     * URL. This happens only when validateState is 2; any other state leaves every row unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PicExamineInfo picExamine) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageType() == RoomMessage.TYPE_PIC
                    && picExamine.validateState == 2
                    && messages.get(i).getContent().equals(picExamine.picUrl)) {
                messages.get(i).setMessageType(RoomMessage.TYPE_PIC_RES);
                // The row is turned into TYPE_PIC_RES, and its content holds the placeholder image
                // resource id as text in place of the URL.
                messages.get(i).setContent(String.valueOf(R.mipmap.ic_pic_rule_default));
                // IndexHolder carries the row position, so only that row is refreshed. The return
                // stops at the first match, so any later rows with the same URL stay as they are.
                EventBus.getDefault().post(new IndexHolder(i));
                return;
            }
        }
    }

    /**
     * A tarot event becomes a TYPE_TAORT row with the sender, the tarot type, the text and the
     * user details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TarotRoomMessage tarot) {
        RoomMessage message = new RoomMessage();
        message.setSender(tarot.userInfo);
        message.setMessageType(RoomMessage.TYPE_TAORT);
        message.setTaortType(tarot.type);
        message.setContent(tarot.message);
        message.setRoomOtherInfo(tarot.tarotUserDetails);
        messages.add(message);
        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SurpriseBoxResultMessageBean surpriseBoxResultMessageBean) {
        int roomMessageDisplayFlag = surpriseBoxResultMessageBean.getRoomMessageDisplayFlag();
        int sendMessageSecondType = surpriseBoxResultMessageBean.getSendMessageSecondType();
        // Both values at 0 means the result is not meant for the room list.
        if (roomMessageDisplayFlag == 0 && sendMessageSecondType == 0) {
            return;
        }
        // Display flag 1 adds rows only when the result belongs to the room being viewed.
        if (roomMessageDisplayFlag == 1) {
            if (surpriseBoxResultMessageBean.getRoomId() == RoomMicController.getInstance().getRoomId()) {
                addSurpriseBoxMessages(surpriseBoxResultMessageBean);
            }
        } else if (roomMessageDisplayFlag == 2) {
            // Display flag 2 adds rows in any room. Other flags, such as flag 0 with second type
            // 1, pass the first check but match neither branch, so nothing is added.
            addSurpriseBoxMessages(surpriseBoxResultMessageBean);
        }
    }

    /**
     * Wraps the bean in a TYPE_ROOM_UNIVERSAL_MESSAGE row with no filtering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UniversalMessageBean universalMessageBean) {
        RoomMessage message = new RoomMessage();
        message.setMessageType(RoomMessage.TYPE_ROOM_UNIVERSAL_MESSAGE);
        message.setUniversalMessage(universalMessageBean);
        messages.add(message);
        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }

    /**
     * A team creation event adds a TYPE_TEAM_CREATE row only when it carries team info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReferenceTeamInfoEvent event) {
        if (event.getTeamInfo() != null) {
            RoomMessage message = new RoomMessage();
            message.setMessageType(RoomMessage.TYPE_TEAM_CREATE);
            message.setTeamInfo(event.getTeamInfo());
            messages.add(message);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AtMessage at) {
        // The logged-in user's own messages are skipped here.
        if (at.userId == LoginManager.getInstance().getUser().uid) {
            return;
        }
        // Senders with risk level 2 are not shown.
        if (at.userInfo != null && at.userInfo.getRiskLevel() == 2) {
            return;
        }

        // messageType 1 is text chat and 3 is a picture URL. Every other value is treated as an
        // emoji.
        if (at.messageType == 1) {
            RoomMessage message = new RoomMessage();
            message.setMessageType(RoomMessage.TYPE_CHAT);
            message.setSender(at.userInfo);
            message.setContent(at.message);
            message.setAtUserList(at.atUsers);
            // A chat line gets contract info only when extraType maps to an agreement. The other
            // user in the contract is built from extraName and extraIcon.
            AgreementInfo agreement = AgreementManager.getInstance().getAgreementByContractType(at.extraType);
            if (agreement != null) {
                RoomContract room_contract = new RoomContract();
                room_contract.setContractType(at.extraType);
                room_contract.setUserInfo(at.userInfo);
                UserInfo toUser = new UserInfo();
                toUser.setUserName(at.extraName);
                toUser.setAvatar(at.extraIcon);
                room_contract.setToUser(toUser);
                message.setContractInfo(room_contract);
            }
            message.setRadioGuardBadgeType(at.radioGuardBadgeType);
            messages.add(message);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        } else if (at.messageType == 3) {
            RoomMessage message = new RoomMessage();
            message.setMessageType(RoomMessage.TYPE_PIC);
            message.setSender(at.userInfo);
            message.setContent(at.message);
            message.setRadioGuardBadgeType(at.radioGuardBadgeType);
            messages.add(message);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        } else {
            // Type 2 means message holds the emoji id, and frame 0 makes addEmojiMessage show the
            // still picture. Any other type is itself the emoji id, and message holds the frame,
            // except for type 123, which keeps frame 1.
            Emoj emoj = null;
            int animationFrame = 1;
            try {
                if (at.messageType == 2) {
                    // Example: type 2 with message 15 looks up emoji 15 and shows its picture.
                    // Type 40 with message 3 looks up emoji 40 and shows result 3.
                    emoj = EmojiManager.getInstance().findEmoji(Integer.parseInt(at.message));
                    animationFrame = 0;
                } else {
                    emoj = EmojiManager.getInstance().findEmoji(at.messageType);
                    if (at.messageType != 123) {
                        animationFrame = Integer.parseInt(at.message);
                    }
                }
            } catch (NumberFormatException e) {
                // A message that is not a number drops the event without adding a row.
                return;
            }
            // An unknown emoji id adds nothing.
            if (emoj != null) {
                addEmojiMessage(at.userInfo, emoj, animationFrame, at.radioGuardBadgeType);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BanMessage ban) {
        // Command 1: a user entered the room (RoomUserManager adds the same user to the list).
        // Users with roomInvisible above 0 produce no entry at all.
        if (ban.userInfo != null && ban.userInfo.getRoomInvisible() > 0) {
            return;
        }
        // Only the room owner sees a type 7 row, and only for another user who asked for a mic in
        // a room that is neither one-to-one nor text.
        if (RoomMicController.getInstance().isRoomOwner()) {
            if (ban.userId != LoginManager.getInstance().getUser().uid) {
                if (ban.applyMic && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_1V1
                        && RoomMicController.getInstance().getRoomType() != Room.ROOM_TYPE_TEXT) {
                    RoomMessage message1 = new RoomMessage();
                    message1.setMessageType(7);
                    message1.setSender(ban.userInfo);
                    // The row content is the text false.
                    message1.setContent(String.valueOf(false));
                    messages.add(message1);
                }
            }
        }
        // The welcome row follows any mic request row. Both are appended before a single added
        // event is posted.
        RoomMessage message = new RoomMessage();
        message.setMessageType(RoomMessage.TYPE_WELCOME_MESSAGE);
        message.setSender(ban.userInfo);
        messages.add(message);
        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }


    /**
     * Wraps the message in a TYPE_ROOM_SEND_HOT row with no filtering.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NobleHotInfo nobleHot) {
        RoomMessage message = new RoomMessage();
        message.setMessageType(RoomMessage.TYPE_ROOM_SEND_HOT);
        message.setSendMessage(nobleHot);
        messages.add(message);
        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }

    /**
     * Command 4: one user sent a gift to one user (or a contract gift). sendTimesId is set for a
     * combo send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsDrawMessage goods) {
        // Draws sent by the logged-in user are skipped, and no integral is added for them here.
        if (goods.userId == LoginManager.getInstance().getUser().uid) {
            return;
        }
        PresentInfo present = PresentManager.getInstance().getPresent(goods.goodsId);
        UserInfo sender = goods.getUserInfo();
        UserInfo receiver = goods.getToUserInfo();
        // A gift that resolves to a known present adds integral to the sender, calculated as price
        // times num. Example: price 10 and num 3 add 30. A chat line is added only when
        // sendTimesId is 0, so combo gifts count toward the integral but add no line.
        if (present != null && sender != null && receiver != null) {
            FriendManager2.getInstance().addIntegral(goods.userId, present.getPrice() * goods.goodsNum);
            if (goods.sendTimesId == 0L) {
                addGiftMessage(sender, receiver, present.getGiftIcon(), goods.goodsNum);
            }
        } else {
            // When the goods is not a known present, it is checked against agreements. Contract
            // gifts between other users add nothing.
            AgreementInfo agreement = AgreementManager.getInstance().getAgreementByGoodsId(goods.goodsId);
            if (agreement != null && sender != null && receiver != null) {
                // A contract gift to the logged-in user without an agreement yet waits in
                // pendingGifts until the message list takes it.
                if (receiver.getUid() == LoginManager.getInstance().getUser().uid
                        && !UserAgreeManager.getInstance().hasAgreementWithGoods(sender.getUid(), goods.goodsId)) {
                    // Only the gift is queued here. AgreementGiftPendingEvent tells listeners to
                    // call takePendingGifts.
                    pendingGifts.add(goods);
                    EventBus.getDefault().post(new AgreementGiftPendingEvent());
                }
            }
        }
    }

    /**
     * Command 11: one user sent a gift to several users (toUserIds). A send to all seats (all) is
     * shown as one grouped row, otherwise one row per receiver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftBatchSendMessage sendGift) {
        PresentInfo present = PresentManager.getInstance().getPresent(sendGift.goodsId);
        UserInfo sender = sendGift.getUser();
        // Nothing happens unless the present is known, the sender resolves and toUserIds is set.
        if (present != null && sender != null && sendGift.toUserIds != null) {
            List<UserInfo> receivers = sendGift.getToUsers();
            Map<Integer, Integer> receiverGiftNumMap = new HashMap<>();
            for (UserInfo info : receivers) {
                // Integral is added to each receiver, not to the sender. Example: price 10 and
                // goodsNum 2 with three receivers adds 20 to each receiver.
                FriendManager2.getInstance().addIntegral(info.getUid(), present.getPrice() * sendGift.goodsNum);
                receiverGiftNumMap.put(info.getUid(), sendGift.goodsNum);
            }
            // As with single draws, combo sends with a non-zero sendTimesId still count toward
            // integral but add no row.
            if (sendGift.sendTimesId == 0L) {
                addReceiverGiftMessage(sender, receivers, present, receiverGiftNumMap, sendGift.all, sendGift);
            }
        }
    }

    /**
     * Command 21: one user sent gifts with a count per receiver (users map).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.jalvetor.mutter.manage.api.message.room.GoodsGiftMessage sendGift) {
        PresentInfo present = PresentManager.getInstance().getPresent(sendGift.goodsId);
        UserInfo sender = sendGift.getUserInfo();
        // Unlike command 11, this path adds no integral and does not check sendTimesId.
        if (present != null && sender != null && sendGift.userList != null) {
            List<UserInfo> receivers = sendGift.getUserInfos();
            Map<Integer, Integer> receiverGiftNumMap = new HashMap<>();
            for (UserInfo info : receivers) {
                // Each receiver's count is that receiver's gift count times goodsNum. Example: 2
                // gifts with goodsNum 5 gives 10. Receivers with a count of 0 or less are left out
                // of the map, and nothing is added when the map is empty.
                int giftNum = sendGift.getUserCount(info.getUid());
                if (giftNum > 0) {
                    receiverGiftNumMap.put(info.getUid(), giftNum * sendGift.goodsNum);
                }
            }
            // Example: two receivers with counts 0 and -1 leave the map empty, so no row is added.
            if (receivers.size() > 0 && receiverGiftNumMap.keySet().size() > 0) {
                addGiftBatchMessage(sender, receivers, present, receiverGiftNumMap, sendGift.all, sendGift);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicInviteRefuseMessage refuse) {
        // Only the room owner is told that a mic invite was refused. The row type is 13.
        if(RoomMicController.getInstance().isRoomOwner()) {
            RoomMessage message = new RoomMessage();
            message.setMessageType(13);
            message.setSender(refuse.userInfo);
            messages.add(message);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomFollowMessage t) {
        // The prompt appears only for a visitor who does not follow the room, when the event comes
        // from another user.
        if (!RoomMicController.getInstance().isRoomOwner() && !RoomMicController.getInstance().getRoom().isFollow()
                && t.userInfo.getUid() != LoginManager.getInstance().getUser().uid) {
            // shown only once per room session
            if (enterNoticeShown) {
                // The flag is cleared before the row is added, so later follow events in this
                // session add nothing.
                enterNoticeShown = false;
                RoomMessage roomMessage = new RoomMessage();
                roomMessage.setMessageType(RoomMessage.TYPE_FOLLOW);
                roomMessage.setSender(t.userInfo);
                messages.add(roomMessage);
                EventBus.getDefault().post(new RoomMessageAddedEvent());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAttrMessage event) {
        // "62" is handled only when it comes from another user. From the logged-in user the code
        // falls through to the "63" and "55" checks, which use the same attribute map.
        if (event.attributes.containsKey("62")
                && event.userInfo.getUid() != LoginManager.getInstance().getUser().uid) {
            // Boolean.parseBoolean is true only for "true", ignoring case. Any other value, or a
            // missing value, gives false, and a false "62" adds nothing.
            if (Boolean.parseBoolean(event.attributes.get("62"))) {
                addUserSystemMessage(event.userInfo);
            }
        } else if (event.attributes.containsKey("63")) {
            // Example: {"63":"true"} clears the chat rows and adds a close row, while
            // {"63":"false"} only adds an open row.
            boolean join = Boolean.parseBoolean(event.attributes.get("63"));
            addUserMessage(event.userInfo, join);
        } else if (event.attributes.containsKey("55")) {
            addNoticeMessage(event.attributes.get("55"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SeatPairEvent event) {
        // event.from is the emoji id and event.to is the result index passed to addEmojiMessage.
        Emoj emoj = EmojiManager.getInstance().findEmoji(event.from);
        if (emoj != null) {
            int badgeType = 0;
            // The badge comes from UnreadCounter only in radio rooms. In other room types it stays
            // 0.
            if (RoomMicController.getInstance().getRoomType() == Room.ROOM_TYPE_RADIO) {
                badgeType = UnreadCounter.INSTANCE.getCount();
            }
            addEmojiMessage(UserInfo.BuildSelf(), emoj, event.to, badgeType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BagGiftEvent event) {
        // Bag gifts add a row only when they are not part of a combo, which is when sendTimesId is
        // 0.
        if(event.sendTimesId == 0L) {
            addGiftMessage(event.fromUser, event.targetUser, event.present.getGiftIcon(), event.count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftSentEvent2 event) {
        if(event.sendTimesId == 0L) {
            // Every target maps to the same count, and sendMode 2 is passed as the grouped flag.
            Map<Integer, Integer> map = new HashMap<>();
            for (UserInfo receiver : event.targetUsers) {
                map.put(receiver.getUid(), event.count);
            }
            addMultiGiftMessage(event.fromUser, event.targetUsers, event.present, map, event.sendMode == 2, event.count);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPositionEvent p) {
        if (p.user != null) {
            RoomMessage message = new RoomMessage();
            // Position 1 gives row type 4, and every other position gives type 16.
            if (p.position == 1) {
                message.setMessageType(4);
            } else {
                message.setMessageType(16);
            }
            message.setSender(p.user);
            messages.add(message);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoHolder userInfoHolder) {
        // A type 12 row is added only when the room's talk flag is set.
        if (RoomMicController.getInstance().getRoom().isTalk()) {
            addUserSystemMessage(userInfoHolder.user);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomLeftEvent event) {
        // Leaving adds an open-chat row for the logged-in user without removing any rows.
        addUserMessage(UserInfo.BuildSelf(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnteredEvent event) {
        // Entering removes the chat, emoji, picture and high-draw rows and then adds a close-chat
        // row for the logged-in user.
        addUserMessage(UserInfo.BuildSelf(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsLuckMessage luckMessage) {
        // Luck messages are skipped while the room is loading. The row type is the sequence the
        // system handler set (21 for a luck gift, 38 for a PK luck gift).
        if(RoomMicController.getInstance().isLoading()) {
            return;
        }
        RoomMessage message = new RoomMessage();
        // The sequence value becomes the row type directly, and content, count and luck type are
        // copied from the message.
        message.setMessageType(luckMessage.getSequence());
        message.setSender(luckMessage.user);
        message.setContent(luckMessage.goodsListStr);
        message.setNum(luckMessage.goodsNum);
        message.setLuckType(luckMessage.luckType);
        messages.add(message);
        EventBus.getDefault().post(new RoomMessageAddedEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomGoodsMessage luckGoodsList) {
        // Nothing is added while the room is loading, or for a message type other than 0.
        if(RoomMicController.getInstance().isLoading() || luckGoodsList.messageType != 0) {
            return;
        }
        Room room = RoomMicController.getInstance().getRoom();
        // A room with closed messages drops the event. A null room does not stop it.
        if(room != null) {
            if(room.isCloseMessage()) {
                return;
            }
        }
        // Luck types 3, 4 and 6 add a high-draw row, type 12 adds a TYPE_ROOM_LUCK_PURISE row, and
        // every other luck type adds nothing.
        if(luckGoodsList.luckType == 3 || luckGoodsList.luckType == 4 || luckGoodsList.luckType == 6) {
            RoomMessage message = new RoomMessage();
            // Second type 2 selects the HIGH variant, and any other value selects LOWER. Both
            // variants are removed by addUserMessage(true).
            if(luckGoodsList.messageSecondType == 2) {
                message.setMessageType(RoomMessage.TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_HIGH);
            }else{
                message.setMessageType(RoomMessage.TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_LOWER);
            }
            message.setSender(luckGoodsList.user);
            message.setContent(luckGoodsList.goodsListStr);
            message.setRoomId(luckGoodsList.roomId);
            message.setRoomName(luckGoodsList.roomName);
            message.setLuckType(luckGoodsList.luckType);
            message.setSystemGiftList(luckGoodsList.goodsList);
            messages.add(message);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }
        else if (luckGoodsList.luckType == 12) {
            RoomMessage message = new RoomMessage();
            message.setMessageType(RoomMessage.TYPE_ROOM_LUCK_PURISE);
            message.setSender(luckGoodsList.user);
            message.setContent(luckGoodsList.goodsListStr);
            message.setRoomId(luckGoodsList.roomId);
            message.setRoomName(luckGoodsList.roomName);
            message.setLuckType(luckGoodsList.luckType);
            message.setSystemGiftList(luckGoodsList.goodsList);
            messages.add(message);
            EventBus.getDefault().post(new RoomMessageAddedEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NobleInfo2 noble) {
        // type 11 is shown only in its own room, type 12 and above in any room
        if(noble.nobleType == 11) {
            // A type 11 upgrade with roomId 0 or less adds nothing. Types below 11 match neither
            // branch.
            if (noble.roomId > 0) {
                if (noble.roomId == RoomMicController.getInstance().getRoomId()) {
                    RoomMessage message = new RoomMessage();
                    message.setMessageType(RoomMessage.TYPE_ROOM_NOBLE_UPGRADE);
                    message.setSender(noble.user);
                    message.setContent(noble.nobleName);
                    messages.add(message);

                    EventBus.getDefault().post(new RoomMessageAddedEvent());
                }
            }
        }
        else if(noble.nobleType >= 12) {
            // Types 12 and above need only the user to be in a room, whatever room the message
            // names.
            if(RoomMicController.getInstance().isInRoom()) {
                RoomMessage message = new RoomMessage();
                message.setMessageType(RoomMessage.TYPE_ROOM_NOBLE_UPGRADE);
                message.setSender(noble.user);
                message.setContent(noble.nobleName);
                messages.add(message);

                EventBus.getDefault().post(new RoomMessageAddedEvent());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LuckGoodsMessage event) {
        if(event == null) {
            return;
        }
        // Messages without a positive room id or with an empty luckGoods map add nothing and post
        // no event.
        if(event.roomId > 0) {
            if (event.luckGoods != null && !event.luckGoods.isEmpty()) {

                // In the matching room, each key gets a TYPE_ROOM_SURPRISE_BOX row holding its
                // list, whatever the list contains.
                if(event.roomId == RoomMicController.getInstance().getRoomId()) {
                    for(String key : event.luckGoods.keySet()) {
                        List<BoxGiftBean> boxGiftBeanList = event.luckGoods.get(key);

                        RoomMessage message = new RoomMessage();
                        message.setMessageType(RoomMessage.TYPE_ROOM_SURPRISE_BOX);
                        message.setBoxMessages(boxGiftBeanList);

                        messages.add(message);
                    }
                }
                // Announcement rows are added in any room, but only for lists that have at least
                // one entry with message type 1, 2 or 3.
                for(String key : event.luckGoods.keySet()) {
                    List<BoxGiftBean> boxGiftBeanList = event.luckGoods.get(key);
                    if(boxGiftBeanList != null && boxGiftBeanList.size() > 0) {
                        boolean hasMessage = false;
                        // The loop stops at the first qualifying entry, so each key adds at most
                        // one announcement row.
                        for(int i=0;i<boxGiftBeanList.size();i++) {
                            if(boxGiftBeanList.get(i).getMessageType() == 1
                                    || boxGiftBeanList.get(i).getMessageType() == 2
                                    || boxGiftBeanList.get(i).getMessageType() == 3) {
                                hasMessage = true;
                                break;
                            }
                        }
                        if(hasMessage) {
                            RoomMessage message = new RoomMessage();
                            message.setMessageType(RoomMessage.TYPE_ROOM_SURPRISE_BOX_ANNOUNCE);
                            message.setBoxMessages(boxGiftBeanList);

                            messages.add(message);
                        }
                    }
                }
                // One added event covers all rows from this message. It is posted even when no row
                // was added, for example in another room with no qualifying entries. Example: two
                // keys in the current room, one of whose lists holds a type 2 entry, give two box
                // rows and one announcement row.
                EventBus.getDefault().post(new RoomMessageAddedEvent());
            }
        }

    }

}
