/*
 * Routes each incoming Rong IM room message to in-app event buses according to its command id.
 * Four chat-square command groups (room sharing, common chat, lead messages and red packets) are
 * turned into beans and posted on RxBus with an integer code, whichever conversation they came
 * from. Every other command is acted on only when the message's target id matches the room
 * currently held by RoomMicController. Most of those are parsed from the JSON payload into a typed
 * message and posted on the default EventBus, while a few stop music, update the room vest or
 * reload draw configs instead. Messages with an unmatched target fall back to a chat notice whose
 * text is replaced by a fixed prompt before it goes to RxBus.
 */
package com.jalvetor.mutter.message.handler;

import ai.zile.app.base.bus.RxBus;

import android.text.TextUtils;

import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.room.DrawConfigManager;
import com.jalvetor.mutter.room.MusicManager;
import com.jalvetor.mutter.room.RoomMicController;
import com.jalvetor.mutter.event.DismissEvent;
import com.jalvetor.mutter.cache.count.RoomVestChangedEvent;
import com.jalvetor.mutter.manage.api.bean.RCPkStatusMessage;
import com.jalvetor.mutter.manage.api.bean.TarotRoomMessage;
import com.jalvetor.mutter.manage.api.message.room.BaseRoomMessage;
import com.jalvetor.mutter.manage.api.message.room.UserOperateMessage;
import com.jalvetor.mutter.manage.api.message.room.ContractMessage;
import com.jalvetor.mutter.manage.api.message.room.MicFireMessage;
import com.jalvetor.mutter.manage.api.message.room.MicIndexMessage;
import com.jalvetor.mutter.manage.api.message.room.MicInviteRefuseMessage;
import com.jalvetor.mutter.manage.api.message.room.MicActionMessage;
import com.jalvetor.mutter.manage.api.message.room.MicListMessage;
import com.jalvetor.mutter.manage.api.message.room.MicStateMessage;
import com.jalvetor.mutter.manage.api.message.room.CountdownMessage;
import com.jalvetor.mutter.manage.api.message.room.ExternMessage;
import com.jalvetor.mutter.manage.api.message.room.NobleMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomBuyMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomAttrMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomFollowMessage;
import com.jalvetor.mutter.manage.api.message.room.AtMessage;
import com.jalvetor.mutter.manage.api.message.room.NobleHotInfo;
import com.jalvetor.mutter.manage.api.message.room.RoomSystemMessage;
import com.jalvetor.mutter.manage.api.message.room.TalkNoticeMessage;
import com.jalvetor.mutter.manage.api.message.room.TalkUpdateMessage;
import com.jalvetor.mutter.manage.api.message.room.BanMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomUserMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomAdminMessage;
import com.jalvetor.mutter.manage.api.message.room.GoodsGiftMessage;
import com.jalvetor.mutter.manage.api.message.room.GoodsDrawMessage;
import com.jalvetor.mutter.manage.api.message.room.GiftBatchSendMessage;
import com.jalvetor.mutter.manage.api.message.room.UserPairMessage;
import com.jalvetor.mutter.manage.api.message.room.UserPairEventMessage;
import com.jalvetor.mutter.manage.api.message.room.ContractDetailMessage;
import com.jalvetor.mutter.manage.bean.DestoryGameMessageBean;
import com.jalvetor.mutter.manage.bean.RerRoomGameUserListBean;
import com.jalvetor.mutter.manage.bean.ShowGameMessageBean;
import com.jalvetor.mutter.manage.bean.SystemHornNoticeMessage;
import com.jalvetor.mutter.manage.bean.UniversalMessageBean;
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;
import com.jalvetor.mutter.ui.home.bean.ChatRoomHomeInfo;
import com.jalvetor.mutter.ui.home.bean.ChatRoomRedPacketBean;
import com.jalvetor.mutter.ui.home.bean.RoomRedPackInfo;
import com.jalvetor.mutter.ui.home.bean.RoomRedPackNumInfo;
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.groupsquare.sub.shareroom.bean.NoticeRoomShareMessage;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.HeartbeatValuesEvent;
import com.jalvetor.mutter.ui.room.bean.Mics9TeamPkInfoEvent;
import com.jalvetor.mutter.ui.room.bean.OmiaiFailEvent;
import com.jalvetor.mutter.ui.room.bean.OmiaiSuccessEvent;
import com.jalvetor.mutter.ui.room.bean.ProcessStepEvent;
import com.jalvetor.mutter.ui.room.bean.ReferenceTeamInfoEvent;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomExterPKInfoBean;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastHelper;
import com.jalvetor.mutter.utils.JsonUtils;

