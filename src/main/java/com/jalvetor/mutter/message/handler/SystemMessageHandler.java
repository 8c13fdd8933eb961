/*
 * Routes system-level IM messages to the rest of the app by their command id. handle casts the
 * message content to BaseSystemMessage and switches on commandId. For most commands it builds a
 * typed object from the raw jsonStr and posts it on EventBus, or for two literal ids on RxBus.
 * Other commands change shared singletons (LoginManager's user and room, GoodsManager,
 * ConfigCache, DynamicNewsManager) or trigger a reload from the server. Two private helpers handle
 * the avatar/album review results and the profile/room text review results. The only state kept
 * between calls is lastPopupTime, which throttles the level-up dialog; logout, dialogs and the
 * delayed post go through the main Looper.
 */
package com.jalvetor.mutter.message.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import ai.zile.app.base.bus.RxBus;

import com.jalvetor.mutter.R;
import com.jalvetor.mutter.ui.model.GoodsRefreshEvent;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.balance.LevelDataLoader;
import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.common.bean.FriendChangeMessage;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.dialog.LevelUpdateDialog;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.message.room.NobleMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomBuyMessage;
import com.jalvetor.mutter.manage.api.message.system.BaseSystemMessage;
import com.jalvetor.mutter.manage.api.message.system.ContractInfo;
import com.jalvetor.mutter.manage.api.message.system.GoodsGiftMessage;
import com.jalvetor.mutter.manage.api.message.system.GoodsLuckMessage;
import com.jalvetor.mutter.manage.api.message.system.GoodsMessage;
import com.jalvetor.mutter.manage.api.message.system.HandleStatusMessage;
import com.jalvetor.mutter.manage.api.message.system.LuckGoodsMessage;
import com.jalvetor.mutter.manage.api.message.system.MessageContactInfo;
import com.jalvetor.mutter.manage.api.message.system.NobleInfo2;
import com.jalvetor.mutter.manage.api.message.system.PicExamineInfo;
import com.jalvetor.mutter.manage.api.message.system.RecommendFriendsInfo;
import com.jalvetor.mutter.manage.api.message.system.RoomActionInfo;
import com.jalvetor.mutter.manage.api.message.system.RoomGoodsMessage;
import com.jalvetor.mutter.manage.api.message.system.RoomInviteInfo;
import com.jalvetor.mutter.manage.api.message.system.SystemMicViolationMessage;
import com.jalvetor.mutter.manage.api.message.system.SystemNoticeMessage;
import com.jalvetor.mutter.manage.api.message.system.SystemRoomActionMessage;
import com.jalvetor.mutter.manage.api.message.system.UnreadMessageInfo;
import com.jalvetor.mutter.manage.api.message.system.UserLevelInfo;
import com.jalvetor.mutter.manage.bean.AuditBean;
import com.jalvetor.mutter.manage.bean.AuditDateBean;
import com.jalvetor.mutter.manage.bean.ChatUpMessage;
import com.jalvetor.mutter.manage.bean.ConfigBean;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean;
import com.jalvetor.mutter.manage.bean.SystemChatUpMessage;
import com.jalvetor.mutter.manage.bean.SystemHornNoticeMessage;
import com.jalvetor.mutter.manage.bean.UniversalMessageBean;
import com.jalvetor.mutter.event.ReloadEvent;
import com.jalvetor.mutter.dynamic.publish.data.RoomMessageHolder;
import com.jalvetor.mutter.home.room.state.BoolSwitch;
import com.jalvetor.mutter.home.profile.event.AvatarChangedEvent;
import com.jalvetor.mutter.model.EnabledBean;
import com.jalvetor.mutter.talk.history.holder.ChatImageRejectedEvent;
import com.jalvetor.mutter.room.AuditModeManager;
import com.jalvetor.mutter.room.ConfigCache;
import com.jalvetor.mutter.room.DrawConfigManager;
import com.jalvetor.mutter.room.DynamicNewsManager;
import com.jalvetor.mutter.room.FriendManager2;
import com.jalvetor.mutter.room.GoodsManager;
import com.jalvetor.mutter.room.OnlineFriendsCache;
import com.jalvetor.mutter.room.PresentManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.room.StationMessagePuller;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.home.bean.ChatRoomRedPacketBean;
import com.jalvetor.mutter.ui.home.bean.RoomRedPackInfo;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.RoomShareFriendFragment;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.NoticeRoomShareMessage;
import com.jalvetor.mutter.ui.play.bean.AuthStatusChange;
import com.jalvetor.mutter.ui.play.bean.Order;
import com.jalvetor.mutter.ui.play.bean.OrderStatusChange;
import com.jalvetor.mutter.ui.register.activity.PhoneLoginActivity_Second;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.BeastInfo;
import com.jalvetor.mutter.ui.room.bean.ReferenceTeamInfoEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.view.ordertip.OrderManager;
import com.jalvetor.mutter.ui.talk.view.ordertip.OrderTipView;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.jalvetor.mutter.utils.ToastHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageHandler implements MessageHandler {
    /**
     * Wall-clock milliseconds of the last level-up dialog scheduled for the logged-in user. It
     * starts at 0, so the first check of now minus lastPopupTime against 200 always passes.
     */
    public long lastPopupTime;

    @Override
    public void handle(Message message) {
        // The cast requires every message routed here to carry BaseSystemMessage content; other
        // content throws ClassCastException before the switch. A commandId that matches no case
        // does nothing.
        BaseSystemMessage baseSystemMessage = (BaseSystemMessage) message.getContent();
        switch (baseSystemMessage.commandId) {
            case BaseSystemMessage.EXAMINE_ROOM_PIC_MESSAGE:
                // The room picture review result is forwarded unchanged for subscribers to act on.
                PicExamineInfo picExamineInfo = new PicExamineInfo(baseSystemMessage.jsonStr);
                EventBus.getDefault().post(picExamineInfo);
                break;
            case BaseSystemMessage.COMMAND_VERIFY:
                // Verification results are parsed once here, then dispatched on their type and
                // state by handleUserRoomUpdate below.
                HandleStatusMessage handleStatusMessage = new HandleStatusMessage(baseSystemMessage.jsonStr);
                handleUserRoomUpdate(handleStatusMessage);
                break;
            case BaseSystemMessage.EXAMINE_AVATAR_PIC:
                handleAvatarOrPicMessage(baseSystemMessage);
                break;
            case BaseSystemMessage.VERIFY_IMG_IM:
                PicExamineInfo chatImageExamineInfo = new PicExamineInfo(baseSystemMessage.jsonStr);
                // Only validateState 2 does anything here. The chat message named by messageId
                // gets received status ITEM_YELLOW. ChatImageRejectedEvent is posted only from
                // onSuccess, so if the status write fails the event is never sent, because onError
                // is empty.
                if (chatImageExamineInfo.validateState == 2) {
                    Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(CustomTalkHistoryBean.ITEM_YELLOW);
                    ChatManager.getInstance()
                            .setReceivedStatus(chatImageExamineInfo.messageId, receivedStatus,
                                    new ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            EventBus.getDefault().post(new ChatImageRejectedEvent(chatImageExamineInfo.messageId));
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                }
                break;
            case BaseSystemMessage.EXAMINE_ROOM_COVER_PIC:
                PicExamineInfo coverExamineInfo = new PicExamineInfo(baseSystemMessage.jsonStr);
                // State 2 only shows a toast. State 3 writes the approved cover URL into the room
                // objects and posts ReloadEvent. Any other state skips both and goes straight to
                // the broadcast below.
                switch (coverExamineInfo.validateState) {
                    case 2:
                        ToastHelper.showResShort(R.string.room_custom_cover_delete);
                        break;
                    case 3:
                        // The login room is updated only when the user owns the room and it is
                        // loaded. The mic controller's current room is updated separately below
                        // whenever it is non-null, whoever owns it.
                        if (RoomMicController.getInstance().isRoomOwner() && null != LoginManager.getInstance().getRoom()) {
                            LoginManager.getInstance().getRoom().setCustomizedCover(coverExamineInfo.picUrl);
                        }
                        if (null != RoomMicController.getInstance().getRoom()) {
                            RoomMicController.getInstance().getRoom().setCustomizedCover(coverExamineInfo.picUrl);
                        }
                        EventBus.getDefault().post(new ReloadEvent());
                        break;
                }
                // 审核结果同样以新的审核信息广播出去
                PicExamineInfo coverExamineEvent = new PicExamineInfo(baseSystemMessage.jsonStr);
                // The broadcast comes after the state handling, so for state 3 subscribers already
                // see the new cover URL in both room objects.
                EventBus.getDefault().post(coverExamineEvent);
                break;
            case BaseSystemMessage.EXAMINE_ROOM_BG:
                PicExamineInfo backgroundExamineInfo = new PicExamineInfo(baseSystemMessage.jsonStr);
                // Background review only reacts to state 2. Every other state returns from handle
                // at once, which has the same effect as break because nothing follows the switch.
                if (backgroundExamineInfo.validateState != 2) {
                    return;
                }
                ToastHelper.showResShort(R.string.friend_dynamic_delete);
                break;
            case BaseSystemMessage.BAN_USER:
                MessageContactInfo messageContactInfo = new MessageContactInfo(baseSystemMessage.jsonStr);
                // The ban is acted on only when connectTime is set and more than 2000 ms old.
                // Example: connectTime 10000 and now 11500 gives 1500, which is not over 2000, so
                // the message is ignored and no logout happens.
                if (ChatManager.getInstance().connectTime != 0 && System.currentTimeMillis() - ChatManager.getInstance().connectTime > 2000) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The two pending fields are static and are written before
                            // logout(false) in the same main-thread runnable, so they hold the ban
                            // text by the time logout runs.
                            PhoneLoginActivity_Second.pendingTitle = messageContactInfo.contact;
                            PhoneLoginActivity_Second.pendingMessage = messageContactInfo.message;
                            LoginManager.getInstance().logout(false);
                        }
                    });
                }
                break;
            case BaseSystemMessage.COMMAND_MIC_VIOLATION:
                SystemMicViolationMessage systemMicViolationMessage = new SystemMicViolationMessage(baseSystemMessage.jsonStr);
                // parse() does all the work for mic violations; the parsed object is not posted on
                // any bus here.
                systemMicViolationMessage.parse();
                break;
            case BaseSystemMessage.COMMAND_H5MESSAGE_CHANGE:
                // The payload is not used; the change only triggers a fresh pull of station
                // messages.
                StationMessagePuller.getInstance().pullStationMessages();
                break;
            case BaseSystemMessage.COMMAND_AUTH_CHANGE:
                // Auth changes post an empty AuthStatusChange; no data from jsonStr is passed on.
                EventBus.getDefault().post(new AuthStatusChange());

                break;
            case BaseSystemMessage.FRIEND_STATE_CHANGE_NEW:
                try {
                    //好友关系变更
                    FriendChangeMessage friendChangeMessage = JsonUtils.fromJson(baseSystemMessage.jsonStr, FriendChangeMessage.class);
                    if (friendChangeMessage != null) {
                        EventBus.getDefault().post(friendChangeMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case BaseSystemMessage.COMMAND_FRIEND_MATCH:
                // Friend recommendations are parsed and posted only while
                // ChatManager.isReconnectDue() returns true; otherwise the message is dropped
                // unparsed.
                if (ChatManager.getInstance().isReconnectDue()) {
                    RecommendFriendsInfo recommendFriendsInfo = new RecommendFriendsInfo(baseSystemMessage.jsonStr);
                    EventBus.getDefault().post(recommendFriendsInfo);
                }
                break;

            case BaseSystemMessage.MATCH_ROOM_SUCCESS:
                RoomActionInfo roomActionInfo = new RoomActionInfo(baseSystemMessage.jsonStr);
                // Match success and match timeout both post RoomActionInfo. They differ only in
                // enabled, which is forced to true here and false below, overriding whatever the
                // JSON set.
                roomActionInfo.enabled = true;
                EventBus.getDefault().post(roomActionInfo);
                break;
            case BaseSystemMessage.MATCH_ROOM_TIME_OUT:
                RoomActionInfo matchTimeoutInfo = new RoomActionInfo(baseSystemMessage.jsonStr);
                matchTimeoutInfo.enabled = false;
                EventBus.getDefault().post(matchTimeoutInfo);
                break;
            case BaseSystemMessage.COMMAND_FRIENDS_PLAYING:
                // Friend playing status uses the same isReconnectDue gate as friend
                // recommendations.
                if (ChatManager.getInstance().isReconnectDue()) {
                    try {
                        RoomInviteInfo roomInviteInfo = new RoomInviteInfo(baseSystemMessage.jsonStr);
                        // The cache is updated before the event is posted, so subscribers that
                        // read OnlineFriendsCache while handling the event see the new status.
                        OnlineFriendsCache.INSTANCE.onFriendStatusChanged(roomInviteInfo);
                        EventBus.getDefault().post(roomInviteInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case BaseSystemMessage.USER_DETAIL_RECEIVE_GIFT:
                // A received gift becomes an HTML text notice inserted into chat. The sender's
                // integral grows only when PresentManager knows the goodsId, by price times count.
                // Example: price 10 and goodsNum 3 add 30. The GoodsDownloadManager fallback
                // inserts the notice only. With no userInfo, or when neither lookup finds the id,
                // nothing happens.
                GoodsMessage goodsMessage = new GoodsMessage(baseSystemMessage.jsonStr);
                UserInfo userInfo = goodsMessage.userInfo;
                if (userInfo != null) {
                    String nickName = userInfo.getUserName();
                    PresentInfo presentInfo = PresentManager.getInstance().getPresent(goodsMessage.goodsId);
                    if (presentInfo != null) {
                        // The gift name and count sit inside a font tag with a fixed colour, so
                        // the notice must be rendered as HTML.
                        String giftText = nickName + " 给你赠送了<font color='#F04E62'> " + presentInfo.getGiftName() + "x" + goodsMessage.goodsNum + "</font>";
                        ChatManager.getInstance().insertTextMessageNow(giftText, null);
                        FriendManager2.getInstance().addIntegral(userInfo.getUid(), presentInfo.getPrice() * goodsMessage.goodsNum);
                    } else {
                        try {
                            // The fallback lookup takes a String id, so the numeric goodsId is
                            // converted. Any exception from the lookup is caught, and the notice
                            // is then skipped.
                            GoodsItemBean goodsItemBean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(goodsMessage.goodsId));
                            if (goodsItemBean != null) {
                                String giftText = nickName + " 给你赠送了<font color='#F04E62'> " + goodsItemBean.getName() + "x" + goodsMessage.goodsNum + "</font>";
                                ChatManager.getInstance().insertTextMessageNow(giftText, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }
                break;
            case BaseSystemMessage.GLOBAL_NOTIFICATION:
                GoodsGiftMessage goodsGiftMessage = new GoodsGiftMessage(baseSystemMessage.jsonStr);
                EventBus.getDefault().post(goodsGiftMessage);
                break;
            case BaseSystemMessage.REFRESH_USER_BALANCE:
                // Balance refresh carries no payload; GoodsRefreshEvent only tells listeners to
                // reload.
                EventBus.getDefault().post(new GoodsRefreshEvent());
                break;
            case BaseSystemMessage.FIRST_RECHARGE_FINISH:
                // Order matters: the draw times are reloaded before the packages are fetched again.
                GoodsManager.getInstance().fetchTimesType2();
                GoodsManager.getInstance().fetchTimesType3();
                GoodsManager.getInstance().fetchPackages(true, false);
                // The cached first-recharge state is set to first = false locally. If that state
                // has not been loaded (null), nothing is changed.
                if (LoginManager.getInstance().getFirstRechargeState() != null) {
                    LoginManager.getInstance().getFirstRechargeState().first = false;
                }

                break;
            case BaseSystemMessage.UPDATE_MY_PACKAGE:
                // A package update fetches with the flag pair (false, true), the reverse of the
                // (true, false) used after the first recharge.
                GoodsManager.getInstance().fetchPackages(false, true);

                break;
            case BaseSystemMessage.UPDATE_STATIC_RESOURCE:
                // A static resource update re-requests both resource lists; the payload is not
                // used.
                GoodsDownloadManager.getInstance().requestType108();
                GoodsDownloadManager.getInstance().requestType109();

                break;
            case BaseSystemMessage.COMMAND_OPEN_NOBLE:
                NobleMessage nobleMessage = new NobleMessage(baseSystemMessage.jsonStr);
                // The noble message is wrapped in RoomMessageHolder before posting. Level config
                // and user info are then reloaded, because opening a noble title changes both.
                EventBus.getDefault().post(new RoomMessageHolder(nobleMessage));
                LevelDataLoader.instance.fetchLevelConfig();
                LoginManager.getInstance().refreshUserInfo(false);
                break;
            case BaseSystemMessage.COMMAND_NOBLE_UPGRADE:
                NobleInfo2 nobleInfo = new NobleInfo2(baseSystemMessage.jsonStr);
                EventBus.getDefault().post(nobleInfo);
                // Every upgrade is posted. User info is refreshed only when the upgraded user is
                // the logged-in one, which requires nobleInfo.user to be non-null.
                if (nobleInfo.user.getUid() == LoginManager.getInstance().getUid()) {
                    LoginManager.getInstance().refreshUserInfo(false);
                }
                break;

            case BaseSystemMessage.ROOM_LUCK_DRAW_GLOBAL_NOTIFY:
                RoomGoodsMessage roomGoodsMessage = new RoomGoodsMessage(baseSystemMessage.jsonStr);
                // Only luckType 3, 4, 6 and 12 are posted; a luck draw notice with any other
                // luckType is dropped.
                if (roomGoodsMessage.luckType == 3
                        || roomGoodsMessage.luckType == 4
                        || roomGoodsMessage.luckType == 6
                        || roomGoodsMessage.luckType == 12) {
                    EventBus.getDefault().post(roomGoodsMessage);
                }

                break;
            case BaseSystemMessage.ROLL_GLOBAL_NOTIFY:
                GoodsLuckMessage goodsLuckMessage = new GoodsLuckMessage(baseSystemMessage.jsonStr);
                // Roll and signature notices share GoodsLuckMessage. luckType and sequence are
                // overwritten after parsing (2 and 21 here, 11 and 38 below), and these two fields
                // are the only difference between them.
                goodsLuckMessage.luckType = 2;
                goodsLuckMessage.setSequence(21);
                EventBus.getDefault().post(goodsLuckMessage);

                break;
            case BaseSystemMessage.COMMAND_SURPRISE_BOX:
                LuckGoodsMessage luckGoodsMessage = new LuckGoodsMessage(baseSystemMessage.jsonStr);
                EventBus.getDefault().post(luckGoodsMessage);

                break;
            case BaseSystemMessage.COMMAND_DRAW_CONFIG:
                //刷新数据
                DrawConfigManager.INSTANCE.loadDrawConfigs();

                break;

            case BaseSystemMessage.SIGNATURE_GLOBAL_NOTIFY:
                GoodsLuckMessage goodsLuckMessagePK = new GoodsLuckMessage(baseSystemMessage.jsonStr);
                goodsLuckMessagePK.luckType = 11;
                goodsLuckMessagePK.setSequence(38);
                EventBus.getDefault().post(goodsLuckMessagePK);
                break;
            case BaseSystemMessage.COMMAND_SURPRISE_BOX_RESULT:
                // The parsed result is posted as it is, with no try block or null check around it.
                SurpriseBoxResultMessageBean surpriseBoxResultMessageBean = JsonUtils.fromJson(baseSystemMessage.jsonStr, SurpriseBoxResultMessageBean.class);
                EventBus.getDefault().post(surpriseBoxResultMessageBean);

                break;

            case BaseSystemMessage.COMMAND_CONTRACT_ACCEPT:
                // The three contract commands each map to their own message type, which is posted
                // unchanged.
                ContractInfo contractInfo = new ContractInfo(baseSystemMessage.jsonStr);
                EventBus.getDefault().post(contractInfo);


                break;
            case BaseSystemMessage.COMMAND_CONTRACT_DELETE:
                SystemRoomActionMessage systemRoomActionMessage = new SystemRoomActionMessage(baseSystemMessage.jsonStr);
                EventBus.getDefault().post(systemRoomActionMessage);
                break;
            case BaseSystemMessage.COMMAND_CONTRACT_CHANGE:
                SystemNoticeMessage systemNoticeMessage = new SystemNoticeMessage(baseSystemMessage.jsonStr);
                EventBus.getDefault().post(systemNoticeMessage);
                break;
            case BaseSystemMessage.COMMAND_DISBLANDGROUP:
                // Group disbanding posts a BoolSwitch set to true; jsonStr is not read.
                BoolSwitch switchEvent = new BoolSwitch(true);
                EventBus.getDefault().post(switchEvent);
                break;
            case BaseSystemMessage.COMMAND_SHARE_ROOM:
                // 房间分享
                NoticeRoomShareMessage roomShareMessage = new NoticeRoomShareMessage();
                roomShareMessage.toMessage(baseSystemMessage.jsonStr);

                // The sender id, taken from the nested user info and turned into a string, is used
                // both as sendUserId and to check whether the logged-in user sent the share.
                String sendUserId = roomShareMessage.getUser().userInfo.getUid() + "";
                CustomTalkHistoryBean customTalkHistoryBean = CustomTalkHistoryBean.createSelfRoomShare(roomShareMessage);

                customTalkHistoryBean.messageType = CustomTalkHistoryBean.MESSAGE_TYPE_SHARE_ROOM;
                customTalkHistoryBean.noticeRoomShareMessage = roomShareMessage;
                customTalkHistoryBean.sendUserId = sendUserId;

                // If the logged-in user sent the share, the item type is 1. The message goes into
                // the conversation with the user currently selected in RoomShareFriendFragment,
                // and that conversation is marked read.
                if (LoginManager.getInstance().getUser() != null && sendUserId.equals(String.valueOf(LoginManager.getInstance().getUser().uid))) {
                    customTalkHistoryBean.messageItemType = 1;
                    ChatManager.getInstance().insertIncomingMessage(RoomShareFriendFragment.Companion.getSelectedUserId(),
                            customTalkHistoryBean.toRoomShareMessage(), System.currentTimeMillis(), null);

                    // 标记已读
                    ChatManager.getInstance().clearPrivateUnreadStatus(RoomShareFriendFragment.Companion.getSelectedUserId(), null);

                } else {
                    // A share from someone else has item type 2 and is inserted into the
                    // conversation with its sender, but only when a user is logged in. The history
                    // bean is still posted below in every case.
                    customTalkHistoryBean.messageItemType = 2;
                    if (LoginManager.getInstance().getUser() != null) {
                        ChatManager.getInstance()
                                .insertIncomingMessage(sendUserId, customTalkHistoryBean.toRoomShareMessage(),
                                        System.currentTimeMillis(), null);
                    }
                }
                EventBus.getDefault().post(customTalkHistoryBean);

                // The delayed post runs on the main Looper, whatever thread delivered the
                // message. The 300 ms delay makes EnabledBean arrive after the history bean posted
                // just above.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    EventBus.getDefault().post(new EnabledBean(true));
                }, 300);
                break;


            case BaseSystemMessage.COMMAND_DYNAMIC:
                //动态消息
                UnreadMessageInfo unreadMessageInfo = new UnreadMessageInfo(baseSystemMessage.jsonStr);

                // Types 1 to 8 all overwrite the unread count with unReadCount, and 100 marks
                // friend news. Any other messageType changes nothing.
                switch (unreadMessageInfo.messageType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        DynamicNewsManager.getInstance().setUnreadCount(unreadMessageInfo.unReadCount);
                        break;
                    case 100:
                        DynamicNewsManager.getInstance().markFriendNews();
                        break;
                }
                break;
            case BaseSystemMessage.COMMAND_RED_PACK_STATUS:
                //房间内红包消息
                try {
                    RoomRedPackInfo roomRedPackInfo = JsonUtils.fromJson(baseSystemMessage.jsonStr, RoomRedPackInfo.class);
                    // The flag is set after parsing to mark this info as coming from a system
                    // message. A null parse result throws on this line and is caught, so nothing
                    // is posted.
                    roomRedPackInfo.isSystemMsg = true;
                    EventBus.getDefault().post(roomRedPackInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 80004:
                try {
                    // This command id has no named constant. It is handled like the other room
                    // events: parsed, posted, and any exception printed.
                    RoomBuyMessage roomBuyMessage = new RoomBuyMessage(baseSystemMessage.jsonStr);
                    EventBus.getDefault().post(roomBuyMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case BaseSystemMessage.HORN_MESSAGE:
                try {
                    // Horn notices are parsed by JsonUtils and posted; a parse exception is
                    // printed and nothing is sent.
                    SystemHornNoticeMessage systemHornNoticeMessage = JsonUtils.fromJson(baseSystemMessage.jsonStr, SystemHornNoticeMessage.class);
                    EventBus.getDefault().post(systemHornNoticeMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case BaseSystemMessage.COMMAND_TEAM_START_PLAY:
                // The event is posted even when the JSON cannot be parsed. In that case
                // setOperationType(99) is never reached and the event keeps its defaults. roomId
                // is set only when playRoomId is present, and optInt gives 0 if that value is not
                // a number.
                ReferenceTeamInfoEvent referenceTeamInfoEvent = new ReferenceTeamInfoEvent();
                try {
                    JSONObject jsonObject = new JSONObject(baseSystemMessage.jsonStr);
                    referenceTeamInfoEvent.setOperationType(99);
                    if (jsonObject.has("playRoomId")) {
                        int id = jsonObject.optInt("playRoomId");
                        referenceTeamInfoEvent.setRoomId(id);
                    }
                } catch (JSONException e) {
                    LogUtils.error("RongYun", "创建消息失败：" + e.getMessage());
                }
                EventBus.getDefault().post(referenceTeamInfoEvent);

                break;
            case BaseSystemMessage.LEVEL_UPDATE:
                // This uses the same 2000 ms connection-age gate as BAN_USER. The level event is
                // posted for any user; the refresh and the dialog are only for the logged-in user.
                if (ChatManager.getInstance().connectTime != 0 && System.currentTimeMillis() - ChatManager.getInstance().connectTime > 2000) {
                    UserLevelInfo userLevelInfo = new UserLevelInfo(baseSystemMessage.jsonStr);
                    EventBus.getDefault().post(userLevelInfo);
                    if (userLevelInfo.userId == LoginManager.getInstance().getUid()) {
                        // Level-up dialogs for the same user at least 200 ms apart are both shown.
                        // Example: updates at 5000 ms and 5150 ms give 150 for the second, so it
                        // posts the event but shows no dialog and does no refresh.
                        if (System.currentTimeMillis() - lastPopupTime >= 200) {
                            //更新用户数据
                            LoginManager.getInstance().refreshUserInfo(false);
                            new Handler(Looper.getMainLooper()).post(() -> {
                                //展示等级弹窗
                                Activity activity = AppActivityTracker.getInstance().getCurrentActivity();
                                // When no current activity is tracked, the dialog is skipped.
                                // lastPopupTime is still set on the calling thread right after
                                // posting, so the next 200 ms are throttled anyway.
                                if (activity != null) {
                                    LevelUpdateDialog dialog = new LevelUpdateDialog(activity);
                                    dialog.setLevelData(userLevelInfo);
                                    dialog.show();
                                }
                            });
                            lastPopupTime = System.currentTimeMillis();
                        }
                    }
                }
                break;
            case BaseSystemMessage.COMMAND_BEAST:
                try {
                    BeastInfo beastInfo = JsonUtils.fromJson(baseSystemMessage.jsonStr, BeastInfo.class);
                    // The flag is set after parsing so the beast animation plays for this user's
                    // own view. A null result throws here and is caught.
                    beastInfo.setPlayMyAnimSvga(true);
                    EventBus.getDefault().post(beastInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case BaseSystemMessage.COMMAND_CHA_UP:
                try {
                    // Each chat-up message is saved as an outgoing private message to toUserId,
                    // already READ, with its original send time. Type 1 is text, 2 is voice with
                    // its duration, and 3 is an image; other types are skipped. One exception
                    // anywhere stops the remaining messages, because the try wraps the whole loop.
                    SystemChatUpMessage systemChatUpMessage = JsonUtils.fromJson(baseSystemMessage.jsonStr, SystemChatUpMessage.class);
                    if (null != systemChatUpMessage && systemChatUpMessage.getMessages() != null) {
                        for (int i = 0; i < systemChatUpMessage.getMessages().size(); i++) {
                            ChatUpMessage chatUpMessage = systemChatUpMessage.getMessages().get(i);
                            CustomTalkHistoryBean chatUpHistoryBean = null;
                            switch (chatUpMessage.getType()) {
                                case 1:
                                    chatUpHistoryBean = CustomTalkHistoryBean.createSelfTextMessage(chatUpMessage.getContent(), Message.SentStatus.READ, chatUpMessage.getSendTime());
                                    break;
                                case 3:
                                    chatUpHistoryBean = CustomTalkHistoryBean.createSelfImgMessage(chatUpMessage.getContent(), Message.SentStatus.READ, chatUpMessage.getSendTime());
                                    break;
                                case 2:
                                    chatUpHistoryBean = CustomTalkHistoryBean.createSelfVoiceMessage(chatUpMessage.getContent(), chatUpMessage.getDuration(), Message.SentStatus.READ, chatUpMessage.getSendTime());
                                    break;
                                default:
                                    break;
                            }
                            if (chatUpHistoryBean != null) {
                                // message_extern carries the logged-in user's details serialized
                                // to JSON, built with the bean's duration. The insert callbacks
                                // below ignore both success and failure.
                                chatUpHistoryBean.message_extern = RoomApi.toUserJsonString(UserInfo.Build(LoginManager.getInstance().getUser(), chatUpHistoryBean.duration));
                                ChatManager.getInstance().insertOutgoingPrivateMessage(String.valueOf(systemChatUpMessage.getToUserId()), Message.SentStatus.READ, chatUpHistoryBean.toChatMessage(), chatUpMessage.getSendTime(), new ResultCallback<Message>() {
                                    @Override
                                    public void onSuccess(Message message) {

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode code) {

                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case BaseSystemMessage.ORDER:
                try {
                    Order order = JsonUtils.fromJson(baseSystemMessage.jsonStr, Order.class);
                    // An order is acted on only while its waiting date is still in the future and
                    // showDialog is 1. OrderStatusChange is then always posted before any display
                    // decision.
                    if (null != order && order.getOrderWaitingDate() > System.currentTimeMillis()) {
                        if (order.getShowDialog() == 1) {
                            EventBus.getDefault().post(new OrderStatusChange(order.getOrderNo(), order.getOrderSource()));
                            if (AppActivityTracker.getInstance().isForeground()) {
                                Activity activity = AppActivityTracker.getInstance().getCurrentActivity();
                                // With the app in the foreground and a current activity other than
                                // SplashActivity, the tip is shown on that activity's UI thread,
                                // but only if it is an AppCompatActivity. Otherwise, or when in
                                // the background, the order is kept in HomeActivity.pendingOrder.
                                if (activity != null && !(activity instanceof SplashActivity)) {
                                    activity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (activity instanceof AppCompatActivity) {
                                                OrderTipView orderTipView = new OrderTipView(activity);
                                                orderTipView.setOrder(order);
                                                OrderManager.Companion.show((AppCompatActivity) activity, orderTipView);
                                            }
                                        }
                                    });
                                } else {
                                    HomeActivity.pendingOrder = order;
                                }
                            } else {
                                HomeActivity.pendingOrder = order;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 120008:
                // These two literal command ids parse a ChatRoomRedPacketBean and post it on
                // RxBus, under code 6 here and code 7 below.
                RxBus.getInstance().post(6, JsonUtils.fromJson(baseSystemMessage.jsonStr, ChatRoomRedPacketBean.class));

                break;
            case 120009:
                RxBus.getInstance().post(7, JsonUtils.fromJson(baseSystemMessage.jsonStr, ChatRoomRedPacketBean.class));

                break; //审核模式
            case BaseSystemMessage.COMMAND_CHECK_VERSION:
                try {

                    AuditBean auditBean = JsonUtils.fromJson(baseSystemMessage.jsonStr, AuditBean.class);
                    // The audit payload is parsed on the delivering thread. The decision and all
                    // config writes run on the main thread, so ConfigCache and shared prefs are
                    // changed from one thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                boolean isCheck = false;
                                long msgNum = 0;
                                if (auditBean != null && auditBean.getCheckVersion() != null) {
                                    // isCheck becomes true when any entry has version 15100 and a
                                    // channel equal to ChannelUtils.getChannel(). When several
                                    // entries match, msgNum comes from the last one.
                                    for (int i = 0; i < auditBean.getCheckVersion().size(); i++) {
                                        AuditDateBean dateBean = auditBean.getCheckVersion().get(i);
                                        if (dateBean != null) {
                                            if (dateBean.getVersion() == 15100
                                                    && dateBean.getChannel() != null
                                                    && dateBean.getChannel().equals(ChannelUtils.getChannel())) {
                                                isCheck = true;
                                                msgNum = dateBean.getMsgNum();

                                            }
                                        }
                                    }
                                }
                                // When no entry matches and the cached config already has
                                // androidCheck 0, nothing would change, so the runnable returns
                                // before touching storage.
                                if (!isCheck && ConfigCache.Companion.getLazyInstance().getConfig() != null
                                        && ConfigCache.Companion.getLazyInstance().getConfig().getAndroidCheck() == 0
                                ) {
                                    return;
                                }
                                // The stored config under "config_data" is the source; the cached
                                // copy is not read. Example: a match with msgNum 5 stores check 1
                                // and msgNum 5; no match while cached check is 1 stores 0 and 0.
                                // The result is written back, cached, and AuditModeManager's
                                // counts are reset. If nothing is stored, nothing changes.
                                ConfigBean configBean = SharedPrefsHelper.getInstance().getObject("config_data", ConfigBean.class);
                                if (configBean != null) {
                                    if (isCheck) {
                                        configBean.setAndroidCheck(1);
                                        configBean.setAndroidCheckMsgNum(msgNum);

                                    } else {
                                        configBean.setAndroidCheck(0);
                                        configBean.setAndroidCheckMsgNum(0);
                                    }
                                    SharedPrefsHelper.getInstance().putObject("config_data", configBean);
                                    ConfigCache.Companion.getLazyInstance().setConfig(configBean);
                                    AuditModeManager.Companion.getInstance().resetAuditCount(configBean);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10000004:
                // This literal command id posts a UniversalMessageBean parsed from the payload.
                UniversalMessageBean universalMessageBean = JsonUtils.fromJson(baseSystemMessage.jsonStr, UniversalMessageBean.class);
                EventBus.getDefault().post(universalMessageBean);
                break;

        }
    }

    /**
     * Applies an image review result. Only a non-empty URL with picIndex 1 is treated as the
     * avatar; every other result is an album picture. getUser() is dereferenced with no null check
     * in both paths. For album pictures only state 2 does anything: the first list entry with an
     * equal url gets status 3 in memory. The avatar path shows a toast, removes the picture and
     * inserts a hint message on state 2. On state 3 it sets the avatar and the room image, posts
     * AvatarChangedEvent and refreshes user info.
     */
    private void handleAvatarOrPicMessage(BaseSystemMessage baseSystemMessage) {
        PicExamineInfo picExamineInfo = new PicExamineInfo(baseSystemMessage.jsonStr);
        if (TextUtils.isEmpty(picExamineInfo.picUrl) || picExamineInfo.picIndex != 1) {//相册修改通知
            if (picExamineInfo.validateState == 2) {//相册否决
                List<User.PicListData> list = LoginManager.getInstance().getUser().getPics();
                if (list == null || list.size() == 0)
                    return;
                for (User.PicListData picListData : list) {
                    if (picListData.url.equals(picExamineInfo.picUrl)) {
                        picListData.status = 3;
                        break;
                    }
                }
                return;
            }
            return;
        }
        switch (picExamineInfo.validateState) {
            case 2:
                ToastHelper.showResShort(R.string.avatar_fail_tip);
                LoginManager.getInstance().getUser().removePic(picExamineInfo.picUrl);
                ChatManager.getInstance().insertTextMessageNow(CommonUtils.getString(R.string.msg_hint_1), null);
                break;
            case 3:
                LoginManager.getInstance().getUser().avatar = picExamineInfo.picUrl;
                Room room = LoginManager.getInstance().getRoom();
                if (room != null) {
                    room.setRoomImg(picExamineInfo.picUrl);
                }
                EventBus.getDefault().post(new AvatarChangedEvent());
                LoginManager.getInstance().refreshUserInfo(false);
                break;
            default:
                break;

        }
    }

    /**
     * Applies a text review result to the in-memory user or room by type and state. Type 1 with
     * state 1 sets userName and posts the message only when a user is loaded; with state 2 it
     * refreshes user info only if the refresh flag is set. Type 2 reacts only to state 1, setting
     * desc. Type 3 sets the room title on state 1 and shows a toast on state 2. Type 4 only shows
     * a toast on state 2. Other types do nothing.
     */
    private void handleUserRoomUpdate(HandleStatusMessage handleStatusMessage) {
        switch (handleStatusMessage.type) {
            case 1://修改昵称
                if (handleStatusMessage.state == 1) {
                    User user = LoginManager.getInstance().getUser();
                    if (user != null) {
                        user.userName = handleStatusMessage.contents;
                        EventBus.getDefault().post(handleStatusMessage);
                    }
                } else if (handleStatusMessage.state == 2) {
                    if (handleStatusMessage.refresh) {
                        LoginManager.getInstance().refreshUserInfo(false);
                    }
                }
                break;
            case 2://修改签名
                if (handleStatusMessage.state == 1) {
                    User user = LoginManager.getInstance().getUser();
                    if (user != null) {
                        user.desc = handleStatusMessage.contents;
                        EventBus.getDefault().post(handleStatusMessage);
                    }
                }
                break;
            case 3://房间标题
                if (handleStatusMessage.state == 1) {
                    Room room = LoginManager.getInstance().getRoom();
                    if (room != null) {
                        room.setRoomTitle(handleStatusMessage.contents);
                    }
                } else if (handleStatusMessage.state == 2) {
                    ToastHelper.showResShort(R.string.room_tilte_validate_failed_tip);
                }
                break;
            case 4://自定义房间否决
                if (handleStatusMessage.state == 2) {
                    ToastHelper.showResShort(R.string.custom_room_image_validate_fail_tip);
                }
                break;
            default:
                break;
        }
    }
}
