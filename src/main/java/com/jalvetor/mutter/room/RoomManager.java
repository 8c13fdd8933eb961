/*
 * Runs a user's session in a voice room: joining the chat room through ChatManager and then the
 * server room, leaving, taking and giving up mic seats, and a Handler-driven keep-alive loop. The
 * fields roomId, roomType and micIndex are shared by all of these. joinRoomWithInfo sets roomId,
 * getRoomInfo sets roomType, requestMic and the mic events set micIndex, and leaveRoom resets
 * roomId and micIndex to 0. The constructor registers the instance on the EventBus. Its onEvent
 * subscribers turn room signalling messages into RoomListener callbacks on the main thread and
 * drop every message while no listener is set. Join retries go through the same Handler as the
 * heartbeat.
 */
package com.jalvetor.mutter.room;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.chat.im.ChatManager;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.bean.AttendVoiceBean;
import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.manage.api.bean.StayAliveRespBean;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.api.message.room.CountdownMessage;
import com.jalvetor.mutter.manage.api.message.room.MicActionMessage;
import com.jalvetor.mutter.manage.api.message.room.MicFireMessage;
import com.jalvetor.mutter.manage.api.message.room.MicListMessage;
import com.jalvetor.mutter.manage.api.message.room.MicStateMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomAttrMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomUserMessage;
import com.jalvetor.mutter.manage.api.message.room.UserOperateMessage;
import com.jalvetor.mutter.cache.count.ImConnectedEvent;
import com.jalvetor.mutter.audioroom.log.AudioRoomLogger;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.ui.room.bean.resp.MikeInfoListSfBean;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间管理器
 *
 * 主要功能：
 * 1. 管理房间生命周期（进入、离开、保活）
 * 2. 监听房间信令事件（麦位变动、用户进出、PK信息等）
 * 3. 处理进入房间的重试
 * 4. 提供麦位操作接口（上麦、下麦、获取麦位列表）
 */
public class RoomManager {
    // 房间监听器
    private RoomListener roomListener;

    // 当前房间ID
    private int roomId = 0;

    // 当前房间类型
    private int roomType = 0;

    // 当前用户所在麦位索引（0表示未上麦）
    private int micIndex = 0;

    // 进入房间重试次数
    private int joinRetryCount;

    // 当前环境
    private Context context;

    /**
     * 房间事件监听器
     * 定义所有房间信令事件回调接口
     */
    public interface RoomListener {
        /**
         * 自己被踢出房间事件
         */
        void onCoinsChanged(long coins);

        /**
         * 麦位用户被移除事件
         * @param micIndex 麦位索引
         * @param memberType 类型
         */
        void onRoomStateChanged(int micIndex, int memberType);

        /**
         * 房间成员加入事件
         * @param userInfo 用户信息
         * @param userExtra 用户扩展信息
         */
        void onUserEntered(UserInfo userInfo, Map<String, String> userExtra);

        /**
         * 房间成员离开事件
         * @param userInfo 用户信息
         */
        void onUserLeft(UserInfo userInfo);
        /**
         * 房间在线人数更新事件
         * @param data 麦位数据
         * @param onlineNum 在线人数
         */
        void onOnlineMicsUpdated(Map<Integer, Integer> data, int onlineNum);


        /**
         * 麦位热度更新事件
         * @param data 麦位数据
         * @param crownMicIndex 麦位索引
         */
        void onMicSeatsUpdated(Map<Integer, Integer> data, int crownMicIndex);

        /**
         * 麦位用户更新事件
         * @param micIndex 麦位索引
         * @param userInfo 用户信息
         */
        void onMicUserChanged(int micIndex, UserInfo userInfo);

        /**
         * 自己被抱下麦事件
         */
        void onKickedFromMic();

        /**
         * 麦位锁定事件
         * @param micIndex 麦位索引
         */
        void onMicLocked(int micIndex);

        /**
         * 麦位解锁事件
         * @param micIndex 麦位索引
         */
        void onMicUnlocked(int micIndex);

        /**
         * 麦位静音事件
         * @param micIndex 麦位索引
         */
        void onMicMuted(int micIndex);

        /**
         * 自己下麦事件
         * @param micIndex 麦位索引
         */
        void onMicUserLeft(int micIndex);

