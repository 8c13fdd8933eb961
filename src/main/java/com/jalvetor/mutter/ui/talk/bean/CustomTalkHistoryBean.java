/*
 * Models one row of a one-to-one chat history and converts it to and from the wire envelope used
 * by the IM layer. The static create* factories build rows for messages composed locally, for
 * incoming items and for system notices. The to*Message methods pack a row's fields into a
 * BaseChatMessage with a commandId and a JSON body. parseImMessage goes the other way, from an IM
 * Message to a row. The getContentByMessageType overloads derive short preview text from a type or
 * a command. The side of a row (own, other or system) is set by the factories or, when parsing, by
 * comparing the sender with the logged-in user from LoginManager.
 */
package com.jalvetor.mutter.ui.talk.bean;

import android.text.TextUtils;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.room.AgreementManager;
import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.manage.api.message.chat.ArticleChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.CoinGiftChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.ContractGoodsMessage;
import com.jalvetor.mutter.manage.api.message.chat.GoodsInfoChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.RiskTipChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.RoomChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.TitleChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.UserRoomChatMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.NoticeRoomShareMessage;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.CommonUtils;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.JSONObject;

/**
 * A mutable row whose public fields are filled by one factory or by parseImMessage; which fields
 * matter depends on messageType and commandId, and unrelated fields keep their Java defaults.
 */
public class CustomTalkHistoryBean {
    public static final int MESSAGE_TYPE_TEXT = 1;
    public static final int MESSAGE_TYPE_IMG = 3;
    public static final int MESSAGE_TYPE_VOICE = 4;
    public static final int MESSAGE_TYPE_GIFT = 5;
    public static final int MESSAGE_TYPE_INVITE_ROOM = 6;
    /**
     * 邀请深度好友
     */
    public static final int MESSAGE_TYPE_INVITE_DEPTH_FRIEND = 7;
    public static final int MESSAGE_TYPE_SYSTEM_NEW_USER_GIFT = 8;
    public static final int MESSAGE_TYPE_SYSTEM_IMG = 9;
    public static final int MESSAGE_TYPE_CALL_FANS = 10;
    /**
     * 专属礼物
     */
    public static final int MESSAGE_TYPE_GIFT_CONTRACT = 11;
    public static final int MESSAGE_TYPE_SHARE_ROOM = 12;
    /**
     * 红包
     */
    public static final int MESSAGE_TYPE_RED_PACKET = 13;
    /**
     * 系统通知
     */
    public static final int MESSAGE_TYPE_NOTIFY = 14;

    /**
     * cmd
     */
    public int commandId;
    public String title;
    /**
     * Text body for text rows, but also the picture URL for system image rows and the local file
     * path for voice rows, so its meaning follows messageType.
     */
    public String message;
    public Room room;
    public PresentInfo presentInfo;
    public long sendTime;
    public long receiveTime;
    /**
     * Which side or layout the row takes: factories use 1 for the user's own messages, 2 for the
     * other party, 3 for system notices and 4 for chat-access rows; -1 means not yet decided, and
     * parseImMessage treats any value of 0 or less as unset.
     */
    public int messageItemType = -1;
    public boolean isShowTime;
    public String sendUserId;
    public String receiveUserId;
    public int giftId;
    public int toUserId;
    public int userId;
    public int giftNum;
    public String linkUrl;
    public Message.SentStatus messageSendStatus;
    public int messageSendStatusCode;
    /**
     * Local id from Message.getMessageId(); parseImMessage sets it on every path except the three
     * commands that return early.
     */
    public int rongCloudMessageId;
    /**
     * Id carried inside the BaseChatMessage payload, kept apart from the local rongCloudMessageId.
     */
    public int serverMessageId;
    /**
     * True only in the two-argument image and voice factories; the overloads that take an explicit
     * sendTime leave it false.
     */
    public boolean isFile;
    public int duration;
    public String type;
    public String userName;
    //红包状态
    public int state;
    public long expireTime;
    public String drawKey;
    public String newUserGiftKey;
    //是否刚收到新消息
    public boolean isNewMessage;

    /**
     * Extra string that is passed through unchanged: the to*Message methods copy it into the
     * envelope, and parseImMessage reads a JSON "duration" from it for plain chat messages.
     */
    public String message_extern;
    //是否显示送礼弹窗
    public boolean isShowSendGift;
    //专属礼物类型
    public int ContractGiftType = 1;
    /**
     * Raw receive-status flag stored by parseImMessage for rows that were not withdrawn.
     */
    public int receiveState;
    //金币
    public int coin;

    //风险提示
    public String riskTip;
    /**
     * Values passed as the type argument of createChatAccessMessage end up in messageType; they
     * overlap none of the MESSAGE_TYPE_ constants.
     */
    public static final int CHAT_ACCESS_TIPS = 501;
    public static final int CHAT_ACCESS_WARN1 = 502;
    public static final int CHAT_ACCESS_WARN2 = 503;