import io.rong.imlib.model.Message;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dispatcher keeps no fields of its own. Everything it reads (current room and its id,
 * room-owner flag, logged-in uid, login-side room) comes from the RoomMicController and
 * LoginManager singletons at the moment each message is handled.
 */
public class RoomMessageDispatcher implements MessageHandler {
    /**
     * Handles one message per call, and each branch returns once its posts are done. The only
     * exception is the contract-setting case, which continues into the contract-change case.
     * Branches without a try block let any exception thrown while parsing or posting propagate to
     * the caller, while those with one print it and drop the message.
     */
    @Override
    public void handle(Message message) {
        // The content is cast without a check, so this handler must only receive messages whose
        // content is a BaseRoomMessage; anything else throws ClassCastException before any branch
        // runs. The commandId field picks the branch, and jsonStr is the raw payload that every
        // parsing branch reads.
        BaseRoomMessage content = (BaseRoomMessage) message.getContent();
        switch (content.commandId) {
            case BaseRoomMessage.COMMAND_SHARE_ROOM:
                // The share payload is filled into a NoticeRoomShareMessage through toMessage,
                // then wrapped in a ChatCommonMessageBean that uses it as clan info and takes the
                // sender from it.
                NoticeRoomShareMessage shareRoomMessage = new NoticeRoomShareMessage();
                shareRoomMessage.toMessage(content.jsonStr);
                ChatCommonMessageBean chatCommonMessageBean = new ChatCommonMessageBean();
                chatCommonMessageBean.setMessageType(4);
                chatCommonMessageBean.setClanInfo(shareRoomMessage);
                // The result of getUser() is dereferenced directly, so a share payload must carry
                // a user for this branch to complete.
                chatCommonMessageBean.setChatRoomUserInfo(shareRoomMessage.getUser().userInfo);
                // RxBus code 0 is also used by the common-chat branch and the unmatched-target
                // fallback, so the same subscriber receives room-share cards, ordinary chat
                // messages and the fallback notice.
                RxBus.getInstance().post(0, chatCommonMessageBean);
                return;
            case BaseRoomMessage.COMMAND_CHAT_COMMON_MESSAGE:
                // Only the nested common-message bean is forwarded; the surrounding
                // ChatRoomHomeInfo is not posted.
                ChatRoomHomeInfo chatRoomHomeInfo = JsonUtils.fromJson(content.jsonStr, ChatRoomHomeInfo.class);
                RxBus.getInstance().post(0, chatRoomHomeInfo.getChatCommonMessageBean());
                return;
            case BaseRoomMessage.COMMAND_CHAT_ROOM_LEAD_MESSAGE:
                ChatRoomHomeInfo homeInfo = JsonUtils.fromJson(content.jsonStr, ChatRoomHomeInfo.class);
                // A lead message is posted on code 11 only when both the parse result and its
                // nested lead bean are non-null; otherwise it is dropped without any notice.
                if (!(homeInfo == null || homeInfo.getChatRoomLeadMessageBean() == null)) {
                    RxBus.getInstance().post(11, homeInfo.getChatRoomLeadMessageBean());
                }
                return;
            // The three red-packet command ids share one path: the payload is parsed as
            // ChatRoomRedPacketBean and posted on code 6. The command id itself is not posted with
            // it.
            case BaseRoomMessage.COMMAND_CHAT_ROOM_RED_PACKET_01:
            case BaseRoomMessage.COMMAND_CHAT_ROOM_RED_PACKET_02:
            case BaseRoomMessage.COMMAND_CHAT_ROOM_RED_PACKET_03:
                ChatRoomRedPacketBean chatRoomRedPacketInfoBean = JsonUtils.fromJson(content.jsonStr, ChatRoomRedPacketBean.class);
                RxBus.getInstance().post(6, chatRoomRedPacketInfoBean);
                return;
            default:
                // This is the room-scoped gate. The current room id is turned into a String and
                // compared with the message target, so a room id of 1024 matches the target
                // "1024". When they differ, none of the inner commands run and the message drops
                // to the fallback parsing at the end of this case.
                if (String.valueOf(RoomMicController.getInstance().getRoomId()).equals(message.getTargetId())) {
                    switch (content.commandId) {
                        case BaseRoomMessage.COMMAND_JOIN:
                            // The join payload is wrapped in a BanMessage, as the type stands, and
                            // posted. Join, leave and microphone are the only commands that also
                            // pass the raw message to LogUtils.writeLog under "AudioRoom_message"
                            // and to the "RCMessage" debug log.
                            BanMessage banMessage = new BanMessage(content.jsonStr);
                            EventBus.getDefault().post(banMessage);
                            LogUtils.writeLog("AudioRoom_message", message.toString());
                            LogUtils.debug("RCMessage", message.toString());
                            return;
                        case BaseRoomMessage.COMMAND_OUT:
                            // For a leaving user, the current room's music field is read as JSON.
                            // Playback stops when its userId equals the leaving user's id: with
                            // music {"userId":42} a leave by user 42 stops playback, while a leave
                            // by user 43 does not. The check is skipped when there is no room or
                            // the music field is empty.
                            RoomUserMessage roomUserMessage = new RoomUserMessage(content.jsonStr);
                            Room room = RoomMicController.getInstance().getRoom();
                            if (!(room == null || TextUtils.isEmpty(room.getMusic()))) {
                                try {
                                    JSONObject jsonObject = new JSONObject(room.getMusic());
                                    // The has() check covers a missing key. A non-numeric userId
                                    // or malformed music JSON makes the JSON calls throw a
                                    // JSONException, which the catch below only prints, so the
                                    // leave event is still posted.
                                    if (jsonObject.has("userId") && jsonObject.getInt("userId") == roomUserMessage.userId) {
                                        MusicManager.getInstance().stopPlayback();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The post comes after the music check, so when the leaving user was
                            // the one playing music, subscribers already run with playback
                            // stopped.
                            EventBus.getDefault().post(roomUserMessage);
                            LogUtils.writeLog("AudioRoom_message", message.toString());
                            LogUtils.debug("RCMessage", message.toString());
                            return;
                        case BaseRoomMessage.COMMAND_MESSAGE:
                            AtMessage atMessage = new AtMessage(content.jsonStr);
                            EventBus.getDefault().post(atMessage);
                            return;
                        // A single gift command is posted as GoodsDrawMessage, a batch send as
                        // GiftBatchSendMessage and a finished combo as GoodsGiftMessage, so each
                        // gift flow reaches a different subscriber type.
                        case BaseRoomMessage.COMMAND_GIFT:
                            GoodsDrawMessage goodsDrawMessage = new GoodsDrawMessage(content.jsonStr);
                            EventBus.getDefault().post(goodsDrawMessage);
                            return;
                        case BaseRoomMessage.COMMAND_MICROPHONE:
                            MicActionMessage micActionMessage = new MicActionMessage(content.jsonStr);
                            EventBus.getDefault().post(micActionMessage);
                            LogUtils.writeLog("AudioRoom_message", message.toString());
                            LogUtils.debug("RCMessage", message.toString());
                            return;
                        case BaseRoomMessage.COMMAND_ADMIN:
                            RoomAdminMessage roomAdminMessage = new RoomAdminMessage(content.jsonStr);
                            EventBus.getDefault().post(roomAdminMessage);
                            return;
                        case BaseRoomMessage.COMMAND_USER_OPERATE:
                            UserOperateMessage operateMessage = new UserOperateMessage(content.jsonStr);
                            EventBus.getDefault().post(operateMessage);
                            return;
                        case BaseRoomMessage.COMMAND_MICROPHONE_STATE:
                            MicStateMessage micStateMessage = new MicStateMessage(content.jsonStr);
                            EventBus.getDefault().post(micStateMessage);
                            return;
                        case BaseRoomMessage.COMMAND_MICROPHONE_FIRE:
                            MicFireMessage micFireMessage = new MicFireMessage(content.jsonStr);
                            EventBus.getDefault().post(micFireMessage);
                            return;
                        case BaseRoomMessage.COMMAND_GIFTS:
                            GiftBatchSendMessage giftBatchSendMessage = new GiftBatchSendMessage(content.jsonStr);
                            EventBus.getDefault().post(giftBatchSendMessage);
                            return;
                        // This post-only path uses the same RoomAttrMessage type as the by-others
                        // attribute command further down. That command applies the change itself
                        // instead of posting it.
                        case BaseRoomMessage.COMMAND_ROOM_UPDATE_ATTR:
                            RoomAttrMessage roomAttrMessage = new RoomAttrMessage(content.jsonStr);
                            EventBus.getDefault().post(roomAttrMessage);
                            return;
                        case BaseRoomMessage.COMMAND_MUSIC:
                            ExternMessage externMessage = new ExternMessage(content.jsonStr);
                            EventBus.getDefault().post(externMessage);
                            return;
                        case BaseRoomMessage.COMMAND_TOPIC_APPLY:
                            TalkNoticeMessage talkNoticeMessage = new TalkNoticeMessage(content.jsonStr);
                            EventBus.getDefault().post(talkNoticeMessage);
                            return;
                        case BaseRoomMessage.COMMAND_TOPIC_SELECT:
                            TalkUpdateMessage talkUpdateMessage = new TalkUpdateMessage(content.jsonStr);
                            EventBus.getDefault().post(talkUpdateMessage);
                            return;
                        // A mic invitation and its refusal are posted as separate types,
                        // MicIndexMessage and MicInviteRefuseMessage, so accepting and refusing
                        // flows have separate subscribers.
                        case BaseRoomMessage.COMMAND_MICROPHONE_INVITATION:
                            MicIndexMessage micIndexMessage = new MicIndexMessage(content.jsonStr);
                            EventBus.getDefault().post(micIndexMessage);
                            return;
                        case BaseRoomMessage.COMMAND_MICROPHONE_INVITATION_REFUSE:
                            MicInviteRefuseMessage refuseMessage = new MicInviteRefuseMessage(content.jsonStr);
                            EventBus.getDefault().post(refuseMessage);
                            return;
                        case BaseRoomMessage.COMMAND_ROOM_FOLLOW:
                            RoomFollowMessage followMessage = new RoomFollowMessage(content.jsonStr);
                            EventBus.getDefault().post(followMessage);
                            return;
                        // The music-stop command reads no payload. It stops local playback
                        // directly and posts no event.
                        case BaseRoomMessage.COMMAND_MUSIC_STOP:
                            MusicManager.getInstance().stopPlayback();
                            return;
                        case BaseRoomMessage.COMMAND_COMBO_FINISH:
                            GoodsGiftMessage goodsGiftMessage = new GoodsGiftMessage(content.jsonStr);
                            EventBus.getDefault().post(goodsGiftMessage);
                            return;
                        case BaseRoomMessage.COMMAND_MIC_NAMEORIMGCHANGE:
                            MicListMessage micListMessage = new MicListMessage(content.jsonStr);
                            EventBus.getDefault().post(micListMessage);
                            return;
                        // The kick payload is read as raw JSON. Only when its userId equals the
                        // logged-in uid is a DismissEvent posted, followed by a short toast. For
                        // any other user, a missing userId or malformed JSON, the branch returns
                        // with nothing posted or shown.
                        case BaseRoomMessage.COMMAND_KICK_MUSIC_USER:
                            try {
                                JSONObject jsonObject = new JSONObject(content.jsonStr);
                                if (jsonObject.has("userId") && jsonObject.getInt("userId") == LoginManager.getInstance().getUid()) {
                                    EventBus.getDefault().post(new DismissEvent());
                                    ToastHelper.showShort("你已经被房主或其他房管踢出音乐的播放");
                                    return;
                                }
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                        case BaseRoomMessage.COMMAND_ROOM_ATTR_UPDATE_BY_OTHERS:
                            // Unlike the plain attribute-update command, this branch posts no
                            // RoomAttrMessage. It applies the vest itself and may hand the whole
                            // message to the mic controller.
                            RoomAttrMessage roomVestAttrMessage = new RoomAttrMessage(content.jsonStr);
                            Map<String, String> attributes = roomVestAttrMessage.attributes;
                            // attribute "114" carries the room vest
                            if (attributes != null && attributes.containsKey("114")) {
                                // The vest is written to up to two Room objects. The mic
                                // controller's room is updated for every listener, but the
                                // login-side room is updated only when this user owns the room.
                                // Subscribers of the vest-change marker (RoomVestChangedEvent) are notified only after both
                                // writes.
                                if (RoomMicController.getInstance().getRoom() != null) {
                                    RoomMicController.getInstance().getRoom().setRoomVest(attributes.get("114"));
                                }
                                if (RoomMicController.getInstance().isRoomOwner() && LoginManager.getInstance().getRoom() != null) {
                                    LoginManager.getInstance().getRoom().setRoomVest(attributes.get("114"));
                                }
                                EventBus.getDefault().post(new RoomVestChangedEvent());
                            }
                            // handleRoomUpdate runs only for updates whose userInfo names a uid
                            // other than the logged-in one, whether or not the vest attribute was
                            // present. An update with no userInfo, or one carrying the user's own
                            // uid, is not passed on.
                            UserInfo user = roomVestAttrMessage.userInfo;
                            if (user != null && user.getUid() != LoginManager.getInstance().getUid()) {
                                RoomMicController.getInstance().handleRoomUpdate(roomVestAttrMessage);
                            }
                            return;
                        case BaseRoomMessage.COMMAND_MICROPHONE_TIME:
                            CountdownMessage countdownMessage = new CountdownMessage(content.jsonStr);
                            EventBus.getDefault().post(countdownMessage);
                            return;
                        case BaseRoomMessage.COMMAND_ROOM_SYSTEM_MESSAGE:
                            RoomSystemMessage roomSystemMessage = new RoomSystemMessage(content.jsonStr);
                            EventBus.getDefault().post(roomSystemMessage);
                            return;
                        case BaseRoomMessage.COMMAND_CONTRACT_REJECT:
                            ContractMessage contractMessage = new ContractMessage(content.jsonStr);
                            EventBus.getDefault().post(contractMessage);
                            return;
                        case BaseRoomMessage.COMMAND_CONTRACT_DELETE:
                            // Contract deletion is posted as a UserPairMessage, a different type
                            // from the UserPairEventMessage used for the default-setting command.
                            UserPairMessage userPairMessage = new UserPairMessage(content.jsonStr);
                            EventBus.getDefault().post(userPairMessage);
                            return;
                        case BaseRoomMessage.COMMAND_CONTRACT_SETTING_DEFAULT:
                            UserPairEventMessage userPairEventMessage = new UserPairEventMessage(content.jsonStr);
                            EventBus.getDefault().post(userPairEventMessage);
                            // falls through: a contract detail message is posted as well
                        case BaseRoomMessage.COMMAND_CONTRACT_CHANGE:
                            // This is reached both directly for a contract change and by falling
                            // through from the default-setting case. In both paths the detail
                            // message is built from the same payload and flagged true before
                            // posting.
                            ContractDetailMessage contractDetailMessage = new ContractDetailMessage(content.jsonStr);
                            contractDetailMessage.flag = true;
                            EventBus.getDefault().post(contractDetailMessage);
                            return;
                        // The PK status payload is parsed by JsonUtils into RCPkStatusMessage and
                        // posted. Any exception from parsing or posting is printed, and the
                        // message is dropped.
                        case BaseRoomMessage.COMMAND_PK_STATUS:
                            try {
                                String pkLog = "PK event is : " + content.jsonStr;
                                RCPkStatusMessage pk = JsonUtils.fromJson(content.jsonStr, RCPkStatusMessage.class);
                                EventBus.getDefault().post(pk);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        // Red-pack status and red-pack count use different types, RoomRedPackInfo
                        // here and RoomRedPackNumInfo below, so status subscribers and count
                        // subscribers never receive each other's events.
                        case BaseRoomMessage.COMMAND_RED_PACK_STATUS:
                            try {
                                RoomRedPackInfo roomRedPackInfo = JsonUtils.fromJson(content.jsonStr, RoomRedPackInfo.class);
                                EventBus.getDefault().post(roomRedPackInfo);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        case BaseRoomMessage.COMMAND_RADIO_STATION_ROOM_GUARD:
                            try {
                                // The guard purchase is built through the RoomBuyMessage
                                // constructor inside a try. This is the one constructor-built
                                // message here whose failure is caught and printed instead of
                                // propagating.
                                RoomBuyMessage roomBuyMessage = new RoomBuyMessage(content.jsonStr);
                                EventBus.getDefault().post(roomBuyMessage);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        case BaseRoomMessage.COMMAND_ROOM_PK_INFO:
                            try {
                                // The outer bean is only a carrier. Its message is copied into the
                                // nested bean, and only the nested bean is posted. If the parse
                                // result or its nested bean is null, nothing is posted.
                                RoomExterPKInfoBean roomExterPKInfoBean = JsonUtils.fromJson(content.jsonStr, RoomExterPKInfoBean.class);
                                if (roomExterPKInfoBean != null && roomExterPKInfoBean.getRoomExterPKInfoBean() != null) {
                                    roomExterPKInfoBean.getRoomExterPKInfoBean().setMessage(roomExterPKInfoBean.getMessage());
                                    EventBus.getDefault().post(roomExterPKInfoBean.getRoomExterPKInfoBean());
                                    return;
                                }
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        case BaseRoomMessage.COMMAND_RED_PACK_STATUS_NUM:
                            try {
                                RoomRedPackNumInfo roomRedPackInfo = JsonUtils.fromJson(content.jsonStr, RoomRedPackNumInfo.class);
                                EventBus.getDefault().post(roomRedPackInfo);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        case BaseRoomMessage.COMMAND_DRAW_CONFIG:
                            // The draw-config command ignores its payload and only triggers a
                            // reload through DrawConfigManager; no event is posted.
                            DrawConfigManager.INSTANCE.loadDrawConfigs();
                            return;
                        case BaseRoomMessage.COMMAND_ROOM_TAROT:
                            // The tarot payload, like the team, step, heartbeat, omiai and
                            // nine-mic PK events that follow, is parsed and posted outside any try
                            // block, so a parsing exception propagates to the caller.
                            TarotRoomMessage tarotRoomMessage = JsonUtils.fromJson(content.jsonStr, TarotRoomMessage.class);
                            EventBus.getDefault().post(tarotRoomMessage);
                            return;
                        case BaseRoomMessage.COMMAND_TEAM_STATUS_CHANGE:
                        case BaseRoomMessage.COMMAND_CREATE_TEAM:
                            // A team status change and a team creation both become a
                            // ReferenceTeamInfoEvent, so subscribers cannot tell the two commands
                            // apart by event type.
                            ReferenceTeamInfoEvent referenceTeamInfoEvent = JsonUtils.fromJson(content.jsonStr, ReferenceTeamInfoEvent.class);
                            EventBus.getDefault().post(referenceTeamInfoEvent);
                            return;
                        case BaseRoomMessage.COMMAND_PROCESS_STEP:
                            ProcessStepEvent processStepEvent = JsonUtils.fromJson(content.jsonStr, ProcessStepEvent.class);
                            EventBus.getDefault().post(processStepEvent);
                            return;
                        case BaseRoomMessage.COMMAND_HEART_BEAT_VALUES:
                            HeartbeatValuesEvent heartbeatValuesEvent = JsonUtils.fromJson(content.jsonStr, HeartbeatValuesEvent.class);
                            EventBus.getDefault().post(heartbeatValuesEvent);
                            return;
                        case BaseRoomMessage.COMMAND_OMIAI_SUCCESS:
                            OmiaiSuccessEvent omiaiSuccessEvent = JsonUtils.fromJson(content.jsonStr, OmiaiSuccessEvent.class);
                            EventBus.getDefault().post(omiaiSuccessEvent);
                            return;
                        case BaseRoomMessage.COMMAND_OMIAI_FAIL:
                            OmiaiFailEvent omiaiFailEvent = JsonUtils.fromJson(content.jsonStr, OmiaiFailEvent.class);
                            EventBus.getDefault().post(omiaiFailEvent);
                            return;
                        case BaseRoomMessage.COMMAND_9MICS_TEAM_PK_INFO:
                            Mics9TeamPkInfoEvent pkInfoEvent = JsonUtils.fromJson(content.jsonStr, Mics9TeamPkInfoEvent.class);
                            EventBus.getDefault().post(pkInfoEvent);
                            return;
                        case BaseRoomMessage.HORN_MESSAGE:
                            try {
                                // The horn notice is parsed inside a try, so a bad payload is
                                // printed and dropped instead of propagating.
                                SystemHornNoticeMessage hornNoticeMessage = JsonUtils.fromJson(content.jsonStr, SystemHornNoticeMessage.class);
                                EventBus.getDefault().post(hornNoticeMessage);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        case BaseRoomMessage.COMMAND_UNIVERSAL_MESSAGE:
                            // The universal bean is posted exactly as JsonUtils returns it, with
                            // no null check in between.
                            EventBus.getDefault().post(JsonUtils.fromJson(content.jsonStr, UniversalMessageBean.class));
                            return;
                        case BaseRoomMessage.COMMAND_OPEN_NOBLE:
                            NobleMessage nobleMessage = new NobleMessage(content.jsonStr);
                            EventBus.getDefault().post(nobleMessage);
                            return;
                        case BaseRoomMessage.COMMAND_SEND_NOBLE_HOT:
                            NobleHotInfo nobleHotInfo = new NobleHotInfo(content.jsonStr);
                            EventBus.getDefault().post(nobleHotInfo);
                            return;
                        case BaseRoomMessage.COMMAND_DESTORY_GAME_MESSAGE:
                            EventBus.getDefault().post(JsonUtils.fromJson(content.jsonStr, DestoryGameMessageBean.class));
                            return;
                        case BaseRoomMessage.COMMAND_RER_GAME_MESSAGE:
                            // Two events are posted in this order: first the parsed
                            // UniversalMessageBean, then a new empty ShowGameMessageBean.
                            EventBus.getDefault().post(JsonUtils.fromJson(content.jsonStr, UniversalMessageBean.class));
                            EventBus.getDefault().post(new ShowGameMessageBean());
                            return;
                        case BaseRoomMessage.COMMAND_ROOM_GAME_USER_LIST:
                            // The payload is ignored. A new, empty RerRoomGameUserListBean is
                            // posted as a marker.
                            EventBus.getDefault().post(new RerRoomGameUserListBean());
                            return;
                    }
                    // Commands that match none of the inner cases end here without any action,
                    // even in the current room. They never reach the fallback notice below.
                    return;
                }
                // This fallback runs for any command outside the four chat-square groups whose
                // target is not the current room. The payload is parsed as ChatRoomHomeInfo; if it
                // holds a common-message bean, that bean's content is replaced with a fixed prompt
                // string and posted on RxBus code 0. Otherwise nothing happens.
                ChatRoomHomeInfo homeInfo2 = JsonUtils.fromJson(content.jsonStr, ChatRoomHomeInfo.class);
                if (!(homeInfo2 == null || homeInfo2.getChatCommonMessageBean() == null)) {
                    homeInfo2.getChatCommonMessageBean().setContent("您当前版本不支持，请更新到最新版本");
                    RxBus.getInstance().post(0, homeInfo2.getChatCommonMessageBean());
                    return;
                }
                return;
        }
    }
}
