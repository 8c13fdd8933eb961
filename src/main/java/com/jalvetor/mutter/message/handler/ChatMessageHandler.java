/*
 * Reacts to one incoming private RongIM message in three stages. First, by the parsed message
 * type, a text, image or voice message is dropped when audit mode is on or adds friend integral,
 * and a gift adds integral worth its price times its count. Then, by command id, it deletes,
 * rebuilds or re-inserts local messages, refreshes app singletons and posts EventBus events for
 * other screens. Commands that break out of that switch reach a final stage: an in-app chat tip
 * while the app is in the foreground, or a system push notification while it is in the background.
 * Commands that return skip that stage.
 */
package com.jalvetor.mutter.message.handler;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.home.room.state.UnreadCountChangedEvent;
import com.jalvetor.mutter.talk.history.holder.ChatMessageUpdatedEvent;
import com.jalvetor.mutter.talk.history.holder.PrivateChatMessageAddedEvent;
import com.jalvetor.mutter.manage.api.message.chat.BaseChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.GoodsNoticeChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.NoticeChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.TitleChatMessage;
import com.jalvetor.mutter.manage.api.message.chat.UserRoomChatMessage;
import com.jalvetor.mutter.manage.api.message.system.FriendApplyMessage;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.push.PushNotifier;
import com.jalvetor.mutter.room.AuditModeManager;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.room.HornRepository;
import com.jalvetor.mutter.room.PresentManager;
import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.ui.cp.activity.ConversationsActivity;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.play.bean.AuthStatusChange;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.talk.activity.TalkActivity;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.view.callfans.CallFansManager;
import com.jalvetor.mutter.ui.talk.view.callfans.CallFansView;
import com.jalvetor.mutter.ui.talk.view.chatTip.ChatTipManager;
import com.jalvetor.mutter.ui.talk.view.chatTip.ChatTipView;
import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * Holds no fields, so each call works only from the message it is given and from the app-wide
 * singletons.
 */
