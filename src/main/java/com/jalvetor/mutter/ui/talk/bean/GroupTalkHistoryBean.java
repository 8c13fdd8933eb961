/*
 * Models one row of a chat history list and moves it between three forms: static factories build
 * rows for locally composed or system messages, parseImMessage fills one from a received RongCloud
 * Message, and the to*Message methods turn a row back into an outgoing payload. messageType
 * selects the content kind, messageItemType the row layout, and commandId which payload class
 * parses or builds the JSON. All fields are public and mutable, so the factories, the parser and
 * the converters share state only through the bean they hand around. The two static
 * getContentByMessageType overloads produce one-line summary text for a message without building a
 * bean.
 */
package com.jalvetor.mutter.ui.talk.bean;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.manage.api.bean.GroupChatNoticeUserInfoBean;
import com.jalvetor.mutter.manage.api.message.chat.ArticleChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.BaseGroupChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.ContractGoodsMessage;
import com.jalvetor.mutter.manage.api.message.chat.GroupGoodsChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.GroupTextMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.JsonUtils;

import io.rong.imlib.model.Message;

import org.json.JSONObject;

public class GroupTalkHistoryBean {
    public static final int MESSAGE_TYPE_TEXT = 1;
    public static final int MESSAGE_TYPE_IMG = 3;
    public static final int MESSAGE_TYPE_VOICE = 4;
    public static final int MESSAGE_TYPE_GIFT = 5;
    public static final int MESSAGE_TYPE_INVITE_ROOM = 6;//邀请进入房间
    public static final int MESSAGE_TYPE_INVITE_DEPTH_FRIEND = 7;//邀请深度用户
    public static final int MESSAGE_TYPE_SYSTEM_NEW_USER_GIFT = 8;//系统消息
    public static final int MESSAGE_TYPE_SYSTEM_IMG = 9;//系统消息
    public static final int CHAT_ACCESS_TIPS = 501;
    public static final int CHAT_ACCESS_WARN1 = 502;
    public static final int CHAT_ACCESS_WARN2 = 503;
    public static final int ITEM_USED = 333;
    public static final int ITEM_YELLOW = 444;

    /**
     * Content kind compared with the MESSAGE_TYPE_* constants; parseImMessage copies it from the
     * payload, so values outside those constants pass through, and getContentByMessageType returns
     * the raw content for them.
     */
    public int messageType;
    /**
     * Row layout, with -1 meaning unset. Factories use 1 for the logged-in user's own rows, 2 for
     * the other side, 3 for system and gift notice rows and 4 for chat access rows. parseImMessage
     * turns values of 0 or below into 1 or 2 by sender.
     */
    public int messageItemType = -1;
    //发送状态
    public Message.SentStatus messageSendStatus;
    //接收状态
    public int receiveState;
    public String receiveUserId;
    public String sendUserId;
    public long receiveTime;
    public long sendTime;//发送时间
    public boolean isShowTime;
    public int messageSendStatusCode;
    public int rongCloudMessageId;//融云消息id
    public int serverMessageId;//服务器消息Id
    /**
     * Besides text, the image and voice factories store a file path or name here, and the
     * four-argument createSystemMessage stores its content here, which toSystemMessage sends as
     * picUrl.
     */
    public String message;//文本消息
    public String linkUrl;//文章链接
    public String title;
    public String userName;
    /**
     * The image and voice factories set this to true in the overloads without a sendTime argument
     * and to false in those that take one.
     */
    public boolean isFile;
    public int giftId;//赠送的礼物id
    public int giftNum;//赠送的礼物数量
    /**
     * parseImMessage reads an optional "duration" key from it and keeps the string; toGiftMessage,
     * toGroupChatMessage, toGroupGiftMessage and toGroupNoticeMessage forward it unchanged.
     */
    public String message_extern;//json字符串
    /**
     * Voice length given to the voice factories, or the "duration" value of message_extern when
     * parsed; stays 0 when neither supplies it.
     */
    public int duration;
    public Room room;
    public String type;//解析的消息类型

