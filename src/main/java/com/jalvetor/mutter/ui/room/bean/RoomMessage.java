/*
 * Plain data holder for one entry in a room's message stream. messageType holds one of the TYPE_
 * codes, and the producer fills through setters only the fields that code uses; the rest stay null
 * or zero. There is no constructor and no validation, so a reader has to check getMessageType
 * before deciding which getters carry data. Every list except the @-user list is stored by
 * reference, so the producer and this object share it.
 */
package com.jalvetor.mutter.ui.room.bean;

import android.text.SpannableStringBuilder;

import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchSendMessage;
import com.jalvetor.mutter.manage.api.message.room.NobleHotInfo;
import com.jalvetor.mutter.manage.api.message.system.TitledCountInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean;
import com.jalvetor.mutter.manage.bean.UniversalMessageBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomMessage {

    /**
     * The codes run from 0 to 41 without gaps and then jump to 1001 and 1002. A new code must not
     * reuse any of these values, because messageType stores the code as a plain int and nothing
     * here detects a clash.
     */
    public static final int TYPE_WELCOME = 0; //欢迎进馆
    public static final int TYPE_CHAT = 1; //聊天
    public static final int TYPE_EMOJ = 2; //发送表情
    public static final int TYPE_PIC = 3; // 发送图片
    public static final int TYPE_LOCK_ROOM = 4; // 馆主上锁
    public static final int TYPE_FOLLOW = 5; // 关注
    public static final int TYPE_GIFT = 6; // 发礼物
    public static final int TYPE_FIRST_ENTER_ROOM = 7; // 首次进入房间
    public static final int TYPE_ROOM_ANNOUNCE = 8; // 房间公告
    public static final int TYPE_ANNOUNCE = 9; // 公告
    public static final int TYPE_CLOSE_CHAT = 10; // 关闭公屏
    public static final int TYPE_OPEN_CHAT = 11; //打开公屏
    public static final int TYPE_OPEN_TOPIC_CARD = 12; //打开话题权限
    public static final int TYPE_REFUSE = 13; //拒绝麦序
    public static final int TYPE_GIFT_ALL_MICS = 14; //礼物全麦
    public static final int TYPE_PIC_RES = 15; //发送图文消息

    public static final int TYPE_UNLOCK_ROOM = 16; // 馆主解锁
    public static final int TYPE_ROOM_IS_LOCKED = 17; // 加入房间验证，房间已上锁

    public static final int TYPE_ANNOUNCE_CONTRACT_APPLY = 18; // 申请守护
    public static final int TYPE_ANNOUNCE_CONTRACT_ACCEPT = 19; // 接受守护
    public static final int TYPE_CONTRACT_APPLY_REJECT = 20; // 拒绝守护
    public static final int TYPE_ROLL_GLOBAL_NOTIFY = 21; // 全局跑通告

    public static final int TYPE_ROOM_ROLL_GLOBAL_NOTIFY_LOWER = 22; // 幸运礼物,普通房间跑通告
    public static final int TYPE_ROOM_ROLL_GLOBAL_NOTIFY_HIGH = 23; // 幸运礼物发话筒通知(高级嘉宾房间跑通告)
    public static final int TYPE_ROOM_SYSTEM_MESSAGE = 24; // 系统消息
    public static final int TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_LOWER = 25; // 高嘉中奖消息,普通房间跑通告
    public static final int TYPE_ROOM_HIGH_DRAW_PRIZE_GLOBAL_NOTIFY_HIGH = 26; // 高嘉中奖消息,高级嘉宾房间跑通告
    public static final int TYPE_ROOM_RADIO_STATION_GUARD = 27; // 广播卫骑士
    public static final int TYPE_ROOM_OPEN_NOBLE = 28; // 贵族购买成功
    public static final int TYPE_ROOM_SURPRISE_BOX = 29; // 惊喜宝箱
    public static final int TYPE_ROOM_SEND_HOT = 30; // 赠送热度
    public static final int TYPE_WELCOME_MESSAGE = 31; // 进入房间欢迎信息
    public static final int TYPE_ROOM_PK_END = 32; // PK结束后广播
    public static final int TYPE_ROOM_SURPRISE_BOX_ANNOUNCE = 33; // 惊喜宝箱中奖公告
    public static final int TYPE_ROOM_NOBLE_UPGRADE = 34; // 贵族等级升级通知
    public static final int TYPE_ANNOUNCE_CONTRACT_UPGRADE = 35; // 升级守护亲友
    public static final int TYPE_TAORT = 36; // 全麦类通知
    public static final int TYPE_TEAM_CREATE = 37; // 创建团队
    public static final int TYPE_ROOM_SIGNATURE = 38; // 个签

    public static final int TYPE_ROOM_LUCK_PURISE = 39; // 幸运符,房间跑通告
    public static final int TYPE_ROOM_LUCK_SURPRISE_BOX = 40; // 幸运宝箱,房间跑通告

    public static final int TYPE_ROOM_UNIVERSAL_MESSAGE = 41; // 通用消息类

    /**
     * These two codes sit apart from the 0–41 run. A bound such as type <= 41 would therefore
     * leave them out.
     */
    public static final int TYPE_ROOM_PK_RESULT = 1001; // PK 结果
    public static final int TYPE_ROOM_LEVEL_UPDATE = 1002; // 房间等级更新

    /**
     * This field is typed NobleHotInfo despite its name. It is reached only through getSendMessage
     * and setSendMessage.
     */
    private NobleHotInfo sendMessage;
    /**
     * The default is 0, which equals TYPE_WELCOME. A message built without a call to
     * setMessageType therefore reads as a welcome entry.
     */
    private int messageType;
    private UserInfo sender;
    private UserInfo receiver;
    private PresentInfo receiverGift;
    private int radioGuardType;
    private int radioGuardBadgeType;
    private int buyRadioGuardType;
    private String contractName;
    private int num;
    private int roomId;
    private String roomName;
    private int taortType;
    private String iconUrl;
    /**
     * Declared as Object, so any payload fits. A reader must cast it to whatever type the producer
     * stored.
     */
    private Object roomOtherInfo;
    private RoomContract contractInfo;
    private RoomPkInfo roomPkInfo;
    /**
     * Both getSurpriseBoxResultMessage and getSurpriseBoxResultMessageBean read this one field,
     * and both setters write it. Whichever setter ran last decides what both getters return.
     */
    private SurpriseBoxResultMessageBean surpriseBoxResultMessage;
    private UniversalMessageBean universalMessage;
    /**
     * This list is a private copy made in setAtUserList. It stays null until that setter is
     * called.
     */
    private List<AtUser> atUserList;
    private int luckType;
    private String content;
    /**
     * receivers, boxMessages and systemGiftList keep the caller's own list. Later additions or
     * removals made by the caller show through here.
     */
    private List<UserInfo> receivers;
    private List<BoxGiftBean> boxMessages;
    private GiftBatchSendMessage giftsMessage;
    private List<TitledCountInfo> systemGiftList;
    /**
     * Holds a mutable Android SpannableStringBuilder by reference. Editing that builder after
     * setting it changes what getSpannableStringBuilder returns.
     */
    private SpannableStringBuilder spannableStringBuilder;
    private TeamInfo teamInfo;

    /**
     * Returns the internal copy, not a fresh one. A caller that adds or removes items changes this
     * message's list.
     */
    public List<AtUser> getAtUserList() {
        return atUserList;
    }

    public List<BoxGiftBean> getBoxMessages() {
        return boxMessages;
    }

    public int getBuyRadioGuardType() {
        return buyRadioGuardType;
    }

    public String getContent() {
        return content;
    }

    public RoomContract getContractInfo() {
        return contractInfo;
    }

    public String getContractName() {
        return contractName;
    }

    public GiftBatchSendMessage getGiftsMessage() {
        return giftsMessage;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getLuckType() {
        return luckType;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getNum() {
        return num;
    }

    public int getRadioGuardBadgeType() {
        return radioGuardBadgeType;
    }

    public int getRadioGuardType() {
        return radioGuardType;
    }

    public UserInfo getReceiver() {
        return receiver;
    }

    public PresentInfo getReceiverGift() {
        return receiverGift;
    }

    public List<UserInfo> getReceivers() {
        return receivers;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public Object getRoomOtherInfo() {
        return roomOtherInfo;
    }

    public RoomPkInfo getRoomPkInfo() {
        return roomPkInfo;
    }

    public NobleHotInfo getSendMessage() {
        return sendMessage;
    }

    public UserInfo getSender() {
        return sender;
    }

    public SpannableStringBuilder getSpannableStringBuilder() {
        return spannableStringBuilder;
    }

    public SurpriseBoxResultMessageBean getSurpriseBoxResultMessage() {
        return surpriseBoxResultMessage;
    }

    /**
     * An alias of getSurpriseBoxResultMessage that reads the same field.
     */
    public SurpriseBoxResultMessageBean getSurpriseBoxResultMessageBean() {
        return surpriseBoxResultMessage;
    }

    public List<TitledCountInfo> getSystemGiftList() {
        return systemGiftList;
    }

    public int getTaortType() {
        return taortType;
    }

    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    public UniversalMessageBean getUniversalMessage() {
        return universalMessage;
    }

    /**
     * Copies the entries into a new ArrayList, so later edits to atUsers do not reach this
     * message. For example, pass a list of two users and then clear it, and this message still
     * holds two. A null argument throws NullPointerException from the ArrayList constructor.
     */
    public void setAtUserList(List<AtUser> atUsers) {
        atUserList = new ArrayList<>(atUsers);
    }

    public void setBoxMessages(List<BoxGiftBean> boxMessages) {
        this.boxMessages = boxMessages;
    }

    public void setBuyRadioGuardType(int buyRadioGuardType) {
        this.buyRadioGuardType = buyRadioGuardType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContractInfo(RoomContract contractInfo) {
        this.contractInfo = contractInfo;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setGiftsMessage(GiftBatchSendMessage giftsMessage) {
        this.giftsMessage = giftsMessage;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLuckType(int luckType) {
        this.luckType = luckType;
    }

    /**
     * Any int is stored. Nothing checks that the value matches one of the TYPE_ constants.
     */
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRadioGuardBadgeType(int radioGuardBadgeType) {
        this.radioGuardBadgeType = radioGuardBadgeType;
    }

    public void setRadioGuardType(int radioGuardType) {
        this.radioGuardType = radioGuardType;
    }

    public void setReceiver(UserInfo receiver) {
        this.receiver = receiver;
    }

    public void setReceiverGift(PresentInfo receiverGift) {
        this.receiverGift = receiverGift;
    }

    /**
     * Unlike setAtUserList, this keeps the given list itself and makes no copy.
     */
    public void setReceivers(List<UserInfo> receivers) {
        this.receivers = receivers;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomOtherInfo(Object roomOtherInfo) {
        this.roomOtherInfo = roomOtherInfo;
    }

    public void setRoomPkInfo(RoomPkInfo roomPkInfo) {
        this.roomPkInfo = roomPkInfo;
    }

    public void setSendMessage(NobleHotInfo sendMessage) {
        this.sendMessage = sendMessage;
    }

    public void setSender(UserInfo sender) {
        this.sender = sender;
    }

    public void setSpannableStringBuilder(SpannableStringBuilder spannableStringBuilder) {
        this.spannableStringBuilder = spannableStringBuilder;
    }

    public void setSurpriseBoxResultMessage(SurpriseBoxResultMessageBean surpriseBoxResultMessage) {
        this.surpriseBoxResultMessage = surpriseBoxResultMessage;
    }

    /**
     * Writes the same field as setSurpriseBoxResultMessage. Calling the two setters in turn keeps
     * only the second value.
     */
    public void setSurpriseBoxResultMessageBean(SurpriseBoxResultMessageBean surpriseBoxResultMessage) {
        this.surpriseBoxResultMessage = surpriseBoxResultMessage;
    }

    public void setSystemGiftList(List<TitledCountInfo> systemGiftList) {
        this.systemGiftList = systemGiftList;
    }

    public void setTaortType(int taortType) {
        this.taortType = taortType;
    }

    public void setTeamInfo(TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    public void setUniversalMessage(UniversalMessageBean universalMessage) {
        this.universalMessage = universalMessage;
    }


}