public class ChatMessageHandler implements MessageHandler {
    @Override
    public void handle(Message message) {
        // The parsed bean drives both switches and the tip or push text. It is final because the
        // anonymous callbacks and runnables below read it.
        final CustomTalkHistoryBean historyBean = CustomTalkHistoryBean.parseImMessage(message);
        // The content is cast directly, so only messages whose content is a BaseChatMessage may be
        // routed here. Its jsonStr feeds the command-specific parsers below.
        BaseChatMessage baseChatMessage = (BaseChatMessage) message.getContent();

        // This first switch only adjusts friend integral or drops the message. Other message types
        // go straight on to the command switch.
        switch (historyBean.messageType) {
            case CustomTalkHistoryBean.MESSAGE_TYPE_TEXT:
            case CustomTalkHistoryBean.MESSAGE_TYPE_IMG:
            case CustomTalkHistoryBean.MESSAGE_TYPE_VOICE:
                // 机审逻辑
                if (AuditModeManager.Companion.getInstance().shouldAudit()) {
                    // 删除该聊天记录
                    ChatManager.getInstance().deleteMessageById(message.getMessageId(), null);
                    return;
                }
                // The target id is parsed as the other user's numeric id. One point is added per
                // text, image or voice message, and only when that user is found in the friend
                // list.
                if (FriendManager2.getInstance()
                        .findFriend(Integer.parseInt(message.getTargetId()))
                        != null) {
                    FriendManager2.getInstance()
                            .addIntegral(Integer.parseInt(message.getTargetId()), 1);
                }
                break;
            case CustomTalkHistoryBean.MESSAGE_TYPE_GIFT:
                // Integral is the catalogue price times the count, credited to the sender. For
                // example, price 20 and giftNum 3 adds 60. An unknown giftId gives a null present
                // and adds nothing.
                PresentInfo present = PresentManager
                        .getInstance()
                        .getPresent(historyBean.giftId);
                if (present != null) {
                    FriendManager2
                            .getInstance()
                            .addIntegral(
                                    Integer.parseInt(historyBean.sendUserId),
                                    present.getPrice() * historyBean.giftNum
                            );
                }
                break;
        }
        // The second switch acts on commandId. Cases that return end handling here; cases that
        // break go on to the tip or push stage below.
        switch (historyBean.commandId) {
            // A commandId of -999 ends handling at once, after any integral already added above.
            case -999:
                // 不做任何处理
                return;
            // For COMMAND_BACK_MESSAGE, the command message itself is deleted. Then the first 40
            // messages of that conversation, from offset 0, are loaded to find the earlier message
            // that has the same serverMessageId. A message outside that window is not found.
            case BaseChatMessage.COMMAND_BACK_MESSAGE:
                ChatManager.getInstance().deleteMessageById(message.getMessageId(), null);
                ChatManager.getInstance().loadPrivateHistory(
                        message.getTargetId(),
                        0,
                        40,
                        new ResultCallback<List<Message>>() {
                            @Override
                            public void onSuccess(List<Message> data) {
                                for (Message message : data) {
                                    CustomTalkHistoryBean bean = CustomTalkHistoryBean.parseImMessage(message);
                                    // Matching uses the server id. The loop stops at the first
                                    // match, and if nothing matches, nothing changes.
                                    if (bean.serverMessageId == historyBean.serverMessageId) {
                                        // setReadStatus is called with false for the matched
                                        // message's Rong id. Only after it succeeds is the row
                                        // replaced.
                                        ChatManager.getInstance().setReadStatus(
                                                bean.rongCloudMessageId,
                                                false,
                                                new ResultCallback<Boolean>() {
                                                    @Override
                                                    public void onSuccess(Boolean data) {
                                                        // The replacement is a system-style bean holding the
                                                        // gift_interaction string. It copies the sender,
                                                        // server id and Rong id so that listeners of
                                                        // ChatMessageUpdatedEvent can find the existing row.
                                                        CustomTalkHistoryBean replyBean = CustomTalkHistoryBean.createSystemMessage(
                                                                CommonUtils.getString(R.string.gift_interaction)
                                                        );
                                                        replyBean.sendUserId = bean.sendUserId;
                                                        replyBean.serverMessageId = bean.serverMessageId;
                                                        replyBean.rongCloudMessageId = bean.rongCloudMessageId;
                                                        ChatMessageUpdatedEvent wrapper = new ChatMessageUpdatedEvent(replyBean);
                                                        EventBus.getDefault().post(wrapper);
                                                        EventBus.getDefault().post(new UnreadCountChangedEvent());
                                                    }

                                                    // A failure here leaves the matched message as it
                                                    // was and posts no event.
                                                    @Override
                                                    public void onError(RongIMClient.ErrorCode code) {
                                                    }
                                                }
                                        );
                                        break;
                                    }
                                }
                            }

                            // If loading the history fails, the command message is already deleted
                            // and nothing else happens.
                            @Override
                            public void onError(RongIMClient.ErrorCode code) {
                            }
                        }
                );
                return;
            case BaseChatMessage.COMMAND_HELPER_MESSAGE://系统通知消息
                // The original send time is kept, because the inserted text or rich notice below
                // is stamped with it.
                final long sentTime = message.getSentTime();
                // The raw notice is removed. A local message built from its JSON takes its place
                // below.
                ChatManager.getInstance().deleteMessageById(message.getMessageId(), null);
                final NoticeChatMessage noticeChatMessage = new NoticeChatMessage(baseChatMessage.jsonStr);

                // Type 10 refreshes the logged-in user's info, 60 reloads horn goods and 99 posts
                // AuthStatusChange. Any other type only gets the inserted notice.
                if (noticeChatMessage.type == 10) {
                    LoginManager.getInstance().refreshUserInfo(false);
                } else if (noticeChatMessage.type == 60) {
                    //喇叭
                    HornRepository.INSTANCE.fetchHornGoods();
                } else if (noticeChatMessage.type == 99) {
                    // 审核发生变化
                    EventBus.getDefault().post(new AuthStatusChange());
                }

                // A null or empty image URL gives a plain text message. Otherwise a system message
                // with image and link goes into the conversation with target id "-8".
                if (TextUtils.isEmpty(noticeChatMessage.messageImgUrl)) {
                    //系统消息
                    ChatManager.getInstance().insertTextMessage(
                            noticeChatMessage.contexts,
                            sentTime,
                            null
                    );
                } else {
                    //系统图文消息
                    final CustomTalkHistoryBean systemMessage = CustomTalkHistoryBean.createSystemMessage(
                            noticeChatMessage.contexts,
                            noticeChatMessage.messageImgUrl,
                            noticeChatMessage.messageLink,
                            sentTime
                    );
                    // On success, the same "-8" id is posted in PrivateChatMessageAddedEvent so
                    // that listeners reload that conversation, and the unread count is refreshed
                    // after it. Errors are ignored.
                    ChatManager.getInstance().insertIncomingMessageNow(
                            "-8",
                            systemMessage.toSystemMessage(),
                            new ResultCallback<Message>() {
                                @Override
                                public void onSuccess(Message message) {
                                    EventBus.getDefault().post(new PrivateChatMessageAddedEvent("-8"));
                                    EventBus.getDefault().post(new UnreadCountChangedEvent());
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode code) {
                                }
                            }
                    );
                }
                break;
            // Sets the new_packagegood preference to true, posts the parsed notice to subscribers
            // and stores its text as a local message. The incoming message is not deleted, and the
            // break leads on to the tip or push stage.
            case BaseChatMessage.COMMAND_GIVE_GIFTS: {
                GoodsNoticeChatMessage goodsNotice = new GoodsNoticeChatMessage(baseChatMessage.jsonStr);
                SharedPrefsHelper.getInstance().putBoolean("new_packagegood", true);
                EventBus.getDefault().post(goodsNotice);
                ChatManager.getInstance().insertTextMessage(
                        goodsNotice.contexts,
                        message.getSentTime(),
                        null
                );
                break;
            }
            // The message is deleted. The parsed application, stamped with the message's send
            // time, is posted, and handling ends without a tip or push.
            case BaseChatMessage.COMMAND_FRIEND_RELATION_CHANGE: {
                ChatManager.getInstance().deleteMessageById(message.getMessageId(), null);
                final FriendApplyMessage friendApplyMessage = new FriendApplyMessage(baseChatMessage.jsonStr);
                friendApplyMessage.sendTime = message.getSentTime();
                EventBus.getDefault().post(friendApplyMessage);
                return;
            }
            case BaseChatMessage.COMMAND_SYSTEM_RECOMMEND_FRIEND: {
                // The friend entry is refreshed by the userId from the message body. Then the bean
                // and an unread refresh are posted, as in the default case.
                FriendManager2.getInstance().refreshFriend(baseChatMessage.userId);
                EventBus.getDefault().post(historyBean);
                EventBus.getDefault().post(new UnreadCountChangedEvent());
                break;
            }
            case BaseChatMessage.COMMAND_SYSTEM_TITLE: {
                final TitleChatMessage titleChatMessage = new TitleChatMessage(baseChatMessage.jsonStr);
                // A title message with a null or empty title is deleted and posts nothing. Its
                // break still leads on to the tip or push stage.
                if (TextUtils.isEmpty(titleChatMessage.title)) {
                    ChatManager.getInstance().deleteMessageById(message.getMessageId(), null);
                    break;
                }
                // A titled message posts the bean but no UnreadCountChangedEvent.
                EventBus.getDefault().post(historyBean);
                break;
            }
            case BaseChatMessage.COMMAND_SYSTEM_CALL_FANS: {
                // The incoming message is deleted and rebuilt as a local call-fans message in the
                // "-8" conversation. The bean carries the original send time, but the insert
                // passes the current time as the sent time.
                final UserRoomChatMessage userRoomChatMessage = new UserRoomChatMessage(baseChatMessage.jsonStr);
                ChatManager.getInstance().deleteMessageById(message.getMessageId(), null);

                CustomTalkHistoryBean callFansBean = CustomTalkHistoryBean.createOtherCallFansMessage(
                        userRoomChatMessage.userName,
                        userRoomChatMessage.type,
                        userRoomChatMessage.room,
                        message.getSentTime()
                );

                Message.ReceivedStatus status = new Message.ReceivedStatus(1);
                RongIMClient.getInstance().insertIncomingMessage(
                        Conversation.ConversationType.PRIVATE,
                        "-8",
                        "-8",
                        status,
                        callFansBean.toCallFansMessage(),
                        System.currentTimeMillis(),
                        new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                                // Same event pair as the rich system notice, so listeners refresh
                                // the "-8" conversation and the unread badge.
                                EventBus.getDefault().post(new PrivateChatMessageAddedEvent("-8"));
                                EventBus.getDefault().post(new UnreadCountChangedEvent());
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode code) {
                            }
                        }
                );

                // The popup needs a non-zero connectTime that is more than 2000 ms old, the app in
                // the foreground, and a top activity that is not the splash screen. For example, a
                // message handled 1500 ms after connectTime is stored but shows no popup.
                if (ChatManager.getInstance().connectTime != 0
                        && System.currentTimeMillis() - ChatManager.getInstance().connectTime > 2000
                        && AppActivityTracker.getInstance().isForeground()
                ) {
                    final Activity activity = AppActivityTracker.getInstance().getTopActivity();
                    if (activity != null && !(activity instanceof SplashActivity)) {
                        // The view is built on the activity's UI thread. An activity that is not
                        // an AppCompatActivity gets no popup.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (activity instanceof AppCompatActivity) {
                                    CallFansView view = new CallFansView(activity);
                                    view.setTitle(
                                            userRoomChatMessage.userName,
                                            userRoomChatMessage.type
                                    );
                                    view.setRoom(userRoomChatMessage.room);
                                    CallFansManager.INSTANCE.show((AppCompatActivity) activity, view);
                                }
                            }
                        });
                    }
                }

                // Returns, so neither the chat tip nor a push follows a call-fans message.
                return;
            }
            default:
                // Unlisted commands post the parsed bean and an unread refresh, then continue to
                // the tip or push stage.
                EventBus.getDefault().post(historyBean);
                EventBus.getDefault().post(new UnreadCountChangedEvent());
                break;
        }

        // 应用在前台时显示聊天提示
        if (AppActivityTracker.getInstance().isForeground()) {
            // A tip needs a logged-in user whose configs enable openSystemPush. If that fails, the
            // return below still applies, so a foreground message never falls through to a push.
            if (LoginManager.getInstance().getUser() != null
                    && LoginManager.getInstance().getUser().configs != null
                    && LoginManager.getInstance().getUser().configs.openSystemPush
            ) {
                final Activity activity = AppActivityTracker.getInstance().getTopActivity();
                if (activity != null) {
                    // The chat screens listed here, and HomeActivity while its current tab is 3,
                    // suppress the tip.
                    if (activity instanceof TalkActivity ||
                            activity instanceof SplashActivity ||
                            activity instanceof ConversationsActivity ||
                            (activity instanceof HomeActivity && ((HomeActivity) activity).getCurrentTab() == 3)
                    ) {
                        // 如果正在聊天页面，则不用提示
                        return;
                    }
                    // The sender's profile is parsed from the message JSON. Without it, no tip is
                    // shown.
                    final UserInfoParser userInfoParser = new UserInfoParser(baseChatMessage.jsonStr);
                    if (userInfoParser.userInfo != null) {
                        // When isReconnectDue() returns false, the tip is skipped.
                        if (!ChatManager.getInstance().isReconnectDue()) {
                            return;
                        }
                        // The text is computed before the room check, from the message type, the
                        // sender's sex and the raw message.
                        final String content = CustomTalkHistoryBean.getContentByMessageType(
                                historyBean.messageType,
                                userInfoParser.userInfo.getSex(),
                                historyBean.message
                        );

                        // Inside RoomActivity, only MESSAGE_TYPE_INVITE_ROOM messages produce a
                        // tip.
                        if (activity instanceof RoomActivity) {
                            if (historyBean.messageType != CustomTalkHistoryBean.MESSAGE_TYPE_INVITE_ROOM) {
                                return;
                            }
                        }

                        // The tip view is created on the UI thread and shown only for an
                        // AppCompatActivity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (activity instanceof AppCompatActivity) {
                                    ChatTipView view = new ChatTipView(activity);
                                    view.setTitle(userInfoParser.userInfo.getUserName());
                                    view.setType(historyBean.messageType);
                                    view.setContent(content);
                                    view.setUserId(historyBean.sendUserId);
                                    view.setPic(userInfoParser.userInfo.getAvatar());
                                    ChatTipManager.getInstance().show((AppCompatActivity) activity, view);
                                }
                            }
                        });
                    }
                }
            }

            // The foreground path ends here in every case, so a push is sent only while the app is
            // in the background.
            return;
        }

        // 应用在后台时发送系统通知
        final UserInfoParser userInfoParser = new UserInfoParser(baseChatMessage.jsonStr);
        // A push needs the sender's profile from the JSON. Without it, nothing is notified.
        if (userInfoParser.userInfo == null) {
            return;
        }

        String content;
        // Gift and gift-contract messages from a sender with a non-empty name get a fixed gift
        // sentence naming that sender. Other types, and gifts from a sender with no name, use
        // getContentByMessageType with the sender's sex.
        if ((historyBean.messageType == CustomTalkHistoryBean.MESSAGE_TYPE_GIFT
                || historyBean.messageType == CustomTalkHistoryBean.MESSAGE_TYPE_GIFT_CONTRACT)
                && !TextUtils.isEmpty(userInfoParser.userInfo.getUserName())) {
            content = "收到一份来自" + userInfoParser.userInfo.getUserName() + "的礼物，来回应一下ta的心意吧~";
        } else {

            content = CustomTalkHistoryBean.getContentByMessageType(
                    historyBean.messageType,
                    userInfoParser.userInfo.getSex(),
                    historyBean.message);
        }

        // Passes the conversation target id, the sender's name and the chosen text to
        // PushNotifier.
        PushNotifier.getInstance().notifyTalk(
                message.getTargetId(),
                userInfoParser.userInfo.getUserName(),
                content
        );
    }
}