    public static final int ITEM_USED = 333;
    public static final int ITEM_YELLOW = 444;

    /**
     * Compared with Message.ReceivedStatus.getFlag() in parseImMessage; a match replaces the whole
     * message with a withdrawal notice.
     */
    public static final int WITHDRAW_SELF = 111;
    public static final int WITHDRAW_OTHER = 222;

    public int messageState;
    //房间分享
    public NoticeRoomShareMessage noticeRoomShareMessage;

    /**
     * Content kind, usually one of the MESSAGE_TYPE_ constants; when parsing it is copied from the
     * payload, so other values can appear, such as 2 for a declined contract answer.
     */
    public int messageType;

    /**
     * Own outgoing text stamped with the current time; use the overload with sendTime when the
     * time must be restored rather than taken now.
     */
    public static CustomTalkHistoryBean createSelfTextMessage(String message, Message.SentStatus messageSendStatus) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 1;
        result.sendTime = System.currentTimeMillis();
        result.message = message;
        result.messageType = MESSAGE_TYPE_TEXT;
        result.messageSendStatus = messageSendStatus;
        return result;
    }

    /**
     * Same as the overload above, but keeps the caller's timestamp instead of reading the clock.
     */
    public static CustomTalkHistoryBean createSelfTextMessage(String message, Message.SentStatus messageSendStatus, long sendTime) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 1;
        result.sendTime = sendTime;
        result.message = message;
        result.messageType = MESSAGE_TYPE_TEXT;
        result.messageSendStatus = messageSendStatus;
        return result;
    }

    /**
     * Own image row where message holds the image reference and isFile is true.
     */
    public static CustomTalkHistoryBean createSelfImgMessage(String message, Message.SentStatus messageSendStatus) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 1;
        result.sendTime = System.currentTimeMillis();
        result.message = message;
        result.isFile = true;
        result.messageType = MESSAGE_TYPE_IMG;
        result.messageSendStatus = messageSendStatus;
        return result;
    }


    /**
     * Image row with a given send time; unlike the two-argument overload it leaves isFile false.
     */
    public static CustomTalkHistoryBean createSelfImgMessage(String message, Message.SentStatus messageSendStatus, long sendTime) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 1;
        result.sendTime = sendTime;
        result.message = message;
        result.isFile = false;
        result.messageType = MESSAGE_TYPE_IMG;
        result.messageSendStatus = messageSendStatus;
        return result;
    }

    /**
     * Own plain gift row; toGiftMessage later packs giftId and giftNum into the envelope.
     */
    public static CustomTalkHistoryBean createSelfGiftMessage(int giftId, int giftNum, Message.SentStatus messageSendStatus) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 1;
        result.sendTime = System.currentTimeMillis();
        result.giftId = giftId;
        result.giftNum = giftNum;
        result.messageType = MESSAGE_TYPE_GIFT;
        result.messageSendStatus = messageSendStatus;
        return result;
    }

    /**
     * Own contract-gift row; ContractGiftType keeps its default 1 unless the caller changes it
     * before toContractGiftMessage.
     */
    public static CustomTalkHistoryBean createSelfContractGiftMessage(int giftId, int giftNum, Message.SentStatus messageSendStatus) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 1;
        result.sendTime = System.currentTimeMillis();
        result.giftId = giftId;
        result.giftNum = giftNum;
        result.messageType = MESSAGE_TYPE_GIFT_CONTRACT;
        result.messageSendStatus = messageSendStatus;
        return result;
    }

    /**
     * Own red-packet row copied from the bean; the send status is fixed to SENT because the row is
     * built from a packet object that already exists.
     */
    public static CustomTalkHistoryBean createSelfsendRedPacketMessage(RedPacketBean redPacketBean) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 1;
        result.sendTime = System.currentTimeMillis();
        result.messageType = MESSAGE_TYPE_RED_PACKET;
        result.messageSendStatus = Message.SentStatus.SENT;
        result.state = redPacketBean.getState();
        result.expireTime = redPacketBean.getExpireTime();
        result.coin = redPacketBean.getCoin();
        result.drawKey = redPacketBean.getDrawKey();
        return result;
    }

    /**
     * System image notice: message stores the picture URL, which toSystemMessage writes to picUrl
     * and parseImMessage reads back from picUrl.
     */
    public static CustomTalkHistoryBean createSystemMessage(String title, String message, String linkUrl, long sendTime) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 3;
        result.sendTime = sendTime;
        result.title = title;
        result.message = message;
        result.linkUrl = linkUrl;
        result.messageType = MESSAGE_TYPE_SYSTEM_IMG;
        return result;
    }

    /**
     * Plain system text with item type 3 and the current time; parseImMessage uses it for
     * withdrawal notices.
     */
    public static CustomTalkHistoryBean createSystemMessage(String message) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 3;
        result.sendTime = System.currentTimeMillis();
        result.message = message;
        result.messageType = MESSAGE_TYPE_TEXT;
        return result;
    }

    /**
     * Like the text system factory, but tagged MESSAGE_TYPE_NOTIFY so the row can be told apart
     * from ordinary system text.
     */
    public static CustomTalkHistoryBean createSystemMessageNotify(String message) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 3;
        result.sendTime = System.currentTimeMillis();
        result.message = message;
        result.messageType = MESSAGE_TYPE_NOTIFY;
        return result;
    }

    /**
     * The caller's type goes straight into messageType, for example CHAT_ACCESS_WARN1 (502), and
     * the row uses item type 4.
     */
    public static CustomTalkHistoryBean createChatAccessMessage(String message, int type) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 4;
        result.sendTime = System.currentTimeMillis();
        result.message = message;
        result.messageType = type;
        return result;
    }

    /**
     * Own voice row: message holds the local file path, and duration is kept separately for
     * display.
     */
    public static CustomTalkHistoryBean createSelfVoiceMessage(String localPath, int duration, Message.SentStatus messageSendStatus) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 1;
        result.sendTime = System.currentTimeMillis();
        result.message = localPath;
        result.isFile = true;
        result.duration = duration;
        result.messageType = MESSAGE_TYPE_VOICE;
        result.messageSendStatus = messageSendStatus;
        return result;
    }

    /**
     * Voice row with a given send time; isFile stays false, unlike the overload that reads the
     * clock.
     */
    public static CustomTalkHistoryBean createSelfVoiceMessage(String localPath, int duration, Message.SentStatus messageSendStatus, long sendTime) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 1;
        result.sendTime = sendTime;
        result.message = localPath;
        result.isFile = false;
        result.duration = duration;
        result.messageType = MESSAGE_TYPE_VOICE;
        result.messageSendStatus = messageSendStatus;
        return result;
    }

    /**
     * Own room invitation marked SENT at once; toInviteRoomMessage serializes the room kept here.
     */
    public static CustomTalkHistoryBean createSelfInviteRoomMessage(Room room) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 1;
        result.sendTime = System.currentTimeMillis();
        result.room = room;
        result.messageType = MESSAGE_TYPE_INVITE_ROOM;
        result.messageSendStatus = Message.SentStatus.SENT;
        return result;
    }

    /**
     * Own deep-friend invitation whose text comes from a string resource; no send status is set,
     * so messageSendStatus stays null.
     */
    public static CustomTalkHistoryBean createSelfInviteDepthFriend() {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 1;
        result.sendTime = System.currentTimeMillis();
        result.message = CommonUtils.getString(R.string.invite_depth_friend_message);
        result.messageType = MESSAGE_TYPE_INVITE_DEPTH_FRIEND;
        return result;
    }

    /**
     * Own room share marked SENT; toRoomShareMessage later requires noticeRoomShareMessage to be
     * non-null.
     */
    public static CustomTalkHistoryBean createSelfRoomShare(NoticeRoomShareMessage noticeRoomShareMessage) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 1;
        result.messageType = MESSAGE_TYPE_SHARE_ROOM;
        result.sendTime = System.currentTimeMillis();
        result.messageSendStatus = Message.SentStatus.SENT;
        result.noticeRoomShareMessage = noticeRoomShareMessage;
        return result;
    }

    /**
     * Incoming text row (item type 2) with no send status.
     */
    public static CustomTalkHistoryBean createOtherTextMessage(String message) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 2;
        result.sendTime = System.currentTimeMillis();
        result.message = message;
        result.messageType = MESSAGE_TYPE_TEXT;
        return result;
    }

    /**
     * Incoming plain gift row stamped with the current time.
     */
    public static CustomTalkHistoryBean createOtherGiftMessage(int giftId, int giftNum) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 2;
        result.sendTime = System.currentTimeMillis();
        result.giftId = giftId;
        result.giftNum = giftNum;
        result.messageType = MESSAGE_TYPE_GIFT;
        return result;
    }

    public static CustomTalkHistoryBean createOtherInviteDepthFriend() {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 2;
        result.sendTime = System.currentTimeMillis();
        result.message = CommonUtils.getString(R.string.invite_depth_friend_message);
        result.messageType = MESSAGE_TYPE_INVITE_DEPTH_FRIEND;
        return result;
    }

    /**
     * Incoming call-fans row; type is later compared with "1" to choose between the single and the
     * group wording.
     */
    public static CustomTalkHistoryBean createOtherCallFansMessage(String userName, String type, Room room, long sendTime) {
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageItemType = 2;
        result.sendTime = sendTime;
        result.room = room;
        result.userName = userName;
        result.type = type;
        result.messageType = MESSAGE_TYPE_CALL_FANS;
        return result;
    }

    /**
     * Returns the preview text for a content type: text keeps content unchanged, listed types map
     * to fixed resource strings, and any unlisted type, such as MESSAGE_TYPE_RED_PACKET or
     * MESSAGE_TYPE_NOTIFY, also returns content unchanged.
     */
    public static String getContentByMessageType(int messageType, int sex, String content) {
        String result = content;
        switch (messageType) {
            case MESSAGE_TYPE_TEXT:
                break;
            case MESSAGE_TYPE_IMG:
                result = CommonUtils.getString(R.string.message_type_image);
                break;
            case MESSAGE_TYPE_VOICE:
                result = CommonUtils.getString(R.string.message_type_voice);
                break;
            case MESSAGE_TYPE_GIFT:
                result = CommonUtils.getString(R.string.message_type_gift);
                break;
            case MESSAGE_TYPE_INVITE_ROOM:
                result = CommonUtils.getString(R.string.text_invite_room);
                break;
            case MESSAGE_TYPE_SYSTEM_NEW_USER_GIFT:
                // sex 1 picks the man string and any other value, including the 0 passed when user
                // info is missing, picks the woman string; that word is then formatted into
                // system_draw_gift.
                String sexString = CommonUtils.getString(sex == 1 ? R.string.man : R.string.woman);
                result = String.format(CommonUtils.getString(R.string.system_draw_gift), sexString);
                break;
            case MESSAGE_TYPE_INVITE_DEPTH_FRIEND:
                result = CommonUtils.getString(R.string.message_type_depth_friend);
                break;
            case MESSAGE_TYPE_GIFT_CONTRACT:
                result = CommonUtils.getString(R.string.message_contract_gift);
                break;
            case MESSAGE_TYPE_SHARE_ROOM:
                result = CommonUtils.getString(R.string.title_recommend_room);
                break;
        }
        return result;
    }

    /**
     * Preview text chosen by commandId instead of content type; the payload is parsed only for
     * commands whose text depends on it, and unknown commands give an empty string.
     */
    public static String getContentByMessageType(BaseChatMessage message) {
        switch (message.commandId) {
            case BaseChatMessage.COMMAND_MESSAGE:
                // The same jsonStr is parsed twice, once for the message and once for the sender's
                // info, so the sex argument can be passed to the type-based overload.
                RiskTipChatMessage tipChatMessage = new RiskTipChatMessage(message.jsonStr);
                UserInfo userInfo = new UserInfoParser(message.jsonStr).userInfo;
                if (userInfo != null) {
                    return getContentByMessageType(tipChatMessage.messageType, userInfo.getSex(), tipChatMessage.message);
                } else {
                    return getContentByMessageType(tipChatMessage.messageType, 0, tipChatMessage.message);
                }
            // Command 512 carries an article payload, and its title is used as the preview.
            case 512:
                ArticleChatMessage sysTip = new ArticleChatMessage(message.jsonStr);
                return sysTip.title;
            case BaseChatMessage.COMMAND_GIFT_CONTRACT_ANSWER_01:
            case BaseChatMessage.COMMAND_GIFT_CONTRACT_ANSWER_02:
                return CommonUtils.getString(R.string.message_contract_gift);
            case BaseChatMessage.COMMAND_GIFT:
                return CommonUtils.getString(R.string.message_type_gift);
            case BaseChatMessage.COMMAND_BACK_MESSAGE:
                return CommonUtils.getString(R.string.withdraw_other);
            case BaseChatMessage.COMMAND_SYSTEM_RECOMMEND_FRIEND:
                return CommonUtils.getString(R.string.server_tip);
            case BaseChatMessage.COMMAND_INVITE_ROOM:
                return CommonUtils.getString(R.string.message_type_invite_room);
            case BaseChatMessage.COMMAND_SHARE_ROOM:
                return CommonUtils.getString(R.string.title_recommend_room);
            case BaseChatMessage.COMMAND_GIFT_CONTRACT:
                return CommonUtils.getString(R.string.message_contract_gift);
            // Falls back to the literal "TA" as the name when no user info can be parsed, the same
            // wording parseImMessage builds for this command.
            case BaseChatMessage.COMMAND_SYSTEM_TITLE:
                UserInfoParser userInfoParser = new UserInfoParser(message.jsonStr);
                TitleChatMessage titleChatMessage = new TitleChatMessage(message.jsonStr);
                if (userInfoParser.userInfo == null) {
                    return String.format(CommonUtils.getString(R.string.goods_receive), "TA", titleChatMessage.title);
                }
                return String.format(CommonUtils.getString(R.string.goods_receive), userInfoParser.userInfo.getUserName(), titleChatMessage.title);
            case BaseChatMessage.COMMAND_GIFT_RED_PACKET:
                return CommonUtils.getString(R.string.message_red_packet);
            case BaseChatMessage.COMMAND_SYSTEM_CALL_FANS:
                UserRoomChatMessage userRoomChatMessage = new UserRoomChatMessage(message.jsonStr);
                // An empty user name gives an empty preview rather than a formatted string with a
                // blank name.
                if (TextUtils.isEmpty(userRoomChatMessage.userName)) {
                    return "";
                } else {
                    // Only type "1" uses the single wording; any other value, including null, uses
                    // the group wording.
                    if ("1".equals(userRoomChatMessage.type)) {
                        return String.format(CommonUtils.getString(R.string.call_fans), userRoomChatMessage.userName);
                    }
                    return String.format(CommonUtils.getString(R.string.call_fans_group), userRoomChatMessage.userName);
                }
            default:
                return "";
        }
    }

    /**
     * Each to*Message method fills the envelope's commandId, userId and related fields before
     * calling the payload serializer with the envelope, so the serializer gets an envelope that is
     * already filled in.
     */
    public BaseChatMessage toInviteRoomMessage() {
        BaseChatMessage result = new BaseChatMessage();
        RoomChatMessage roomChatMessage = new RoomChatMessage();
        result.commandId = BaseChatMessage.COMMAND_INVITE_ROOM;
        // Sender id is always the logged-in user's uid, so this and the other LoginManager-based
        // converters are meant for outgoing rows.
        result.userId = LoginManager.getInstance().getUid();
        result.message_extern = message_extern;

        roomChatMessage.room = room;
        result.jsonStr = roomChatMessage.toJson(result);
        return result;
    }

    /**
     * Packs a row into a COMMAND_MESSAGE envelope; messageItemType travels in the payload and
     * parseImMessage reads it back, so the receiver gets the sender's item type unless it is 0 or
     * less.
     */
    public BaseChatMessage toChatMessage() {
        BaseChatMessage result = new BaseChatMessage();
        RiskTipChatMessage tipChatMessage = new RiskTipChatMessage();
        result.commandId = BaseChatMessage.COMMAND_MESSAGE;
        result.userId = LoginManager.getInstance().getUid();
        result.message_extern = message_extern;

        tipChatMessage.messageType = messageType;
        tipChatMessage.messageItemType = messageItemType;
        tipChatMessage.message = message;
        result.jsonStr = tipChatMessage.toJson(result);
        return result;
    }

    /**
     * Unlike the other converters it uses command 512 and does not copy message_extern, and
     * message is written as picUrl to mirror createSystemMessage.
     */
    public BaseChatMessage toSystemMessage() {
        BaseChatMessage result = new BaseChatMessage();
        ArticleChatMessage tipChatMessage = new ArticleChatMessage();
        result.commandId = 512;
        result.userId = LoginManager.getInstance().getUid();
        tipChatMessage.messageType = messageType;
        tipChatMessage.messageItemType = messageItemType;
        tipChatMessage.title = title;
        tipChatMessage.picUrl = message;
        tipChatMessage.linkUrl = linkUrl;
        result.jsonStr = tipChatMessage.toJsonString(result);
        return result;
    }

    /**
     * Carries room, userName and type so the receiver can rebuild a call-fans row in
     * parseImMessage.
     */
    public BaseChatMessage toCallFansMessage() {
        BaseChatMessage result = new BaseChatMessage();
        UserRoomChatMessage userRoomChatMessage = new UserRoomChatMessage();
        result.commandId = BaseChatMessage.COMMAND_SYSTEM_CALL_FANS;
        result.userId = LoginManager.getInstance().getUid();
        result.message_extern = message_extern;

        userRoomChatMessage.room = room;
        userRoomChatMessage.userName = userName;
        userRoomChatMessage.type = type;
        result.jsonStr = userRoomChatMessage.toJson(result);
        return result;
    }

    /**
     * Only goods id and count go into the payload; the contract-gift fields are left for
     * toContractGiftMessage.
     */
    public BaseChatMessage toGiftMessage() {
        BaseChatMessage result = new BaseChatMessage();
        ContractGoodsMessage contractGoodsMessage = new ContractGoodsMessage();
        result.commandId = BaseChatMessage.COMMAND_GIFT;
        result.userId = LoginManager.getInstance().getUid();
        result.message_extern = message_extern;

        contractGoodsMessage.goodsId = giftId;
        contractGoodsMessage.goodsNum = giftNum;
        result.jsonStr = contractGoodsMessage.toJson(result);
        return result;
    }

    /**
     * Adds contract type, both user ids and drawKey on top of the gift fields; parseImMessage
     * reads the same fields back under COMMAND_GIFT_CONTRACT.
     */
    public BaseChatMessage toContractGiftMessage() {
        BaseChatMessage result = new BaseChatMessage();
        ContractGoodsMessage contractGoodsMessage = new ContractGoodsMessage();
        result.commandId = BaseChatMessage.COMMAND_GIFT_CONTRACT;
        result.userId = LoginManager.getInstance().getUid();
        result.message_extern = message_extern;

        contractGoodsMessage.goodsId = giftId;
        contractGoodsMessage.goodsNum = giftNum;
        contractGoodsMessage.contractGiftType = ContractGiftType;
        contractGoodsMessage.toUserId = toUserId;
        contractGoodsMessage.userId = userId;
        contractGoodsMessage.drawKey = drawKey;
        result.jsonStr = contractGoodsMessage.toJson(result);
        return result;
    }

    /**
     * The envelope's userId comes from the share's own user rather than the logged-in user, and
     * stays at its default when that user or its userInfo is null.
     */
    public BaseChatMessage toRoomShareMessage() {
        BaseChatMessage result = new BaseChatMessage();
        result.commandId = BaseChatMessage.COMMAND_SHARE_ROOM;
        if (noticeRoomShareMessage.getUser() != null && noticeRoomShareMessage.getUser().userInfo != null) {
            result.userId = noticeRoomShareMessage.getUser().userInfo.getUid();
        }
        result.jsonStr = noticeRoomShareMessage.toJsonString(result);
        return result;
    }

    /**
     * messageItemType goes out as messageItemType01; when it comes back as -1, parseImMessage
     * picks the side from state instead.
     */
    public BaseChatMessage toRedPacketMessage() {
        BaseChatMessage result = new BaseChatMessage();
        CoinGiftChatMessage coinGiftChatMessage = new CoinGiftChatMessage();
        result.commandId = BaseChatMessage.COMMAND_GIFT_RED_PACKET;
        result.userId = LoginManager.getInstance().getUid();
        coinGiftChatMessage.state = state;
        coinGiftChatMessage.expireTime = expireTime;
        coinGiftChatMessage.coin = coin;
        coinGiftChatMessage.toUserId = toUserId;
        coinGiftChatMessage.userId = userId;
        coinGiftChatMessage.drawKey = drawKey;
        coinGiftChatMessage.messageItemType01 = messageItemType;
        result.jsonStr = coinGiftChatMessage.toJson(result);
        return result;
    }

    /**
     * Builds a row from an IM message: withdrawn messages turn into system notices,
     * BaseChatMessage content is decoded by commandId, and TextMessage content becomes incoming
     * text. The common IM fields are filled last.
     */
    public static CustomTalkHistoryBean parseImMessage(Message message) {
        Message.ReceivedStatus receivedStatus = message.getReceivedStatus();
        // Withdrawal is checked before the content is read, so a withdrawn message of any type
        // turns into a system notice that keeps only the local id; its time comes from the clock
        // and not from the message.
        if (receivedStatus.getFlag() == WITHDRAW_SELF) {
            CustomTalkHistoryBean result = createSystemMessage(CommonUtils.getString(R.string.withdraw_self));
            result.rongCloudMessageId = message.getMessageId();
            return result;
        } else if (receivedStatus.getFlag() == WITHDRAW_OTHER) {
            CustomTalkHistoryBean result = createSystemMessage(CommonUtils.getString(R.string.withdraw_other));
            result.rongCloudMessageId = message.getMessageId();
            return result;
        }
        CustomTalkHistoryBean result = new CustomTalkHistoryBean();
        result.messageSendStatus = message.getSentStatus();
        result.receiveState = receivedStatus.getFlag();
        // Content that is neither BaseChatMessage nor TextMessage skips both branches, so only the
        // common IM fields at the end are set and messageItemType stays -1.
        if (message.getContent() instanceof BaseChatMessage) {
            BaseChatMessage chatMessage = (BaseChatMessage) message.getContent();
            result.commandId = chatMessage.commandId;
            result.serverMessageId = chatMessage.messageId;
            switch (result.commandId) {
                // BACK_MESSAGE, HELPER_MESSAGE and FRIEND_RELATION_CHANGE return here with only
                // status, command and server id; they skip message_extern, the side fallback and
                // the common fields below.
                case BaseChatMessage.COMMAND_BACK_MESSAGE:
                    return result;
                case BaseChatMessage.COMMAND_MESSAGE:
                    RiskTipChatMessage tipChatMessage = new RiskTipChatMessage(chatMessage.jsonStr);
                    result.messageType = tipChatMessage.messageType;
                    result.messageItemType = tipChatMessage.messageItemType;
                    result.messageState = tipChatMessage.messageState;
                    result.riskTip = tipChatMessage.riskTip;
                    result.message = tipChatMessage.message;
                    // Any failure to parse message_extern, including a null or non-JSON value, is
                    // swallowed, and duration then stays 0.
                    try {
                        JSONObject jsonObject = new JSONObject(chatMessage.message_extern);
                        if (jsonObject.has("duration")) {
                            result.duration = jsonObject.optInt("duration");
                        }
                    } catch (Exception e) {
                    }
                    break;
                case BaseChatMessage.COMMAND_GIFT:
                    ContractGoodsMessage imGiftMessage = new ContractGoodsMessage(chatMessage.jsonStr);
                    // A gift is shown as a normal gift only when no agreement is known for its
                    // goods id; otherwise the stored copy is deleted and commandId is set to -999,
                    // while the row still gets the common fields below.
                    if (AgreementManager.getInstance().getAgreementByGoodsId(imGiftMessage.goodsId) == null) {
                        result.messageType = MESSAGE_TYPE_GIFT;
                        result.giftId = imGiftMessage.goodsId;
                        result.giftNum = imGiftMessage.goodsNum;
                    } else {
                        // 删除本地消息，并标记为不展示
                        ChatManager.getInstance().deleteMessageById(message.getMessageId(), null);
                        result.commandId = -999;
                    }
                    break;
                case BaseChatMessage.COMMAND_HELPER_MESSAGE:
                    return result;
                case BaseChatMessage.COMMAND_INVITE_ROOM:
                    RoomChatMessage roomChatMessage = new RoomChatMessage(chatMessage.jsonStr);
                    result.messageType = MESSAGE_TYPE_INVITE_ROOM;
                    result.room = roomChatMessage.room;
                    break;
                case 512:
                    ArticleChatMessage articleChatMessage = new ArticleChatMessage(chatMessage.jsonStr);
                    // Article rows are always system rows (item type 3), and the picture URL goes
                    // into message, mirroring toSystemMessage.
                    result.messageItemType = 3;
                    result.messageType = MESSAGE_TYPE_SYSTEM_IMG;
                    result.title = articleChatMessage.title;
                    result.message = articleChatMessage.picUrl;
                    result.linkUrl = articleChatMessage.linkUrl;
                    break;
                case BaseChatMessage.COMMAND_SYSTEM_TITLE:
                    UserInfoParser userInfoParser = new UserInfoParser(chatMessage.jsonStr);
                    TitleChatMessage titleChatMessage = new TitleChatMessage(chatMessage.jsonStr);
                    result.messageItemType = 3;
                    if (userInfoParser.userInfo == null) {
                        // Same "TA" fallback as the preview method when the sender's info is
                        // missing.
                        result.message = String.format(CommonUtils.getString(R.string.goods_receive), "TA", titleChatMessage.title);
                    } else {
                        result.message = String.format(CommonUtils.getString(R.string.goods_receive), userInfoParser.userInfo.getUserName(), titleChatMessage.title);
                    }
                    break;
                case BaseChatMessage.COMMAND_SYSTEM_RECOMMEND_FRIEND:
                    GoodsInfoChatMessage goodsMessage = new GoodsInfoChatMessage(chatMessage.jsonStr);
                    result.messageType = MESSAGE_TYPE_SYSTEM_NEW_USER_GIFT;
                    result.messageItemType = 2;
                    // This time is replaced by message.getSentTime() in the common tail below.
                    result.sendTime = System.currentTimeMillis();
                    PresentInfo presentInfoNewUserGift = new PresentInfo();
                    presentInfoNewUserGift.setGoodsSendId(goodsMessage.goodsId);
                    presentInfoNewUserGift.setGiftName(goodsMessage.goodsName);
                    presentInfoNewUserGift.setGiftIcon(goodsMessage.goodsPic);
                    result.presentInfo = presentInfoNewUserGift;
                    result.giftNum = goodsMessage.goodsNum;
                    // The draw key is kept as newUserGiftKey, separate from drawKey, which the
                    // contract and red-packet payloads use.
                    result.newUserGiftKey = goodsMessage.drawKey;
                    break;
                case BaseChatMessage.COMMAND_FRIEND_RELATION_CHANGE:
                    return result;
                case BaseChatMessage.COMMAND_SYSTEM_CALL_FANS:
                    UserRoomChatMessage userRoomChatMessage = new UserRoomChatMessage(chatMessage.jsonStr);
                    result.messageType = MESSAGE_TYPE_CALL_FANS;
                    result.userName = userRoomChatMessage.userName;
                    result.type = userRoomChatMessage.type;
                    result.room = userRoomChatMessage.room;
                    break;
                case BaseChatMessage.COMMAND_GIFT_CONTRACT:
                    ContractGoodsMessage contractGoodsMessage = new ContractGoodsMessage(chatMessage.jsonStr);
                    result.messageType = MESSAGE_TYPE_GIFT_CONTRACT;
                    result.giftId = contractGoodsMessage.goodsId;
                    result.giftNum = contractGoodsMessage.goodsNum;
                    result.toUserId = contractGoodsMessage.toUserId;
                    result.userId = contractGoodsMessage.userId;
                    result.drawKey = contractGoodsMessage.drawKey;
                    result.ContractGiftType = contractGoodsMessage.contractGiftType;
                    break;
                case BaseChatMessage.COMMAND_GIFT_RED_PACKET:
                    CoinGiftChatMessage coinGiftChatMessage = new CoinGiftChatMessage(chatMessage.jsonStr);
                    result.messageType = MESSAGE_TYPE_RED_PACKET;
                    result.state = coinGiftChatMessage.state;
                    result.expireTime = coinGiftChatMessage.expireTime;
                    result.coin = coinGiftChatMessage.coin;
                    result.toUserId = coinGiftChatMessage.toUserId;
                    result.userId = coinGiftChatMessage.userId;
                    result.drawKey = coinGiftChatMessage.drawKey;
                    // The payload's own item type wins; state is used only when it is -1: state 1
                    // gives 2, state 2 or 3 gives a system row with fixed text, and any other
                    // state leaves -1 for the sender-based fallback below.
                    result.messageItemType = coinGiftChatMessage.messageItemType01;
                    if (result.messageItemType == -1 && coinGiftChatMessage.state == 1) {
                        result.messageItemType = 2;
                    } else if (result.messageItemType == -1 && coinGiftChatMessage.state == 2) {
                        result.messageItemType = 3;
                        result.message = "对方领取了你的红包";
                    } else if (result.messageItemType == -1 && coinGiftChatMessage.state == 3) {
                        result.messageItemType = 3;
                        result.message = "对方超过24小时未领取你的红包,金币已退回";
                    }
                    break;
                case BaseChatMessage.COMMAND_GIFT_CONTRACT_ANSWER_01:
                    result.messageType = MESSAGE_TYPE_TEXT;
                    result.messageItemType = 3;
                    result.message = "同意了你的契约邀请";
                    break;
                case BaseChatMessage.COMMAND_GIFT_CONTRACT_ANSWER_02:
                    // 2 is not one of the MESSAGE_TYPE_ constants; both contract answers are
                    // system rows with fixed text.
                    result.messageType = 2;
                    result.messageItemType = 3;
                    result.message = "拒绝了你的契约邀请";
                    break;
                case BaseChatMessage.COMMAND_SHARE_ROOM:
                    result.messageType = MESSAGE_TYPE_SHARE_ROOM;
                    NoticeRoomShareMessage noticeRoomShareMessage = new NoticeRoomShareMessage();
                    noticeRoomShareMessage.toMessage(chatMessage.jsonStr);
                    result.noticeRoomShareMessage = noticeRoomShareMessage;
                    // As in toRoomShareMessage, getUser() and its userInfo are null-guarded here.
                    // Without them the side is left to the fallback below.
                    if (noticeRoomShareMessage.getUser() != null && noticeRoomShareMessage.getUser().userInfo != null) {
                        // This sender id is replaced by message.getSenderUserId() in the common
                        // tail, but it has already been used to choose the side.
                        result.sendUserId = noticeRoomShareMessage.getUser().userInfo.getUid() + "";
                        // The side is decided by the uid of the share's user compared with the
                        // logged-in uid; when the share has no user, the row is left for the
                        // sender-based fallback below.
                        if (LoginManager.getInstance().getUser() != null && result.sendUserId.equals(String.valueOf(LoginManager.getInstance().getUser().uid))) {
                            result.messageItemType = 1;
                        } else {
                            result.messageItemType = 2;
                        }
                    }
                    break;
                default:
                    // Unknown commands show a fixed unsupported-version text, but only when no
                    // item type was set; the side follows the IM sender compared with the
                    // logged-in uid, and a missing login user counts as the other side.
                    final String selfUserId = message.getSenderUserId();
                    if (LoginManager.getInstance().getUser() != null && selfUserId.equals(String.valueOf(LoginManager.getInstance().getUser().uid))) {
                        if (result.messageItemType <= 0) {
                            result.messageItemType = 1;
                            result.messageType = MESSAGE_TYPE_TEXT;
                            result.sendTime = System.currentTimeMillis();
                            result.message = "您当前版本不支持，请更新到最新版本";
                        }
                    } else {
                        if (result.messageItemType <= 0) {
                            result.messageItemType = 2;
                            result.messageType = MESSAGE_TYPE_TEXT;
                            result.message = "您当前版本不支持，请更新到最新版本";
                        }
                    }
                    break;
            }
            result.message_extern = chatMessage.message_extern;
            // Side fallback for every decoded command that left messageItemType at 0 or less, for
            // example a room invitation: 1 when the IM sender equals the logged-in uid, otherwise
            // 2, including when no user is logged in.
            final String selfUserId = message.getSenderUserId();
            if (LoginManager.getInstance().getUser() != null && selfUserId.equals(String.valueOf(LoginManager.getInstance().getUser().uid))) {
                if (result.messageItemType <= 0) {
                    result.messageItemType = 1;
                }
            } else {
                if (result.messageItemType <= 0) {
                    result.messageItemType = 2;
                }
            }
        } else if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            // A plain TextMessage is always treated as coming from the other party.
            result.messageItemType = 2;
            result.messageType = MESSAGE_TYPE_TEXT;
            result.message = textMessage.getContent();
        }
        // The common IM fields are written last and override earlier values, so sendTime and
        // sendUserId always come from the IM message on these paths.
        result.rongCloudMessageId = message.getMessageId();
        result.messageSendStatus = message.getSentStatus();
        result.sendTime = message.getSentTime();
        result.receiveTime = message.getReceivedTime();
        result.sendUserId = message.getSenderUserId();
        return result;
    }
}