        /**
         * 麦位倒计时更新事件
         * @param micIndex 麦位索引
         * @param countdown 倒计时
         */
        void onMicTimeUpdated(int micIndex, long countdown);

        /**
         * 麦位被邀请事件
         * @param micIndex 麦位索引
         */
        void onMicInvited(int micIndex);
        /**
         * 麦位列表更新事件
         * @param memberUsers 麦位用户列表
         */
        void onPkMembersUpdated(List<MicListMessage.MicrophoneUser> memberUsers, int roomType);

        /**
         * PK信息更新事件
         * @param pkInfo PK信息
         */
        void onPkInfoUpdated(RoomPkInfo pkInfo);


        /**
         * Fired when an ImConnectedEvent event arrives on the bus; it carries no data.
         */
        void onImConnected();
        /**
         * 用户离开房间事件
         * @param userId 用户ID
         */
        void onMicSpeakingChanged(int userId);

        //房间停止通知
        void onRoomKicked(int state);

    }

    /**
     * Registering here means messages can arrive before setRoomListener is called. The null check
     * at the top of each handler drops those messages.
     */
    public RoomManager(Context context) {
        this.context = context;
        EventBusUtils.register(this);
    }

    /**
     * 获取麦位列表
     * @param roomId 房间ID
     * @param listener 结果回调
     */
    public void getMicList(int roomId, int type, final BaseObserver<List<Mic>> listener) {
        // The request uses the room id and type passed in, not the stored fields.
        RoomApi.getMicrophoneList(roomId, type, new BaseObserver<List<MikeInfoListSfBean>>() {
            @Override
            public void onFailure(ApiException e) {
                listener.onFailure(e);
            }

            @Override
            public void onSuccess(List<MikeInfoListSfBean> mikeInfoListSfBeen) {
                List<Mic> micList = new ArrayList<>();
                // Each bean is converted with toMicInfo in response order, so an empty response
                // gives the listener an empty list.
                for (MikeInfoListSfBean item : mikeInfoListSfBeen) {
                    micList.add(item.toMicInfo());
                }
                listener.onSuccess(micList);
            }
        });
    }

    /**
     * 进入房间
     * @param roomId 房间ID
     * @param uid 用户ID
     * @param listener 结果回调
     */
    public void joinRoom(int roomId, int uid, String password, final BaseObserver listener) {
        // Passes an empty info string.
        joinRoomWithInfo(roomId, uid, "", password, listener);
    }