    /**
     * The fields down to targetUserInfo describe group notices; parseImMessage fills them from a
     * GroupGoodsChatMessage and createSelfGiftMessage fills them for an outgoing gift, with
     * clanType choosing the summary wording in getContentByMessageType.
     */
    public int messageState;
    public String riskTip;
    public int clanType;
    public int goodsId;
    public String goodsName;
    /**
     * Kept as a string while giftNum is an int; createSelfGiftMessage writes both, so giftNum 3
     * gives goodsNum "3".
     */
    public String goodsNum;
    public String goodsIoc;
    public PresentInfo presentInfo;
    public GroupChatNoticeUserInfoBean userInfo;
    public GroupChatNoticeUserInfoBean targetUserInfo;

    public boolean isShowSendGift;

    /**
     * Stays 0 in factories that do not set it; parseImMessage copies it from the payload.
     */
    public int commandId;

    public boolean isNewMessage;
    public String newUserGiftKey;

    /**
     * Builds an other-side text row (layout 2) stamped with the current time; no sender, send
     * status or command is set.
     */
    public static GroupTalkHistoryBean createOtherTextMessage(String message) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 2;
        bean.sendTime = System.currentTimeMillis();
        bean.message = message;
        bean.messageType = MESSAGE_TYPE_TEXT;
        return bean;
    }

    public static GroupTalkHistoryBean createOtherGiftMessage(int giftId, int giftNum) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 2;
        bean.sendTime = System.currentTimeMillis();
        bean.giftId = giftId;
        bean.giftNum = giftNum;
        bean.messageType = MESSAGE_TYPE_GIFT;
        return bean;
    }

    public static GroupTalkHistoryBean createOtherInviteDepthFriend() {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 2;
        bean.sendTime = System.currentTimeMillis();
        bean.message = CommonUtils.getString(R.string.deep_friend_message);
        bean.messageType = MESSAGE_TYPE_INVITE_DEPTH_FRIEND;
        return bean;
    }

    /**
     * Unlike the two-argument overload, this takes the time from the caller and leaves sendUserId
     * unset.
     */
    public static GroupTalkHistoryBean createSelfTextMessage(String message, Message.SentStatus sentStatus ,long sendTime) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 1;
        bean.commandId = BaseGroupChatMessage.COMMAND_GROUP_CHAT;
        bean.sendTime = sendTime;
        bean.message = message;
        bean.messageType = MESSAGE_TYPE_TEXT;
        bean.messageSendStatus = sentStatus;
        return bean;
    }

    /**
     * 发送文本消息
     */
    public static GroupTalkHistoryBean createSelfTextMessage(String message, Message.SentStatus sentStatus ) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 1;
        bean.commandId = BaseGroupChatMessage.COMMAND_GROUP_CHAT;
        bean.sendTime = System.currentTimeMillis();
        bean.message = message;
        bean.messageType = MESSAGE_TYPE_TEXT;
        bean.messageSendStatus = sentStatus;
        // The sender id is the logged-in uid as a string, the same form in which parseImMessage
        // compares sender ids.
        bean.sendUserId=String.valueOf(LoginManager.getInstance().getUid());
        return bean;
    }

    public static GroupTalkHistoryBean createSelfImgMessage(String filePath, Message.SentStatus sentStatus ,long sendTime) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 1;
        bean.sendTime = sendTime;
        bean.message = filePath;//File路径
        bean.isFile = false;
        bean.messageType = MESSAGE_TYPE_IMG;
        bean.messageSendStatus = sentStatus;
        return bean;
    }

    public static GroupTalkHistoryBean createSelfImgMessage(String filePath, Message.SentStatus sentStatus ) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 1;
        bean.sendTime = System.currentTimeMillis();
        bean.message = filePath;//File路径
        bean.isFile = true;
        bean.messageType = MESSAGE_TYPE_IMG;
        bean.messageSendStatus = sentStatus;
        return bean;
    }


    //群组消息 图片消息
    public static GroupTalkHistoryBean createSelfGroupImgMessage(String name, Message.SentStatus sentStatus) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 1;
        bean.sendTime = System.currentTimeMillis();
        bean.message = name;//name路径
        bean.isFile = true;
        bean.messageType = MESSAGE_TYPE_IMG;
        bean.messageSendStatus = sentStatus;
        return bean;
    }

    public static GroupTalkHistoryBean createSelfVoiceMessage(String filePath, int duration, Message.SentStatus sentStatus ,long sendTime) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 1;
        bean.sendTime = sendTime;
        bean.message = filePath;//File路径
        bean.isFile = false;
        bean.duration = duration;
        bean.messageType = MESSAGE_TYPE_VOICE;
        bean.messageSendStatus = sentStatus;
        return bean;
    }

    public static GroupTalkHistoryBean createSelfVoiceMessage(String filePath, int duration, Message.SentStatus sentStatus ) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 1;
        bean.sendTime = System.currentTimeMillis();
        bean.message = filePath;//File路径
        bean.isFile = true;
        bean.duration = duration;
        bean.messageType = MESSAGE_TYPE_VOICE;
        bean.messageSendStatus = sentStatus;
        return bean;
    }

    /**
     * Fills both the gift fields and the notice fields so that toGroupGiftMessage can build the
     * outgoing payload from this bean. clanType 4 is the value getContentByMessageType turns into
     * the sender-gives-target summary with goods name and count.
     */
    public static GroupTalkHistoryBean createSelfGiftMessage(String iocPath, String giftName, int giftId, int giftNum, String toUserName, Message.SentStatus sentStatus) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 3;
        bean.commandId = BaseGroupChatMessage.COMMAND_GROUP_NOTICE;
        bean.sendTime = System.currentTimeMillis();
        bean.giftId = giftId;
        bean.giftNum = giftNum;
        bean.messageType = MESSAGE_TYPE_GIFT;
        bean.messageSendStatus = sentStatus;

        bean.clanType = 4;
        bean.goodsId = giftId;
        bean.goodsNum = giftNum + "";
        bean.goodsName = giftName;
        bean.goodsIoc = iocPath;

        GroupChatNoticeUserInfoBean fromUser = new GroupChatNoticeUserInfoBean();

        // Without a logged-in user the sender info is still attached, but with no nickname set.
        if (LoginManager.getInstance().getUser() != null){
            fromUser.setNickName(LoginManager.getInstance().getUser().userName);
        }

        bean.userInfo = fromUser;
        GroupChatNoticeUserInfoBean targetUser = new GroupChatNoticeUserInfoBean();
        targetUser.setNickName(toUserName);
        bean.targetUserInfo = targetUser;
        return bean;
    }

    /**
     * Layout 3 text row, timestamped now, with no commandId or send status.
     */
    public static GroupTalkHistoryBean createSystemMessage(String message) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 3;
        bean.messageType = MESSAGE_TYPE_TEXT;
        bean.sendTime = System.currentTimeMillis();
        bean.message = message;
        return bean;
    }

    /**
     * The caller's messageType is stored as given, and the row gets layout 4.
     */
    public static GroupTalkHistoryBean createChatAccessMessage(String message, int messageType) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 4;
        bean.messageType = messageType;
        bean.sendTime = System.currentTimeMillis();
        bean.message = message;
        return bean;
    }

    /**
     * The send status is fixed to SENT instead of being passed in.
     */
    public static GroupTalkHistoryBean createSelfInviteRoomMessage(Room room) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 1;
        bean.sendTime = System.currentTimeMillis();
        bean.room = room;
        bean.messageType = MESSAGE_TYPE_INVITE_ROOM;
        bean.messageSendStatus = Message.SentStatus.SENT;
        return bean;
    }

    /**
     * Own-side variant of createOtherInviteDepthFriend; it sets no send status, so
     * messageSendStatus stays null.
     */
    public static GroupTalkHistoryBean createSelfInviteDepthFriend() {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 1;
        bean.sendTime = System.currentTimeMillis();
        bean.message = CommonUtils.getString(R.string.deep_friend_message);
        bean.messageType = MESSAGE_TYPE_INVITE_DEPTH_FRIEND;
        return bean;
    }


    /**
     * The content goes into message, which toSystemMessage later sends as the article's picUrl,
     * while title and linkUrl travel in their own fields.
     */
    public static GroupTalkHistoryBean createSystemMessage(String title, String content, String linkUrl, long time) {
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        bean.messageItemType = 3;
        bean.messageType = MESSAGE_TYPE_SYSTEM_IMG;
        bean.sendTime = time;
        bean.title = title;
        bean.message = content;
        bean.linkUrl = linkUrl;
        return bean;
    }


    /**
     * 群聊信息解析成历史消息
     *
     * @param message RY MESSAGE
     */
    public static GroupTalkHistoryBean parseImMessage(Message message) {
        Message.ReceivedStatus receivedStatus = message.getReceivedStatus();
        GroupTalkHistoryBean bean = new GroupTalkHistoryBean();
        // Read here as well as at the end because commands 4, 1024 and 10001 return early. For
        // those, this is the only RongCloud field copied, and their id, times and sender stay
        // unset.
        bean.messageSendStatus = message.getSentStatus();
        bean.receiveState = receivedStatus.getFlag();
        if (message.getContent() instanceof BaseGroupChatMessage) {
            BaseGroupChatMessage groupChatMessage = (BaseGroupChatMessage) message.getContent();
            bean.commandId = groupChatMessage.commandId;
            bean.serverMessageId = groupChatMessage.messageId;
            switch (groupChatMessage.commandId) {
                case BaseGroupChatMessage.COMMAND_GROUP_CHAT://群组消息
                    // Type, layout, risk fields and text come from the JSON body; the layout may
                    // still be changed after the switch.
                    GroupTextMessage textMessage = new GroupTextMessage(groupChatMessage.jsonStr);
                    bean.messageType = textMessage.messageType;
                    bean.messageItemType = textMessage.messageItemType;
                    bean.messageState = textMessage.messageState;
                    bean.riskTip = textMessage.riskTip;
                    bean.message = textMessage.message;
                    // A missing or malformed message_extern throws into the empty catch, which
                    // leaves duration at 0 and the rest of the parse unaffected.
                    try {
                        JSONObject object = new JSONObject(groupChatMessage.message_extern);
                        if (object.has("duration")) {
                            bean.duration = object.optInt("duration");
                        }
                    } catch (Exception e) {

                    }
                    break;

                case BaseGroupChatMessage.COMMAND_GROUP_NOTICE://群组  送礼
                    GroupGoodsChatMessage goodsChatMessage = new GroupGoodsChatMessage(groupChatMessage.jsonStr);
                    bean.messageType = goodsChatMessage.messageType;
                    // Layout is forced to 3 whatever the payload says; because 3 is neither 1 nor
                    // at most 0, the sender check after the switch keeps it.
                    bean.messageItemType = 3;
                    bean.messageState = goodsChatMessage.messageState;
                    bean.riskTip = goodsChatMessage.riskTip;
                    bean.message = goodsChatMessage.message;
                    bean.clanType = goodsChatMessage.clanType;
                    bean.goodsId = goodsChatMessage.goodsId;
                    bean.goodsName = goodsChatMessage.goodsName;
                    bean.goodsNum = goodsChatMessage.goodsNum;
                    bean.goodsIoc = goodsChatMessage.goodsIoc;
                    bean.userInfo = goodsChatMessage.userInfo;
                    bean.targetUserInfo = goodsChatMessage.targetUserInfo;

                    try {
                        JSONObject object = new JSONObject(groupChatMessage.message_extern);
                        if (object.has("duration")) {
                            bean.duration = object.optInt("duration");
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 4:
                case 1024:
                case 10001:
                    return bean;
                default:
                    break;
            }
            // The layout is defaulted when the payload left it at 0 or below. A layout of 1 from
            // another member's payload becomes 2; other explicit layouts are kept.
            bean.message_extern = groupChatMessage.message_extern;
            // senderId must be non-null when a user is logged in, since equals is called on it.
            // Without a logged-in user, every message takes the other-member branch, so an own
            // message with layout 1 then shows with layout 2.
            String senderId = message.getSenderUserId();
            if (LoginManager.getInstance().getUser() != null && senderId.equals(String.valueOf(LoginManager.getInstance().getUser().uid))) {//如果发送id与当前登录者ID一致
                if (bean.messageItemType <= 0) {
                    bean.messageItemType = 1;
                }
            } else {
                if (bean.messageItemType <= 0 || bean.messageItemType == 1) {
                    bean.messageItemType = 2;
                }
            }

        }
        // Common fields for every message that did not return early, including content that is not
        // a group message.
        bean.rongCloudMessageId = message.getMessageId();
        bean.messageSendStatus = message.getSentStatus();
        bean.sendTime = message.getSentTime();
        bean.receiveTime = message.getReceivedTime();
        bean.sendUserId=message.getSenderUserId();
        return bean;
    }


    //群聊分享文章
    public BaseChatMessage toSystemMessage() {
        BaseChatMessage groupChatMessage = new BaseChatMessage();
        ArticleChatMessage message = new ArticleChatMessage();
        groupChatMessage.commandId = 512;
        groupChatMessage.userId = LoginManager.getInstance().getUid();
        message.messageType = messageType;
        message.messageItemType = messageItemType;
        message.title = title;
        message.picUrl = this.message;
        message.linkUrl = linkUrl;
        groupChatMessage.jsonStr = message.toJsonString(groupChatMessage);
        return groupChatMessage;
    }
    //礼物消息
    public BaseChatMessage toGiftMessage() {
        BaseChatMessage groupChatMessage = new BaseChatMessage();
        ContractGoodsMessage message = new ContractGoodsMessage();
        groupChatMessage.commandId = 2;
        groupChatMessage.userId = LoginManager.getInstance().getUid();
        groupChatMessage.message_extern =  message_extern;
        message.goodsId=giftId;
        message.goodsNum=giftNum;
        groupChatMessage.jsonStr = message.toJson(groupChatMessage);
        return groupChatMessage;
    }

    //群聊发文本消息
    public BaseGroupChatMessage toGroupChatMessage() {
        BaseGroupChatMessage groupChatMessage = new BaseGroupChatMessage();
        GroupTextMessage message = new GroupTextMessage();
        groupChatMessage.commandId = BaseGroupChatMessage.COMMAND_GROUP_CHAT;
        groupChatMessage.groupId = FriendManager2.getInstance().groupList.getClanChatId();
        groupChatMessage.message_extern =  message_extern;
        message.messageType = messageType;
        message.messageItemType = messageItemType;
        message.message = this.message;
        groupChatMessage.jsonStr = message.toJsonString(groupChatMessage);
        return groupChatMessage;
    }

    //礼物
    public BaseGroupChatMessage toGroupGiftMessage() {
        BaseGroupChatMessage groupChatMessage = new BaseGroupChatMessage();
        GroupGoodsChatMessage message = new GroupGoodsChatMessage();
        groupChatMessage.commandId = BaseGroupChatMessage.COMMAND_GROUP_NOTICE;
        groupChatMessage.groupId = FriendManager2.getInstance().groupList.getClanChatId();
        groupChatMessage.message_extern =  message_extern;
        message.messageItemType=3;//分类
        message.goodsId = giftId;
        message.goodsNum = giftNum+"";
        message.goodsIoc = goodsIoc;
        message.goodsName = goodsName;
        message.clanType=4;
        message.userInfo=userInfo;
        message.targetUserInfo=targetUserInfo;
        groupChatMessage.jsonStr = message.toJsonString(groupChatMessage);
        return groupChatMessage;
    }


    /**
     * Same command and group as toGroupGiftMessage, but it forwards the bean's own clanType and
     * both user infos and sets no goods fields.
     */
    public BaseGroupChatMessage toGroupNoticeMessage() {
        BaseGroupChatMessage groupChatMessage = new BaseGroupChatMessage();
        GroupGoodsChatMessage message = new GroupGoodsChatMessage();
        groupChatMessage.commandId = BaseGroupChatMessage.COMMAND_GROUP_NOTICE;
        groupChatMessage.groupId = FriendManager2.getInstance().groupList.getClanChatId();
        groupChatMessage.message_extern =  message_extern;
        message.messageItemType=3;//分类
        message.clanType=clanType;
        message.userInfo=userInfo;
        message.targetUserInfo=targetUserInfo;
        groupChatMessage.jsonStr = message.toJsonString(groupChatMessage);
        return groupChatMessage;
    }



    /**
     * Types with a fixed label return a resource string. Text, system image and any unlisted type
     * return content unchanged, so MESSAGE_TYPE_TEXT with "hi" returns "hi".
     */
    public static String getContentByMessageType(int messageType, int sex, String content) {
        switch (messageType) {
            case MESSAGE_TYPE_IMG:
                return CommonUtils.getString(R.string.group_talk_history_text2);
            case MESSAGE_TYPE_GIFT:
                return CommonUtils.getString(R.string.group_talk_history_text4);
            case MESSAGE_TYPE_SYSTEM_NEW_USER_GIFT:
                // sex 1 picks one label and any other value, including 0, picks the other; the
                // chosen label is then formatted into text7.
                String sexStr = CommonUtils.getString(sex == 1 ? R.string.group_talk_history_text6 : R.string.group_talk_history_text5);
                return String.format(CommonUtils.getString(R.string.group_talk_history_text7), sexStr);
            case MESSAGE_TYPE_VOICE:
                return CommonUtils.getString(R.string.voice);
            case MESSAGE_TYPE_INVITE_ROOM:
                return CommonUtils.getString(R.string.invite_room);
            case MESSAGE_TYPE_INVITE_DEPTH_FRIEND:
                return CommonUtils.getString(R.string.depth_user_invite);
        }
        return content;
    }

    /**
     * 获取群公告内容
     */
    public static String getContentByMessageType(BaseGroupChatMessage baseGroupChatMessage){
        if (baseGroupChatMessage.commandId==402){
            GroupGoodsChatMessage groupTextMessage=new GroupGoodsChatMessage(baseGroupChatMessage.jsonStr);
            String targetName=groupTextMessage.targetUserInfo==null?"":groupTextMessage.targetUserInfo.getNickName();
            String userName=groupTextMessage.userInfo==null?"":groupTextMessage.userInfo.getNickName();
            String goodName = groupTextMessage.goodsName;
            String num = groupTextMessage.goodsNum;
            switch (groupTextMessage.clanType){
                case 1:
                    // A null name gives ""; otherwise the name is followed by the fixed text.
                    return targetName==null?"":targetName + "加入了家族";
                case 2:
                    return targetName==null?"":targetName + "离开了家族";
                case 3:

                    return (targetName==null||userName==null)?"":targetName + "被" + userName + "移除了家族";
                case 4:
                    // With userName "A", targetName "B", goodName "Rose" and num "2" this yields
                    // "A 赠送 B Rosex2"; if any of the four is null, the result is "".
                    return (targetName==null||userName==null||goodName==null||num==null)?"":userName + " 赠送 " + targetName+" "+goodName+"x"+num;
                // A clanType outside 1 to 4 falls back to the generic gift label.
                default:return CommonUtils.getString(R.string.group_talk_history_text4);
            }

        }else if (baseGroupChatMessage.commandId == 512){
            ArticleChatMessage textMessage=new ArticleChatMessage(baseGroupChatMessage.jsonStr);
            return textMessage.title;
         }else if (baseGroupChatMessage.commandId==401){
            GroupTextMessage textMessage=new GroupTextMessage(baseGroupChatMessage.jsonStr);
            UserInfoParser userInfoParser=new UserInfoParser(baseGroupChatMessage.jsonStr);
            // message_extern must be non-null here; every backslash is stripped from it before it
            // is parsed as GroupMessageExternBean.
            GroupMessageExternBean user = JsonUtils.fromJson(baseGroupChatMessage.message_extern.replace("\\",""), GroupMessageExternBean.class);
            if (user!=null){
               // Calls the first overload with sex 0, so a new-user-gift message here always gets
               // the label for values other than 1.
               return user.getNickName()+":"+ getContentByMessageType(textMessage.messageType,0,textMessage.message);
            }

        }
        // A 401 message whose extern does not parse into a bean also ends here with "".
        return "";
    }
}
