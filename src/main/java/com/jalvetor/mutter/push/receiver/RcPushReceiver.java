/*
 * Turns RongCloud push callbacks into the app's own notifications and navigation. On arrival,
 * messages whose object name is "YT:IM" or "YT:SYSTEM" have their push data decoded into chat or
 * system messages, and PushNotifier raises a local notification for the ones that qualify. On
 * click, all notifications are cleared and the same payloads pick a broadcast intent from
 * PushNotifier: a room, a chat or a home tab. Messages from the RongCloud push service itself are
 * routed by a pushType field in their JSON extra. Both handlers return true only after they have
 * notified or sent a broadcast.
 */
package com.jalvetor.mutter.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.UserRoomChatMessage;
import com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage;
import com.jalvetor.mutter.manage.api.message.system.FriendApplyMessage;
import com.jalvetor.mutter.push.PushNotifier;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.utils.LogUtils;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONObject;

public class RcPushReceiver extends PushMessageReceiver {


    /**
     * 通知栏中的通知到达回调
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        // Logs every field of the message under the RongYun tag; nothing below uses this output.
        LogUtils.log("RongYun", "融云推送", TextUtils.join("\n", new Object[]{"getObjectName----"+message.getObjectName(), "getConversationType----"+message.getConversationType(),
                "getPushData----"+message.getPushData(),
                "getPushTitle----"+message.getPushTitle(),
                "getExtra----"+message.getExtra(),
                "getPushId----"+message.getPushId(),
                "getExtra----"+message.getExtra(),
                "getPushFlag----"+message.getPushFlag(),
                "getSenderId----"+message.getSenderId(),
                "getTargetId----"+message.getTargetId(),
                "getReceivedTime----"+message.getReceivedTime(),
                "getPushContent----"+message.getPushContent()}));

        String objectName = message.getObjectName();
        // Any object name other than the two app-defined ones ends at the final return false.
        switch (objectName){
            case "YT:IM": //聊天消息
                String pushData = message.getPushData();
                if(TextUtils.isEmpty(pushData)) return false;
                // BaseChatMessage parses the payload from its byte form, and its commandId and
                // jsonStr drive the rest of this case.
                BaseChatMessage baseChatMessage = new BaseChatMessage(pushData.getBytes());
                // COMMAND_SYSTEM_CALL_FANS messages get no chat notification on arrival; when
                // clicked they open a room instead.
                if(baseChatMessage.commandId == BaseChatMessage.COMMAND_SYSTEM_CALL_FANS){
                    return false;
                }
                String content = CustomTalkHistoryBean.getContentByMessageType(baseChatMessage);
                // The sender name comes from the user info inside jsonStr. Without that info
                // nothing is shown, and notifyTalk otherwise files the notification under the
                // conversation's target ID.
                UserInfoParser userInfoParser = new UserInfoParser(baseChatMessage.jsonStr);
                if(userInfoParser.userInfo != null){
                    PushNotifier.getInstance().notifyTalk(message.getTargetId(), userInfoParser.userInfo.getUserName(), content);
                    return true;
                }
                return false;
            case "YT:SYSTEM":  //系统通知
                String systemPushData = message.getPushData();
                if(TextUtils.isEmpty(systemPushData)) return false;
                BaseSystemMessage baseSystemMessage = new BaseSystemMessage(systemPushData.getBytes());
                // Only FRIEND_STATE_CHANGE commands can notify; every other system command returns
                // false here.
                if(baseSystemMessage.commandId != BaseSystemMessage.FRIEND_STATE_CHANGE) return false;
                FriendApplyMessage friendApplyMessage = new FriendApplyMessage(baseSystemMessage.jsonStr);
                if(friendApplyMessage.friendState == 1){ //好友添加请求通知
                    PushNotifier.getInstance().notifyNewFriendRequest();
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * 通知栏中的通知点击回调
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        //清除所有系统通知
        RongPushClient.clearAllNotifications(context);
        // Notifications are cleared before any parsing, so every branch below, including those
        // that return false, leaves the tray empty.
        String objectName = message.getObjectName();
        switch (objectName){
            case "YT:IM": //聊天消息
                String pushData = message.getPushData();
                if(!TextUtils.isEmpty(pushData)){
                    BaseChatMessage baseChatMessage = new BaseChatMessage(pushData.getBytes());
                    if(baseChatMessage.commandId == BaseChatMessage.COMMAND_SYSTEM_CALL_FANS){ //房间内通知消息
                        // A room broadcast needs both a non-empty jsonStr and a parsed room. If
                        // either is missing the click returns false and does not fall back to the
                        // chat screen.
                        if(!TextUtils.isEmpty(baseChatMessage.jsonStr)){
                            UserRoomChatMessage userRoomChatMessage = new UserRoomChatMessage(baseChatMessage.jsonStr);
                            if(userRoomChatMessage.room != null){
                                Intent intent = PushNotifier.getInstance().roomIntent(userRoomChatMessage.room.getRoomNo());
                                context.sendBroadcast(intent);
                                return true;
                            }

                        }
                        return false;
                    }
                }
                // Reached for ordinary chat payloads and also when the push data is empty. The
                // DATA_IS_PUSH extra marks the chat intent as opened from a push.
                Intent intent = PushNotifier.getInstance().talkIntent(message.getTargetId());
                intent.putExtra("DATA_IS_PUSH",true);
                context.sendBroadcast(intent);
                return true;
            case "YT:SYSTEM":  //系统通知
                //通知属于不同的分类，跳转对应的页面
                String systemPushData = message.getPushData();
                if(TextUtils.isEmpty(systemPushData)) return false;
                BaseSystemMessage baseSystemMessage = new BaseSystemMessage(systemPushData.getBytes());
                int commandId = baseSystemMessage.commandId;
                // Friend state changes and USER_DETAIL_RECEIVE_GIFT open home tab 3,
                // COMMAND_DYNAMIC opens tab 2, and any other command returns false.
                if(commandId == BaseSystemMessage.FRIEND_STATE_CHANGE || commandId == BaseSystemMessage.USER_DETAIL_RECEIVE_GIFT) {
                    Intent intent1 = PushNotifier.getInstance().homeTabIntent(3);
                    context.sendBroadcast(intent1);
                    return true;
                } else if(commandId == BaseSystemMessage.COMMAND_DYNAMIC){
                    Intent intent1 = PushNotifier.getInstance().homeTabIntent(2);
                    context.sendBroadcast(intent1);
                    return true;
                }
                return false;
        }
        // Reached only when the object name matched neither case, since every path inside both
        // cases returns.
        if(message.getConversationType() == RongPushClient.ConversationType.PUSH_SERVICE){
            //融云官方推送
            String extra = message.getExtra();
            if(!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    if(jsonObject.has("pushType")){
                        // A missing or non-numeric pushType reads as 0 and matches no case; only
                        // 130002 leads to home tab 3.
                        int type = jsonObject.optInt("pushType", 0);
                        boolean isSuccess = false;
                        switch (type){
                            case 130002:
                                isSuccess = true;
                               break;
                        }
                        if(isSuccess){ //跳转
                            Intent intent = PushNotifier.getInstance().homeTabIntent(3);
                            context.sendBroadcast(intent);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // Malformed extra JSON is printed, and the click then returns false.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        // Only logs the third-party channel state; nothing is stored or retried.
        LogUtils.log("RongYun", "融云推送", "onThirdPartyPushState pushType: "+pushType + " action: "+action + " resultCode: "+resultCode);
    }
}