    /**
     * 带信息进入房间
     * @param roomId 房间ID
     * @param uid 用户ID
     * @param info 额外信息
     * @param password 房间密码
     * @param listener 结果回调
     */
    public void joinRoomWithInfo(final int roomId, final int uid, final String info, final String password, final BaseObserver<String> listener) {
        // The chat room is joined first, with the room id turned into a string. The server join
        // starts only after the chat join succeeds.
        ChatManager.getInstance().joinChatRoom("" + roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                AudioRoomLogger.getInstance().logEnterYunRoom(roomId, 0);
                // roomId is set as soon as the chat room join succeeds, before the server has
                // accepted the join. The server failure branch resets it to 0.
                RoomManager.this.roomId = roomId;
                UserInfo userInfo = UserInfo.BuildSelf();
                // getUserAgreeList always returns a new list, never null, so size() is safe. Each
                // contract becomes a CacheUserAgreeBean, with the own uid as uid and the partner
                // uid as toUid, and the list is attached to the self UserInfo sent with the join.
                List<UserAgreeBean> agrees = UserAgreeManager.getInstance().getUserAgreeList();
                if (agrees.size() > 0) {
                    List<CacheUserAgreeBean> cachedAgrees = new ArrayList<>();
                    for (UserAgreeBean agree : agrees) {
                        CacheUserAgreeBean cachedAgree = new CacheUserAgreeBean();
                        cachedAgree.setUid(userInfo.getUid());
                        cachedAgree.setToUid(agree.getUserInfo().getUid());
                        cachedAgree.setRelationType(agree.getRelationType());
                        cachedAgree.setRelationLevel(agree.getRelationLevel());
                        cachedAgree.setCreateTime(agree.getRelationTime());
                        cachedAgree.setDefaultContract(agree.getDefaultContract());
                        cachedAgree.setHeartbeatValue(agree.getHeartbeatValue());
                        cachedAgrees.add(cachedAgree);
                    }
                    userInfo.setContactInfoList(cachedAgrees);
                }
                RoomApi.joinRoom(roomId, uid, info, password, userInfo, new BaseObserver<Object>() {
                    @Override
                    public void onFailure(ApiException e) {
                        AudioRoomLogger.getInstance().logEnterRoom(roomId, e.getCode());
                        // Resetting roomId and quitting the chat room means a failed server join
                        // does not leave the client in the chat room with a room id set.
                        RoomManager.this.roomId = 0;
                        ChatManager.getInstance().quitChatRoom("" + roomId, null);
                        listener.onFailure(e);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The retry counter is reset only here, after a successful server join. A
                        // failed server join or a chat error that is not retried leaves it as it
                        // is.
                        joinRetryCount = 0;
                        // The untyped response is serialised back to JSON and parsed as
                        // AttendVoiceBean to reach its typed token field. That token is what the
                        // listener receives.
                        String raw = JsonUtils.toJson(o);
                        AttendVoiceBean attendVoiceBean = JsonUtils.fromJson(raw, AttendVoiceBean.class);
                        AudioRoomLogger.getInstance().logEnterRoom(roomId, 0);
                        listener.onSuccess(attendVoiceBean.getZegoToken());

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // Only RC_NET_CHANNEL_INVALID is retried, once a second, while fewer than five
                // retries have been made. From a count of 0 that allows the first attempt plus
                // five retries. After that the error is logged and passed to the listener as an
                // ApiException built from the Rong error value and message.
                if (joinRetryCount < 5 && e == RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID) {
                    LogUtils.i("RongYun", "融云进入房间失败，重试中");
                    joinRetryCount++;
                    Message message = Message.obtain();
                    // what = 3 routes the message to the retry branch of heartbeatHandler. The two
                    // ints ride in arg1 and arg2, the listener in obj, and the two strings in a
                    // Bundle.
                    message.what = 3;
                    message.arg1 = roomId;
                    message.arg2 = uid;
                    message.obj = listener;
                    Bundle data = new Bundle();
                    data.putString("info", info);
                    data.putString("password", password);
                    message.setData(data);
                    // The retry goes through heartbeatHandler with what == 3, which calls
                    // joinRoomWithInfo with the same roomId, uid, info, password and listener.
                    heartbeatHandler.sendMessageDelayed(message, 1000);
                } else {
                    AudioRoomLogger.getInstance().logEnterYunRoom(roomId, e.getValue());
                    listener.onFailure(new ApiException(e.getValue(), e.getMessage()));
                }
            }
        });
    }

    /**
     * 离开房间
     */
    public void leaveRoom() {
        // The id is copied so the callbacks log the room that was left, even though roomId is
        // reset to 0 below before the server answers.
        int leftRoomId = roomId;
        RoomApi.leaveRoom(leftRoomId, roomType, UserInfo.BuildSelf(), new BaseObserver() {
            @Override
            public void onFailure(ApiException e) {
                AudioRoomLogger.getInstance().logLeaveRoom(leftRoomId, e.getCode());
            }

            @Override
            public void onSuccess(Object o) {
                LogUtils.d("SignalingChannel", "leaveRoom");
                AudioRoomLogger.getInstance().logLeaveRoom(leftRoomId, 0);
            }
        });
        // The chat room quit and the field resets happen at once, without waiting for the server
        // leave request to finish.
        ChatManager.getInstance().quitChatRoom("" + roomId, null);
        micIndex = 0;
        roomId = 0;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the RoomManager. what 1 is one keep-alive tick, what 2 cancels queued ticks, and
     * what 3 retries a join.
     */
    private Handler heartbeatHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1: {
                    // Each tick reads the current roomId, roomType and micIndex, so a change to
                    // any of them takes effect on the next tick.
                    RoomApi.keepRoomAlive(roomId, roomType, micIndex, new BaseObserver<StayAliveRespBean>() {
                        @Override
                        public void onFailure(ApiException e) {
                            AudioRoomLogger.getInstance().logKeepAlive(roomId, micIndex, e.getCode(), "");
                            if (null != roomListener) {
                                // For these two codes the client quits the chat room, stops the
                                // heartbeat and reports onRoomKicked(3). For 40022 it gives up its
                                // mic seat on the server and reports onRoomKicked(6). Other codes
                                // are only logged, and no code has any effect while no listener is
                                // set.
                                if (e.getCode() == 40015 || e.getCode() == 40032) {
                                    ChatManager.getInstance().quitChatRoom("" + roomId, new RongIMClient.OperationCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                    // Message 2 removes the next tick that case 1 queued before
                                    // this response arrived, which ends the loop.
                                    heartbeatHandler.sendEmptyMessage(2);
                                    roomListener.onRoomKicked(3);
                                } else if (e.getCode() == 40022) {
                                    exitMic();
                                    roomListener.onRoomKicked(6);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(StayAliveRespBean stayAliveRespBean) {
                            // A response with no mic map returns here, so it reaches neither the
                            // listener nor the keep-alive log.
                            if (stayAliveRespBean == null || stayAliveRespBean.getMikes() == null)
                                return;
                            if (null != roomListener) {
                                roomListener.onOnlineMicsUpdated(stayAliveRespBean.getMikes(), stayAliveRespBean.getOnline());
                            }
                            AudioRoomLogger.getInstance().logKeepAlive(roomId, micIndex, 0, stayAliveRespBean.toString());
                        }
                    });
                    // The next tick is queued right after the request is sent, not after its
                    // response. Ticks run every 60 seconds while off the mic (micIndex 0) and
                    // every 10 seconds while on a seat.
                    if (micIndex == 0) {
                        sendEmptyMessageDelayed(1, 60000);
                    } else {
                        sendEmptyMessageDelayed(1, 10000);
                    }
                    break;
                }
                case 2:
                    // Removes only pending ticks; a keep-alive request already sent still runs its
                    // callback.
                    removeMessages(1);
                    break;
                case 3:
                    // Retries the join with the room id in arg1, the uid in arg2 and the info and password in the data.
                    joinRoomWithInfo(message.arg1, message.arg2, message.getData().getString("info"), message.getData().getString("password"), (BaseObserver) message.obj);
                    break;
            }
        }
    };

    /**
     * 获取房间信息
     * @param roomId 房间ID
     * @param listener 结果回调
     */
    public void getRoomInfo(int roomId, int sceneId, final BaseObserver<Room> listener) {
        RoomApi.getRoomInfo(roomId, sceneId, new BaseObserver<Room>() {
            @Override
            public void onFailure(ApiException e) {
                listener.onFailure(e);
            }

            @Override
            public void onSuccess(Room room) {
                // roomType is stored here and used by leaveRoom, the heartbeat and the mic
                // requests. Until this call succeeds, they send the initial value 0.
                RoomManager.this.roomType = room.getRoomType();
                listener.onSuccess(room);
            }
        });
    }

    /**
     * 设置房间监听器
     * @param roomListener 房间监听器
     */
    public void setRoomListener(RoomListener roomListener) {
        this.roomListener = roomListener;
    }

    /**
     * 开始心跳保活
     */
    public void startHeartbeat() {
        // Each call sends one immediate tick, and every tick queues the next, so the loop runs
        // until message 2 removes the pending tick.
        heartbeatHandler.sendEmptyMessage(1);
    }

    /**
     * 重启心跳保活
     */
    public void restartHeartbeat() {
        // Clearing the queued ticks first leaves only the tick sent here, so the loop restarts at
        // once without a second chain of ticks.
        heartbeatHandler.removeMessages(1);
        heartbeatHandler.sendEmptyMessage(1);
    }

    /**
     * 停止心跳保活
     */
    public void stopHeartbeat() {
        // Going through the queue means a tick that is already due runs first. Case 2 then also
        // removes the tick that it queued.
        heartbeatHandler.sendEmptyMessage(2);
    }

    /**
     * Clears the local seat and always sends the leave-mic request.
     */
    public void exitMic() {
        exitMicRequest(true);
    }

    /**
     * 离麦
     * @param send 是否发送离麦请求
     */
    public void exitMicRequest(boolean send) {
        // micIndex is cleared before the request and whatever its result, so the next tick is
        // queued on the 60-second interval. Passing false only resets the local seat and sends
        // nothing.
        micIndex = 0;
        if (send) {
            RoomApi.moveMicrophoneDown(roomId, roomType, UserInfo.BuildSelf(), new BaseObserver() {
                @Override
                public void onFailure(ApiException e) {
                    AudioRoomLogger.getInstance().logOffMic(roomId, e.getCode());
                }

                @Override
                public void onSuccess(Object o) {
                    AudioRoomLogger.getInstance().logOffMic(roomId, 0);
                }
            });
        }
    }

    public void requestMic(final int micIndex, final BaseObserver<Integer> listener) {
        // The seat index stored in micIndex comes from the server response, not from the requested
        // index. On failure the requested index is logged and micIndex keeps its previous value.
        RoomApi.moveMicrophoneUp(roomId, roomType, micIndex, UserInfo.BuildSelf(), new BaseObserver<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                AudioRoomLogger.getInstance().logOnMic(roomId, integer, 0);
                RoomManager.this.micIndex = integer;
                listener.onSuccess(integer);
            }

            @Override
            public void onFailure(ApiException e) {
                AudioRoomLogger.getInstance().logOnMic(roomId, micIndex, e.getCode());
                listener.onFailure(e);
            }
        });
    }

    public void release() {
    }

    /**
     * 房间用户消息 (command 2: a user left the room). Departures of other users are forwarded to
     * the listener as onUserLeft; every departure is logged and passed on by uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomUserMessage actionMsg) {
        if (roomListener == null)
            return;
        AudioRoomLogger.getInstance().logUserLeaveRoom(roomId, actionMsg.userId);
        if (actionMsg.userId != LoginManager.getInstance().getUser().uid && actionMsg.userInfo != null) {
            roomListener.onUserLeft(actionMsg.userInfo);
        }
        roomListener.onMicSpeakingChanged(actionMsg.userId);
    }

    /**
     * 麦位状态消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicStateMessage actionMsg) {
        if (roomListener == null)
            return;
        // States 3, 4, 1 and 2 map to onMicLocked, onMicMuted, onMicInvited and onMicUnlocked,
        // each only when another user caused the change. Other states are ignored.
        if (actionMsg.microphoneState == 3) {
            //针对其他人的操作
            if (actionMsg.userId != LoginManager.getInstance().getUser().uid)
                roomListener.onMicLocked(actionMsg.index);
        } else if (actionMsg.microphoneState == 4) {
            //针对其他人的操作
            if (actionMsg.userId != LoginManager.getInstance().getUser().uid)
                roomListener.onMicMuted(actionMsg.index);
        } else if (actionMsg.microphoneState == 1) {
            //针对其他人的操作
            if (actionMsg.userId != LoginManager.getInstance().getUser().uid)
                roomListener.onMicInvited(actionMsg.index);

        } else if (actionMsg.microphoneState == 2) {
            //针对其他人的操作
            if (actionMsg.userId != LoginManager.getInstance().getUser().uid)
                roomListener.onMicUnlocked(actionMsg.index);

        }
    }

    /**
     * 用户操作消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserOperateMessage actionMsg) {
        if (roomListener == null)
            return;
        // For operateType 3 done by another user, a target of self gives onKickedFromMic. Any
        // other target is looked up by uid in RoomMicController and reported through
        // onRoomStateChanged with member type 0.
        if (actionMsg.operateType == 3) {
            //针对其他人的操作
            if (actionMsg.userId != LoginManager.getInstance().getUser().uid) {
                //针对你的操作
                if (actionMsg.toUserId == LoginManager.getInstance().getUser().uid) {
                    AudioRoomLogger.getInstance().logKickedFromMic(roomId, micIndex);
                    roomListener.onKickedFromMic();
                } else {
                    if (actionMsg.userId != LoginManager.getInstance().getUser().uid) {
                        AudioRoomLogger.getInstance().logUserTakeMic(roomId, RoomMicController.getInstance().getMicIdByUid(actionMsg.toUserId), actionMsg.toUserId);
                        roomListener.onRoomStateChanged(RoomMicController.getInstance().getMicIdByUid(actionMsg.toUserId), 0);
                    }
                }
            }
        } else if (actionMsg.operateType == 1 && actionMsg.userId != LoginManager.getInstance().getUser().uid) {
            //针对你的操作
            if (actionMsg.toUserId == LoginManager.getInstance().getUser().uid) {
                // Under operateType 1, a target of self is logged as kicked from the room and
                // passed to onCoinsChanged with the message time.
                AudioRoomLogger.getInstance().logKickedFromRoom(roomId);
                //踢出房间
                roomListener.onCoinsChanged(actionMsg.time);
            } else {
                if (actionMsg.userId != LoginManager.getInstance().getUser().uid) {
                    // Any other target under operateType 1 is logged as leaving the room and
                    // passed to onMicSpeakingChanged.
                    AudioRoomLogger.getInstance().logUserLeaveRoom(roomId, actionMsg.toUserId);
                    roomListener.onMicSpeakingChanged(actionMsg.toUserId);
                }

            }
        }

    }

    /**
     * 房间成员属性消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomAttrMessage actionMsg) {
        if (roomListener == null)
            return;
        // The user info and the string attribute map are passed on as received; no check excludes
        // the own user.
        roomListener.onUserEntered(actionMsg.userInfo, actionMsg.attributes);

    }

    /**
     * 麦位热度消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicFireMessage fireMessage) {
        if (roomListener == null)
            return;
        // The per-seat heat map and the crown seat index are forwarded as received.
        roomListener.onMicSeatsUpdated(fireMessage.microphoneIndexFireMap, fireMessage.crownMicIndex);
    }

    /**
     * 麦位倒计时消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountdownMessage countdownMessage) {
        if (roomListener == null)
            return;
        // The seat index and the countdown value are forwarded without conversion.
        roomListener.onMicTimeUpdated(countdownMessage.index, countdownMessage.countDownTime);
    }


    /**
     * 麦位列表消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicListMessage pkMicListMessage) {
        if (roomListener == null)
            return;
        // Logs the message room id and microphone list, then forwards the same two values.
        AudioRoomLogger.getInstance().logMicInfoChanged(pkMicListMessage.roomId, pkMicListMessage.microphones);
        roomListener.onPkMembersUpdated(pkMicListMessage.microphones, pkMicListMessage.roomId);
    }

    /**
     * 麦上事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicActionMessage actionMsg) {
        if (roomListener == null)
            return;

        // State 4 clears the own seat when its index equals micIndex, which moves the heartbeat to
        // the 60-second interval. It then reports the seat change with the message type, whoever
        // the target is.
        if (actionMsg.state == 4) {
            //踢麦位
            if (micIndex == actionMsg.index) {
                micIndex = 0;
            }
            AudioRoomLogger.getInstance().logUserTakeMic(roomId, actionMsg.index, actionMsg.toUserId);
            roomListener.onRoomStateChanged(actionMsg.index, actionMsg.type);
        } else {
            // State 1 is forwarded only when another user took the seat; a state 1 message about
            // the own user is ignored here.
            if (actionMsg.state == 1 && actionMsg.toUserId != LoginManager.getInstance().getUser().uid) {
                //有人上麦
                UserInfo userInfo = actionMsg.userInfo;
                if (userInfo != null) {
                    AudioRoomLogger.getInstance().logUserOnMic(roomId, actionMsg.index, userInfo.getUid());
                }
                roomListener.onMicUserChanged(actionMsg.index, userInfo);
            } else if (actionMsg.state == 2 || actionMsg.state == 3) {
                // For states 2 and 3, when this user is the target only onMicUserLeft fires, and
                // micIndex is left unchanged. Otherwise userInfo gets the null check used for
                // state 1.
                if (actionMsg.toUserId == LoginManager.getInstance().getUser().uid) {
                    roomListener.onMicUserLeft(actionMsg.index);
                } else if (actionMsg.userId != LoginManager.getInstance().getUser().uid) {
                    UserInfo userInfo = actionMsg.userInfo;
                    if (userInfo != null) {
                        AudioRoomLogger.getInstance().logUserOnMic(roomId, actionMsg.index, userInfo.getUid());
                    }
                    roomListener.onMicUserChanged(actionMsg.index, userInfo);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImConnectedEvent imConnectedEvent) {
        if (roomListener == null)
            return;
        roomListener.onImConnected();
    }

    /**
     * PK信息变化消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPkInfo roomPkInfo) {
        if (roomListener == null)
            return;
        // RoomPkInfo objects posted on the bus are forwarded unchanged.
        roomListener.onPkInfoUpdated(roomPkInfo);
    }
}
