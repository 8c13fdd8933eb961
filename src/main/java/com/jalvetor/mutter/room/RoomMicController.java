/*
 * Keeps the client-side state of one voice room at a time: the seat list, which seat the current
 * user holds, the PK round with its opposing seats and streams, and capture and playback settings.
 * Entering a room runs as a chain of callbacks: the join request, then the audio login, then room
 * info, then a seat load for rooms that have seats. The room id, which isInRoom tests, is set only
 * at the very end of that chain. Server pushes arrive through the RoomManager listener, and
 * speaking and error events arrive through AudioRoomManager. Handlers edit the shared seat objects
 * in place, then tell the registered RoomListener instances and EventBus subscribers. init must
 * run before enterRoom, and closeRoom resets the room, seat and PK cache state.
 */
package com.jalvetor.mutter.room;

import android.app.Activity;
import com.jalvetor.mutter.cache.count.RoomMessageAddedEvent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import app.audio.room.AudioRoomManager;

import com.jalvetor.mutter.AppConstants;
import com.jalvetor.mutter.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.base.app.AppActivityTracker;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.event.FlagEvent;
import com.jalvetor.mutter.event.MessageListEvent;
import com.jalvetor.mutter.event.MicStateEvent;
import com.jalvetor.mutter.event.PkInfoHolder;
import com.jalvetor.mutter.event.UserPositionEvent;
import com.jalvetor.mutter.event.VolumeEvent;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.message.room.MicListMessage;
import com.jalvetor.mutter.manage.api.message.room.RoomAttrMessage;
import com.jalvetor.mutter.cache.count.BooleanFlagHolder;
import com.jalvetor.mutter.cache.count.IntValueHolder;
import com.jalvetor.mutter.cache.count.LabelValue;
import com.jalvetor.mutter.room.event.RoomEnteredEvent;
import com.jalvetor.mutter.room.event.RoomLeftEvent;
import com.jalvetor.mutter.cache.count.TitleContent;
import com.jalvetor.mutter.audioroom.log.AudioRoomLogger;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.register.activity.SplashActivity;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.ui.room.bean.MickInfoList;
import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.ui.room.dialog.PkDialog;
import com.jalvetor.mutter.ui.room.service.RoomService;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.CommonUtils;
import com.jalvetor.mutter.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 房间麦位控制类
 */
public class RoomMicController implements AudioRoomManager.SpeakingListener {
    /**
     * Names where the current room entry came from. leaveRoom sends it with the close_room
     * analytics event and then clears it, so one entry produces at most one such event.
     */
    public String pageFrom;

    /**
     * The one shared instance, created lazily by getInstance. Every caller in the app reads and
     * changes the same seat list and flags through it.
     */
    private static RoomMicController instance;

    /**
     * Context from the first init call. loadMics reads the default seat names from its resources,
     * so init must run before any seat load.
     */
    private Context context;

    /**
     * Server-side room channel. It handles the join, seat requests, the heartbeat, the seat list
     * and room info, and its pushed events land in mRtcRoomListener. It is null until init, and
     * enterRoom fails with code -2 while it is null.
     */
    RoomManager mRtcManager;
    /**
     * 房间实例
     */
    Room mRoom;

    /**
     * Audio session. It covers login and logout, publishing on a seat, capture on and off, stream
     * playback and volumes. Its speaking and error callbacks come back to this class through
     * SpeakingListener.
     */
    AudioRoomManager mIMClient;
    /**
     * 麦位列表
     */
    List<Mic> mMics = new ArrayList<>();
    /**
     * 房间号
     */
    int mRoomId = 0;

    /**
     * 自己所在的麦位，0 表示未上麦
     */
    int selfMicIndex = 0;

    /**
     * True while holdMic has switched capture off. While it is set, takeMic and onMicMuted keep
     * capture off. Leaving the seat, having the seat emptied, cancelSelfMicPending and closeRoom
     * all clear it.
     */
    private boolean mIsUpMicIng;

    /**
     * Last values passed to setMusicVolume, setSoundVolume and setEffectLevel. They are kept only
     * so the getters can report them, and closeRoom does not reset them.
     */
    private int musicVolume = 0;

    private int soundVolume = 80;

    private int effectLevel = 0;

    /**
     * 麦位用户与服务器不一致的连续次数
     */
    private int micMismatchCount = 0;

    /**
     * Written only by setMuted. It mirrors the last capture request made through that method.
     */
    private boolean muted;

    /**
     * Public flag that isFireLocked reads. No code in this class writes it.
     */
    public boolean fireLocked = false;

    /**
     * Written by setLoading and cleared by closeRoom. This class only stores it.
     */
    private boolean loading;

    /**
     * True between pause and resume, or until closeRoom. pause silences room playback while it is
     * set.
     */
    private boolean paused;

    /**
     * Tells onPkInfo whether to join the PK streams. It starts true, resetPkData sets it back to
     * true, and setPkSyncPending lets callers turn joining off.
     */
    private boolean pkSyncPending = true;

    /**
     * A caller that sets this before upMic makes that call skip the up_mic analytics event. upMic
     * always clears it afterwards.
     */
    public boolean upMicLogged;

    /**
     * Latest PK state accepted by onPkInfo. clearPkCache drops it when the room closes.
     */
    private RoomPkInfo pkInfo;

    /**
     * Seats of the opposing room during a PK round, padded to a fixed count. onPkInfo builds them
     * once per round, and resetPkData or clearPkCache drops them.
     */
    private List<Mic> pkMics;

    /**
     * Stream names of the opposing room's seats, played during a PK. leavePkStreams stops them
     * before resetPkData forgets the list.
     */
    private List<String> pkStreams;

    /**
     * List stored by setFireMicIds and handed out unchanged by getFireMicIds and getCaptainId.
     */
    private ArrayList<Integer> fireMicIds;

    /**
     * 麦位模块监听
     */
    private List<RoomListener> listeners = new ArrayList<>();

    /**
     * 房间事件监听类
     */
    private RoomManager.RoomListener mRtcRoomListener = new RoomManager.RoomListener() {
        // Ends the stay: stops the heartbeat, closes the room and passes the pushed value to the
        // listeners' onCountdown. Ignored outside a room. closeRoom stops the heartbeat a second
        // time.
        @Override
        public void onCoinsChanged(long time) {
            if (RoomMicController.getInstance().isInRoom()) {
                mRtcManager.stopHeartbeat();
                leaveRoom();
                notifyCountdown(time);
            }
        }

        // Drops the user's own seat through leaveMic, which also tells the server. It then asks
        // listeners to reload the whole seat list. Nothing happens when the user holds no seat.
        @Override
        public void onKickedFromMic() {
            if (RoomMicController.getInstance().isSelfOnMic()) {
                leaveMic();
                notifySelfMicChanged();
            }
        }

        // Sets the seat to state 3. If it is the user's own seat, capture is switched off, so the
        // user keeps the seat but is no longer heard. why 2 marks an in-place state change.
        @Override
        public void onMicLocked(int micIndex) {
            //1 : 开启锁麦
            Mic mic = getMic(micIndex);
            if (mic != null) {
                if (micIndex == selfMicIndex) {
                    mIMClient.disableMic();
                }
                mic.setMicState(3);
                notifyMicUpdate(mic, 2, 0);

            }
        }

        // Puts the seat back to state 2. Capture is not switched back on here, even on the user's
        // own seat.
        @Override
        public void onMicUnlocked(int micIndex) {
            //1 : 关闭锁麦
            Mic mic = getMic(micIndex);
            if (mic != null) {
                mic.setMicState(2);
                notifyMicUpdate(mic, 2, 0);
            }
        }

        // Sets the seat to state 2. On the user's own seat it also switches capture back on,
        // unless a holdMic is still pending.
        @Override
        public void onMicMuted(int micIndex) {
            Mic mic = getMic(micIndex);
            if (mic != null) {
                if (micIndex == selfMicIndex && !mIsUpMicIng) {
                    mIMClient.enableMic();
                }
                mic.setMicState(2);
                notifyMicUpdate(mic, 2, 0);
            }
        }

        // Moves the crown to micIndex and refreshes profits. Example: seat 1 wears the crown and
        // micIndex is 4. The loop records unCrown 1 and crown 4, clears seat 1's crown and crowns
        // seat 4. A seat is then announced only if it appears in profits and either its profit
        // value or its crown changed.
        @Override
        public void onMicSeatsUpdated(Map<Integer, Integer> profits, int micIndex) {
            // -99 means no seat. No seat id is -99, so comparisons against it never match.
            int unCrown = -99;
            int crown = -99;
            if (mRoom != null && mMics != null) {
                for (Mic mic : mMics) {
                    if (mic.getIsCrown() == 1 && mic.getMicId() != micIndex) {
                        unCrown = mic.getMicId();
                    }

                    if (mic.getMicId() == micIndex) {
                        if (mic.getIsCrown() != 1) {
                            crown = mic.getMicId();
                        }
                        mic.setIsCrown(1);
                    } else {
                        mic.setIsCrown(0);
                    }
                }
            }
            // Only seats listed in profits are notified. A crown change on a seat that is missing
            // from the map updates the seat object without telling listeners.
            for (Integer integer : profits.keySet()) {
                Mic mic = getMic(integer);
                if (mic != null && (mic.getProfits() != profits.get(integer)
                        || unCrown == mic.getMicId() || crown == mic.getMicId())) {
                    mic.setProfits(profits.get(integer));
                    notifyMicUpdate(mic, 2, 0);
                }
            }

        }

        // A uid equal to the current user's closes the room and reports a kick. Any other uid
        // empties that user's seat through onRoomStateChanged. That call does nothing when the uid
        // holds no seat, because getMicIdByUid returns 0 and no seat has id 0.
        @Override
        public void onMicSpeakingChanged(int uid) {
            if (uid == LoginManager.getInstance().getUser().uid) {
                leaveRoom();
                notifyRoomKicked();
            } else {
                onRoomStateChanged(getMicIdByUid(uid), 0);
            }
        }

        // Places userInfo on the seat and stamps the take-up time. why 0 announces an occupied
        // seat. Unknown seat ids are ignored.
        @Override
        public void onMicUserChanged(int micIndex, UserInfo userInfo) {
            Mic mic = occupyMic(micIndex, userInfo);
            if (mic != null) {
                notifyMicUpdate(mic, 0, 0);

            }
        }

        // Checks the server's seat occupancy against the local seats. The online count is posted
        // on EventBus first, whether or not they match.
        @Override
        public void onOnlineMicsUpdated(Map<Integer, Integer> micUsers, int count) {
            if (!isInRoom()) {
                return;
            }
            EventBus.getDefault().post(new IntValueHolder(count));
            boolean mismatch = false;
            // A seat matches in two cases. Either the server lists a uid for it and the local seat
            // holds that uid, or the server does not list it and the local seat is empty. The
            // first mismatch ends the scan.
            for (Mic mic : mMics) {
                boolean matches = micUsers.containsKey(mic.getMicId())
                        ? mic.getMicUser() != null && mic.getMicUser().getUid() == micUsers.get(mic.getMicId())
                        : mic.getMicUser() == null;
                if (!matches) {
                    mismatch = true;
                    break;
                }
            }
            // Example: a mismatch followed by another mismatch takes the counter to 1, then 2, and
            // the seats reload. A mismatch followed by a match takes it to 1, then back to 0, and
            // nothing reloads.
            if (mismatch) {
                micMismatchCount++;
            } else {
                micMismatchCount = 0;
            }
            // 连续两次与服务器不一致时重新拉取麦位
            if (micMismatchCount >= 2) {
                // Copy taken before the reload, because loadMics clears and refills mMics in
                // place. This lets the logger receive both the old and the new seat lists.
                List<Mic> oldMics = new ArrayList<>();
                oldMics.addAll(RoomMicController.getInstance().getMics());
                loadMics(mRoomId, new BaseObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        EventBus.getDefault().post(new BooleanFlagHolder(false));
                        AudioRoomLogger.getInstance().logMicOrderCorrection(mRoomId, getRoomType(), oldMics, RoomMicController.getInstance().getMics());
                        // Reset only on success. After a failed reload the counter stays at 2 or
                        // more, so the next mismatched push starts another reload.
                        micMismatchCount = 0;
                    }

                    @Override
                    public void onFailure(ApiException apiException) {
                    }
                });
            }
        }

        // After the connection comes back, the seats are reloaded from the server and
        // BooleanFlagHolder(true) is posted; the mismatch reload posts false instead. Ignored
        // outside a room.
        @Override
        public void onImConnected() {
            if (!isInRoom()) {
                return;
            }
            loadMics(mRoomId, new BaseObserver() {
                @Override
                public void onSuccess(Object data) {
                    EventBus.getDefault().post(new BooleanFlagHolder(true));
                }

                @Override
                public void onFailure(ApiException apiException) {
                }
            });
            AudioRoomLogger.getInstance().logReconnect(mRoomId, getRoomType());
        }

        // If the user holds no seat, takeMic places the user on micIndex locally and starts
        // publishing there. If the user is already seated, the event is ignored.
        @Override
        public void onMicUserLeft(int micIndex) {
            if (!isSelfOnMic()) {
                takeMic(micIndex);
            }

        }

        // Applies each pushed attribute key to mRoom, then sends the room info to listeners. Three
        // keys close the room and return before notifyRoomInfo: "9" with any value but "1", "54"
        // with a locked room for special roles, and "2" with a different room type. A non-numeric
        // value under "51", "54", "68" or "2" makes Integer.parseInt throw.
        @Override
        public void onUserEntered(UserInfo userInfo, Map<String, String> event) {
            for (String key : event.keySet()) {
                if (key.equals("1")) {
                    String roomTitle = event.get(key);
                    mRoom.setRoomTitle(roomTitle);
                    // For the owner, the room copy held by LoginManager gets the same title, and a
                    // success toast is shown.
                    if (RoomMicController.getInstance().isRoomOwner()) {
                        Room room = LoginManager.getInstance().getRoom();
                        if (room != null) {
                            room.setRoomTitle(roomTitle);
                        }
                        ToastHelper.showResShort(R.string.upfat_room_title_success);
                    }
                } else if (key.equals("3")) {
                    mRoom.setRoomDesc(event.get(key));
                } else if (key.equals("51")) {
                    mRoom.setMikeType(Integer.parseInt(event.get(key)));
                } else if (key.equals("54")) {
                    int pwStatus = Integer.parseInt(event.get(key));

                    // For special roles, a switch to a locked room shows a no-permission toast and
                    // ends the stay at once.
                    if (CommonUtils.isSpecialRole() && pwStatus == Room.ROOM_LOCK) {
                        ToastHelper.showResShort(R.string.no_permission_password_room);
                        leaveRoom();
                        notifyRoomKicked();
                        return;
                    }

                    mRoom.setPwStatus(pwStatus);

                    // The position event is posted only when another user changed the status,
                    // never for the user's own change.
                    if (userInfo.getUid() != LoginManager.getInstance().getUser().uid) {
                        EventBus.getDefault().post(new UserPositionEvent(userInfo, pwStatus));
                    }
                } else if (key.equals("55")) {
                    mRoom.setRoomPlayInfo(event.get(key));
                    if (RoomMicController.getInstance().isRoomOwner()) {
                        Room room = LoginManager.getInstance().getRoom();
                        if (room != null) {
                            room.setRoomPlayInfo(event.get(key));
                        }
                        ToastHelper.showResShort(R.string.upfat_room_content_success);
                    }
                } else if (key.equals("56")) {
                    // Only the text "true" turns fire on. Example: "59" holds "1,3", so seats 1
                    // and 3 get fire state 1 and every other seat gets 0. An empty or missing "59"
                    // selects every seat and removes all crowns. The match is by text, so "-1"
                    // selects the owner seat.
                    boolean isShowFire = ("true".equals(event.get(key)));
                    mRoom.setFire(isShowFire);
                    if (isShowFire) {
                        try {
                            String fireMicIdList = event.get("59");
                            if (mMics != null) {
                                if (!TextUtils.isEmpty(fireMicIdList)) {
                                    List<String> ids = Arrays.asList(fireMicIdList.split(","));
                                    for (Mic mic : mMics) {
                                        if (ids.contains(mic.getMicId() + "")) {
                                            mic.setCountFireState(1);
                                        } else {
                                            mic.setCountFireState(0);
                                        }
                                    }
                                } else {
                                    for (Mic mic : mMics) {
                                        mic.setCountFireState(1);  // 服务器返回空，则说明全部麦都是选中
                                        mic.setIsCrown(0); //1是皇冠 0是无皇冠
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // VolumeEvent carries 1 when fire display is on and 2 when it is off.
                    EventBus.getDefault().post(new VolumeEvent(isShowFire ? 1 : 2));
                } else if (key.equals("50")) {
                    mRoom.setRoomBg(event.get(key));
                } else if (key.equals("9")) {
                    // 踢出房间
                    Boolean isNormal = !event.get(key).equals("1");
                    // The value "1" keeps the user in the room. Any other value closes the room
                    // and reports a kick.
                    if (isNormal) {
                        leaveRoom();
                        notifyRoomKicked();
                        return;
                    }

                } else if (key.equals("68")) {
                    // 关注数量
                    int value = Integer.parseInt(event.get(key));
                    // Follow count taken from key "68" and stored on the room as is.
                    mRoom.setRoomFollowCount(value);

                } else if (key.equals("63")) {
                    // Boolean.parseBoolean returns true only for "true", ignoring case. Any other
                    // value, including a missing one, reopens messaging.
                    boolean closeSpeakword = Boolean.parseBoolean(event.get("63"));
                    mRoom.setCloseMessage(closeSpeakword);
                    EventBus.getDefault().post(new FlagEvent(closeSpeakword));
                } else if (key.equals("2")) {
                    // A room type that differs from the current one closes the room with
                    // userActive false. The handler then returns before notifyRoomInfo.
                    int type = Integer.parseInt(event.get("2"));
                    if (RoomMicController.getInstance().getRoomType() != type) {
                        closeRoom(false);
                        return;
                    }
                }
            }
            notifyRoomInfo(userInfo, mRoom);
        }

        // Stores the remaining time. When time is positive it also stores the deadline as now plus
        // time; with time 30000 and now T the deadline is T+30000, so time is used as
        // milliseconds. Zero or a negative time keeps the old deadline.
        @Override
        public void onMicTimeUpdated(int micIndex, long time) {
            Mic mic = getMic(micIndex);
            if (mic != null) {
                mic.setCountDownTime(time);
                if (time > 0) {
                    mic.setLocalTime(System.currentTimeMillis() + time);
                }
                notifyMicUpdate(mic, 2, 0);
            }
        }

        // Empties the seat of the user who left, if that user holds one. A null user is ignored.
        @Override
        public void onUserLeft(UserInfo userInfo) {
            if (userInfo != null) {
                int uid = userInfo.getUid();
                onRoomStateChanged(getMicIdByUid(uid), 0);
            }
        }

        // Empties the seat, and in text, 1v1 and 6-seat rooms turns state 3 back to 2. If it was
        // the user's own seat, local publishing stops and selfMicIndex goes to 0; no exit request
        // goes to the server. reason reaches listeners as the time argument.
        @Override
        public void onRoomStateChanged(int micIndex, int reason) {
            Mic mic = getMic(micIndex);
            if (mic != null && mic.getMicUser() != null) {
                clearMicUser(micIndex);
                if (mic.getMicState() == 3 && (getRoomType() == Room.ROOM_TYPE_TEXT || getRoomType() == Room.ROOM_TYPE_1V1 || getRoomType() == Room.ROOM_TYPE_6MICS)) {
                    mic.setMicState(2);
                }
                if (mic.getMicId() == selfMicIndex) {
                    if (mIsUpMicIng) {
                        mIsUpMicIng = false;
                    }
                    mIMClient.enableMic();
                    mIMClient.stopPublishing();
                    selfMicIndex = 0;
                    EventBus.getDefault().post(new MicStateEvent());
                }
                notifyMicUpdate(mic, 1, reason);
            }
        }

        // Empties the seat and sets it to state 1. The user's own seat goes through leaveMic, so
        // the server is told; other seats are only cleared locally.
        @Override
        public void onMicInvited(int micIndex) {
            Mic mic = getMic(micIndex);
            if (mic != null) {
                if (micIndex == selfMicIndex) {
                    leaveMic();
                } else {
                    clearMicUser(micIndex);
                }
                mic.setMicState(1);
                notifyMicUpdate(mic, 2, 0);
            }
        }

        // Pushes for another room are dropped. Each matching seat takes the pushed name and
        // picture, and the raw list is then posted on EventBus.
        @Override
        public void onPkMembersUpdated(List<MicListMessage.MicrophoneUser> items, int roomId) {
            if (mRoomId != roomId) {
                return;
            }
            for (MicListMessage.MicrophoneUser item : items) {
                for (Mic mic : mMics) {
                    if (mic.getMicId() == item.index) {
                        mic.setMiccustomName(item.name);
                        mic.setMicPic(item.pic);
                    }
                }
            }
            EventBus.getDefault().post(new MessageListEvent(items));
        }

        @Override
        public void onPkInfoUpdated(RoomPkInfo info) {
            onPkInfo(info);
        }

        // States 1 and 2 close the room with an error. State 3 does the same, and closeRoom stops
        // the heartbeat. States 4 and 5 only drop the user's own seat. State 6 also releases the
        // room manager first. Each branch does nothing when the user is not in a room or not
        // seated.
        @Override
        public void onRoomKicked(int state) {
            switch (state) {
                case 1:
                case 2:
                    if (RoomMicController.getInstance().isInRoom()) {
                        mRtcManager.stopHeartbeat();
                        leaveRoom();
                        notifyRoomError();
                    }
                    break;
                case 3:
                    if (RoomMicController.getInstance().isInRoom()) {
                        leaveRoom();
                        notifyRoomError();
                    }
                    break;
                case 4:
                case 5:
                    if (RoomMicController.getInstance().isSelfOnMic()) {
                        leaveMic();
                        notifyMicReleased();
                    }
                    break;
                case 6:
                    if (RoomMicController.getInstance().isSelfOnMic()) {
                        mRtcManager.release();
                        leaveMic();
                        notifyMicReleased();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private RoomMicController() {
    }

    /**
     * Lazily creates the shared instance on the first call and returns it from then on.
     */
    public static RoomMicController getInstance() {
        if (instance == null) {
            instance = new RoomMicController();
        }
        return instance;
    }

    /**
     * Moves the current user onto micIndex once the server has granted it. If the user already
     * holds a seat, that seat is emptied first. In text, 1v1 and 6-seat rooms, its state 3 also
     * moves to the new seat. Capture then follows the new seat: off when it is in state 3 or a
     * hold is pending, on otherwise.
     */
    private void takeMic(int micIndex) {
        //自己已经占着麦了，则先把自己已经占着的麦让出来
        if (selfMicIndex != 0) {
            clearMicUser(selfMicIndex);
            Mic mic = getMic(selfMicIndex);
            if (mic != null) {
                if (mic.getMicState() == 3 && (getRoomType() == Room.ROOM_TYPE_TEXT || getRoomType() == Room.ROOM_TYPE_1V1 || getRoomType() == Room.ROOM_TYPE_6MICS)) {
                    mic.setMicState(2);
                    getMic(micIndex).setMicState(3);
                }
            }

            notifyMicUpdate(mic, 1, 0);
        }
        // Recorded before listeners are told, so that getSelfMic and isSelfOnMic already report
        // the new seat inside their callbacks.
        selfMicIndex = micIndex;
        occupyMic(micIndex, UserInfo.BuildSelf());
        // 重新刷新心跳
        mRtcManager.restartHeartbeat();
        // Publishing starts on the granted seat index. The heartbeat is restarted just before it.
        mIMClient.startPublishing(micIndex);
        Mic mine = getMic(micIndex);
        if (mine != null) {
            if (mine.getMicState() != 3 && !mIsUpMicIng) {
                mIMClient.enableMic();
            } else {
                mIMClient.disableMic();
            }
        }

        notifyMicUpdate(getMic(micIndex), 0, 0);
        EventBus.getDefault().post(new MicStateEvent());
    }

    /**
     * Asks every listener to reload all seats instead of a single one.
     */
    private void notifySelfMicChanged() {
        for (RoomListener listener : listeners) {
            listener.onMicsRefreshed();
        }
    }

    /**
     * Passes the value received in onCoinsChanged on to onCountdown.
     */
    private void notifyCountdown(long recordId) {
        for (RoomListener listener : listeners) {
            listener.onCountdown(recordId);
        }
    }

    /**
     * Stops playing the PK streams before forgetting them, and sets pkSyncPending back so the next
     * round joins its streams. pkInfo itself is kept.
     */
    private void resetPkData() {
        leavePkStreams();
        pkMics = null;
        pkStreams = null;
        pkSyncPending = true;
    }

    /**
     * Drops all PK data, pkInfo included, without stopping playback. closeRoom calls it after the
     * audio session has already been logged out.
     */
    private void clearPkCache() {
        pkMics = null;
        pkStreams = null;
        pkInfo = null;
    }

    /**
     * Fetches the seats from the server and rebuilds mMics with a fixed seat count for the room
     * type. mRoom must be non-null when this is called. If the room was left before the reply
     * arrives, the reply is dropped and callback is never called.
     */
    final void loadMics(int roomId, BaseObserver callback) {
        mRtcManager.getMicList(roomId, mRoom.getRoomType(), new BaseObserver<List<Mic>>() {
            @Override
            public void onFailure(ApiException apiException) {
                callback.onFailure(apiException);
            }

            @Override
            public void onSuccess(List<Mic> mics) {
                if (mRoom == null) {
                    return;
                }


                // With an empty showFireIndex, micIndex stays null, and later every seat is
                // selected for fire.
                String showFireIndex = mRoom.getShowFireIndex();
                List<String> micIndex = null;
                if (!TextUtils.isEmpty(showFireIndex)) {
                    try {
                        micIndex = Arrays.asList(showFireIndex.split(","));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Cleared and refilled in place, so anyone holding the list from getMics sees the
                // new seats.
                mMics.clear();
                // Seats per type: 6-seat gives 6, 1v1 gives 2, 9-seat and ROOM_TYPE_OMIAI give 9,
                // radio gives 5, and the combat types give 4 or 5. Any other type gives 10.
                // Example: a radio room gets seat ids -1, 1, 2, 3 and 4.
                int micCount = 4;
                if (mRoom.getRoomType() == Room.ROOM_TYPE_6MICS) {
                    micCount = 6;
                } else if (mRoom.getRoomType() == Room.ROOM_TYPE_1V1) {
                    micCount = 2;
                } else if (mRoom.getRoomType() == Room.ROOM_TYPE_9MICS || mRoom.getRoomType() == Room.ROOM_TYPE_OMIAI) {
                    micCount = 9;
                } else if (mRoom.getRoomType() == Room.ROOM_TYPE_RADIO) {
                    micCount = 5;
                } else if (mRoom.getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT || mRoom.getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_01) {
                    micCount = 4;
                } else if (mRoom.getRoomType() == Room.ROOM_TYPE_COOPERRATIVE_COMBAT_02) {
                    micCount = 5;
                } else {
                    micCount = 10;
                }
                // Position i maps to id -1 when i is 0 and to i otherwise. A server seat with that
                // id is reused, the last one if several match; otherwise an empty seat is created.
                // Server seats whose ids fall outside this range are dropped.
                for (int i = 0; i < micCount; i++) {
                    Mic mic = null;
                    for (Mic item : mics) {
                        if (item.getMicId() == (i == 0 ? -1 : i)) {
                            mic = item;
                        }
                    }
                    if (mic == null) {
                        mic = new Mic();
                        // 房主麦位为 -1
                        mic.setMicId(i == 0 ? -1 : i);
                    }

                    if (TextUtils.isEmpty(mic.getMiccustomName())) {
                        // The family_mics array is indexed by position i, so it must hold at least
                        // micCount entries.
                        mic.setMicName(context.getResources().getStringArray(R.array.family_mics)[i]);
                    }


                    if (mic.getMicUser() != null) {
                        // The server still shows the user on this seat while local state says the
                        // user holds none. The seat is cleared and a server exit is requested, so
                        // both sides agree on no seat.
                        if (mic.getMicUser().getUid() == LoginManager.getInstance().getUser().uid && (selfMicIndex == 0)) { // 如果这个麦原本有自己,但本地记录自己没上麦
                            if (mic.getMicState() == 3 && (getRoomType() == Room.ROOM_TYPE_TEXT || getRoomType() == Room.ROOM_TYPE_1V1 || getRoomType() == Room.ROOM_TYPE_6MICS)) {
                                mic.setMicState(2);
                            }
                            mic.setMicUser(null);
                            mRtcManager.exitMic();
                        }
                    }


                    // With no showFireIndex, every seat gets fire state 1. Otherwise only the
                    // listed seats are set to 1, and the others keep the state they arrived with.
                    if (micIndex == null) {
                        mic.setCountFireState(1);
                    } else {
                        if (micIndex.contains(mic.getMicId() + "")) {
                            mic.setCountFireState(1);
                        }
                    }
                    mMics.add(mic);
                }


                // The opposite case: local state says seated, but the server seat is empty or held
                // by someone else. leaveMic then releases the seat locally and on the server.
                if (selfMicIndex != 0 && (getMic(selfMicIndex).getMicUser() == null || getMic(selfMicIndex).getMicUser().getUid() != LoginManager.getInstance().getUser().uid)) {
                    leaveMic();

                }
                // Runs after the rebuild, so configured names and pictures override both the
                // server names and the resource defaults.
                applyRoomMicInfo(mMics);

                callback.onSuccess(mMics);
            }
        });


    }

    /**
     * 应用麦位信息设置 到 麦位UI展示
     */
    private void applyRoomMicInfo(List<Mic> mics) {

        // For each seat, the last configured entry with the same index wins. Nothing changes when
        // the room has no seat configuration.
        for (Mic mic : mics) {
            if (mRoom.getRoomMikeInfos() != null) {
                for (Room.RoomMicrophoneInfoBean microphoneInfo : mRoom.getRoomMikeInfos()) {
                    if (mic.getMicId() == microphoneInfo.mikeIndex) {
                        mic.setMiccustomName(microphoneInfo.mikeName);
                        mic.setMicPic(microphoneInfo.mikeImg);
                    }
                }
            }

        }
    }


    /**
     * The seat lookup is only a guard. Events for uids without a seat resolve to index 0, which no
     * seat has, and are dropped.
     */
    private void notifyMicVolume(int micIndex, boolean isSpeaking) {
        Mic mic = getMic(micIndex);
        if (mic == null) {
            return;
        }
        for (RoomListener listener : listeners) {
            listener.onMicVolume(micIndex, isSpeaking);
        }
    }


    /**
     * 进入房间成功
     *
     * @param mRoom
     */
    final void onRoomEntered(Room mRoom) {
        // Posts entry on EventBus, starts room message handling and tells the listeners. It then
        // starts RoomService, as a foreground service from Android 8.0 on. A failure to start the
        // service is only printed.
        EventBus.getDefault().post(new RoomEnteredEvent());
        RoomMessageManager.getInstance().startRoomMessages();
        for (RoomListener listener : listeners) {
            listener.onRoomChanged(mRoom);
        }
        try {
            Intent intent = new Intent();
            intent.setClass(NanApplication.instance, RoomService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NanApplication.instance.startForegroundService(intent);
            } else {
                NanApplication.instance.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 离开房间
     */
    private void onRoomLeft(boolean userActive) {

        // For special roles, the time of leaving is saved under the key "uid-roomId" in
        // INSPECTION_HISTORY; uid 1001 in room 42 gives "1001-42". This runs before closeRoom
        // resets mRoomId, so the key still has the real room.
        if (CommonUtils.isSpecialRole()) {
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences history = NanApplication.instance.getSharedPreferences("INSPECTION_HISTORY", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = history.edit();
            edit.putLong(UserInfo.BuildSelf().getUid() + "-" + getRoomId(), currentTimeMillis).apply();
        }

        EventBus.getDefault().post(new RoomLeftEvent());
        RoomMessageManager.getInstance().stopRoomMessages();
        for (RoomListener listener : listeners) {
            listener.onRoomExited(userActive);
        }
        try {
            Intent intent = new Intent();
            intent.setClass(NanApplication.instance, RoomService.class);
            NanApplication.instance.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyMicReleased() {
        for (RoomListener listener : listeners) {
            listener.onMicStopped();
        }
    }

    /**
     * Callers pass why 0 after a user takes a seat and 1 after a seat is emptied. They pass 2 for
     * state, profit, crown, timer and invite changes. time carries the reason from
     * onRoomStateChanged and is 0 otherwise.
     */
    private void notifyMicUpdate(Mic mic, int why, int time) {
        for (RoomListener listener : listeners) {
            listener.onMicUpdated(mic, why, time);
        }
    }

    private void notifyRoomError() {
        for (RoomListener listener : listeners) {
            listener.onRoomError();
        }
    }

    private void notifyRoomKicked() {
        for (RoomListener listener : listeners) {
            listener.onRoomKicked();
        }
    }

    private void notifyRoomInfo(UserInfo mUserInfo, Room mRoom) {
        for (RoomListener listener : listeners) {
            listener.onRoomInfoUpdated(mUserInfo, mRoom);
        }
    }


    /**
     * mRoomId is set only at the last step of entry and reset to 0 by closeRoom, so this stays
     * false during the whole join chain.
     */
    public boolean isInRoom() {
        return mRoomId > 0;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isSelfMicPending() {
        return mIsUpMicIng;
    }

    /**
     * The uid arrives as text, and a non-numeric value is caught and printed. Seats of the current
     * room and PK seats are both checked for the speaker.
     */
    @Override
    public void onSpeakingChanged(String uid, boolean isSpeaking) {
        try {
            notifyMicVolume(getMicIdByUid(Integer.parseInt(uid)), isSpeaking);
            notifySpeakingByUid(uid, isSpeaking);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 0 means no seat, and any other negative value also counts as no seat.
     */
    public boolean isSelfOnMic() {
        // 房主麦位为 -1
        return selfMicIndex > 0 || selfMicIndex == -1;
    }


    /**
     * Looks only at the current room's seats, never at the PK seats.
     */
    public boolean hasUserOnMic(int uid) {
        if (mRoom == null) {
            return false;
        }
        for (Mic mic : mMics) {
            if (mic.isOnMic(uid)) {
                return true;
            }
        }
        return false;
    }


    public boolean isPkSyncPending() {
        return pkSyncPending;
    }

    /**
     * True only for PK status 1, 3 or 4 when at least one opposing seat has been built.
     */
    public boolean hasPkMics() {
        if (pkInfo != null && (pkInfo.getStatus() == 1 || pkInfo.getStatus() == 3 || pkInfo.getStatus() == 4)) {
            if (pkMics != null && pkMics.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * 当前用户是否是房主
     *
     * @return
     */
    public boolean isRoomOwner() {
        // Compares the logged-in uid with the room owner's uid. Always false outside a room.
        if (mRoom == null) {
            return false;
        }
        if (LoginManager.getInstance().getUid() == mRoom.getUid()) {
            return true;
        }
        return false;
    }


    /**
     * 进入房间
     *
     * @param roomId       房间id
     * @param roomDefaule
     * @param roomPassword
     * @param rtcListenner rtc监听
     */
    public void enterRoom(int roomId, int roomDefaule, String roomPassword, String pwStatus, RoomJoinListener rtcListenner) {
        // Starts the join chain. RoomJoinCallback runs after the join request, JoinStepCallback
        // after the audio login, RoomInfoCallback after room info, and MicListCallback after the
        // seat load. roomDefaule is passed on as the room type for the room info request.
        // rtcListenner finally gets either onRoomReady or onRoomEnterFailed.
        if (mRtcManager == null) {
            ToastHelper.showResShort(R.string.enter_failed);
            rtcListenner.onRoomEnterFailed(-2, null, null);
            return;
        }
        mRtcManager.joinRoomWithInfo(roomId, roomDefaule, roomPassword, pwStatus, new RoomJoinCallback(RoomMicController.this, roomId, roomDefaule, rtcListenner));
    }

    /**
     * 离开房间
     */
    public void leaveRoom() {
        // User-driven exit. closeRoom(false) is the path taken when a room type change forces the
        // room shut.
        if (!TextUtils.isEmpty(pageFrom)) {
            EventTracker.trackEvent(NanApplication.instance, "close_room", "page_from", pageFrom);
            pageFrom = null;
        }
        closeRoom(true);
    }

    public void closeRoom(boolean userActive) {
        // onRoomLeft runs first, while mRoom and mRoomId are still set, so listeners and the
        // inspection record see the room being left. A pending hold is cleared and capture turned
        // back on before logout. micMismatchCount, muted and pkSyncPending are not reset here.
        HomeActivity.isChatActive = false;
        onRoomLeft(userActive);
        if (mIsUpMicIng) {
            mIsUpMicIng = false;
            if (mIMClient != null) {
                mIMClient.enableMic();
            }
        }
        if (mRtcManager != null) {
            mRtcManager.stopHeartbeat();
            mRtcManager.leaveRoom();
        }
        if (mIMClient != null) {
            mIMClient.logout();
        }
        selfMicIndex = 0;
        mMics.clear();
        mRoom = null;
        mRoomId = 0;
        paused = false;
        loading = false;
        FriendManager2.getInstance().resetInviteStatus();
        clearPkCache();
    }

    /**
     * The error is logged first. Code 1 closes the room with an error, code 2 drops only the
     * user's own seat, and other codes are only logged.
     */
    @Override
    public void onError(int error) {
        AudioRoomLogger.getInstance().logZegoError(error + "");
        if (error == 1) {
            leaveRoom();
            notifyRoomError();
        } else if (error == 2) {
            leaveMic();
            notifyMicReleased();
        }
    }


    /**
     * Each registered listener receives every callback, in the order the listeners were added.
     */
    public interface RoomListener {
        void onRoomChanged(Room mRoom);

        void onMicUpdated(Mic mic, int why, int time);

        void onMicStopped();

        void onMicVolume(int micIndex, boolean isSpeaking);

        void onMicsRefreshed();

        void onRoomError();

        void onRoomKicked();

        void onCountdown(long recordId);

        void onRoomExited(boolean userActive);

        void onRoomInfoUpdated(UserInfo info, Room mRoom);

        /**
         * Reports speaking on PK seats; speaking on the current room's seats goes through
         * onMicVolume.
         */
        void onSpeaking(int micIndex, boolean speaking);
    }

    /**
     * Applies a room attribute message to mRoom and, for the owner, to the room copy held by
     * LoginManager. Returns early when there is no message or no room.
     */
    public void handleRoomUpdate(RoomAttrMessage message) {
        if (message == null) {
            return;
        }
        if (mRoom == null) {
            return;
        }
        Map<String, String> attributes = message.attributes;

        boolean roomInfoChanged = false;
        boolean roomSettingChanged = false;
        String userName = "";
        // 更换房间标签id
        if (!TextUtils.isEmpty(message.tagId) && TextUtils.isDigitsOnly(message.tagId)) {
            // A digits-only tagId replaces all tags with that single id. Any other tagId is
            // ignored.
            roomInfoChanged = true;
            List<Integer> tagIds = new ArrayList<>();
            tagIds.add(Integer.parseInt(message.tagId));
            mRoom.setTagIds(tagIds);

            if (RoomMicController.getInstance().isRoomOwner()) {
                Room room = LoginManager.getInstance().getRoom();
                if (room != null) {
                    room.setTagIds(tagIds);
                }
            }
        }

        // 模式
        if (attributes != null && attributes.containsKey("51")) {
            String value = attributes.get("51");
            // Only a digits-only value changes the mode and marks roomInfoChanged.
            if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                roomInfoChanged = true;
                mRoom.setMikeType(Integer.parseInt(value));

                if (RoomMicController.getInstance().isRoomOwner()) {
                    Room room = LoginManager.getInstance().getRoom();
                    if (room != null) {
                        room.setMikeType(Integer.parseInt(value));
                    }
                }

            }
        }


        // 密码状态
        if (attributes != null && attributes.containsKey("54")) {
            // An empty value means no password, so the status becomes 2 and the password is
            // cleared. Any other value becomes the password with status 1; "1234" gives status 1
            // and password "1234".
            roomInfoChanged = true;
            if (TextUtils.isEmpty(attributes.get("54"))) {
                mRoom.setPwStatus(2);
                mRoom.setRoomPw("");

                if (RoomMicController.getInstance().isRoomOwner()) {
                    Room room = LoginManager.getInstance().getRoom();
                    if (room != null) {
                        room.setPwStatus(2);
                        room.setRoomPw("");
                    }
                }

            } else {
                mRoom.setPwStatus(1);
                String password = attributes.get("54");
                mRoom.setRoomPw(password);
                if (RoomMicController.getInstance().isRoomOwner()) {
                    Room room = LoginManager.getInstance().getRoom();
                    if (room != null) {
                        room.setPwStatus(1);
                        room.setRoomPw(password);
                    }
                }
            }
        }


        if (attributes != null && attributes.containsKey("61")) {
            // Only the value "1" gives true. Any other value, including a missing one, gives
            // false.
            boolean isRobot = "1".equals(attributes.get("61"));
            mRoom.setInUser(isRobot);
            if (RoomMicController.getInstance().isRoomOwner()) {
                Room room = LoginManager.getInstance().getRoom();
                if (room != null) {
                    room.setInUser(isRobot);
                }
            }
            roomSettingChanged = true;
        }


        if (attributes != null && attributes.containsKey("110")) {
            // Same rule as "61": "1" turns the custom cover on, and any other value turns it off.
            if ("1".equals(attributes.get("110"))) {

                mRoom.setUseCustomizedCover(true);
                if (RoomMicController.getInstance().isRoomOwner()) {
                    Room room = LoginManager.getInstance().getRoom();
                    if (room != null) {
                        room.setUseCustomizedCover(true);
                    }
                }
            } else {
                mRoom.setUseCustomizedCover(false);
                if (RoomMicController.getInstance().isRoomOwner()) {
                    Room room = LoginManager.getInstance().getRoom();
                    if (room != null) {
                        room.setUseCustomizedCover(false);
                    }
                }
            }
            roomSettingChanged = true;
        }

        // 不一定有
        UserInfo user = message.userInfo;
        // When the message carries no user, the posted labels fall back to empty strings.
        String userNid = "";
        if (user != null) {
            userName = user.getUserName();
            userNid = String.valueOf(user.getNid());
        }

        // When both flags are set, LabelValue is posted twice with the same values.
        if (roomInfoChanged) {
            EventBus.getDefault().post(new LabelValue(userName, userNid));
        }

        if (roomSettingChanged) {
            EventBus.getDefault().post(new LabelValue(userName, userNid));
        }

        // Posted whether or not either flag is set.
        if (message.refreshBlackList) {
            EventBus.getDefault().post(new TitleContent(userName, userNid));
        }
    }


    /**
     * Returns the seat after clearing it, or null for an unknown index. No listener is told.
     */
    public Mic clearMicUser(int index) {
        Mic mic = getMic(index);
        if (mic != null) {
            mic.setMicUser(null);
        }
        return mic;
    }

    /**
     * Returns 0 outside a room.
     */
    public int getRoomType() {
        if (mRoom == null) {
            return 0;
        }
        return mRoom.getRoomType();
    }

    /**
     * The first call creates both managers and wires their listeners, passing the credentials from
     * AppConstants. Later calls only update the user on the audio side and keep the first context.
     * Without a logged-in user, uid and name are empty strings.
     */
    public void init(Context context) {
        if (mRtcManager == null) {
            this.context = context;
            mRtcManager = new RoomManager(context);
            mRtcManager.setRoomListener(mRtcRoomListener);
            mIMClient = new AudioRoomManager();
            String uid = "";
            String userName = "";
            if (LoginManager.getInstance().getUser() != null) {
                uid = LoginManager.getInstance().getUser().uid + "";
                userName = LoginManager.getInstance().getUser().userName;
            }
            mIMClient.init(context, AppConstants.MAGIC_NUMBER, AppConstants.KEY_BYTES, uid, userName);
            mIMClient.setListener(this);
        } else {
            String uid = "";
            String userName = "";
            if (LoginManager.getInstance().getUser() != null) {
                uid = LoginManager.getInstance().getUser().uid + "";
                userName = LoginManager.getInstance().getUser().userName;
            }
            mIMClient.setUser(uid, userName);
        }
    }


    public void setRoomMusic(String music) {
        if (mRoom != null) {
            mRoom.setMusic(music);
        }
    }

    /**
     * Looks up seat selfMicIndex, so it returns null when the user holds no seat, since no seat
     * has id 0.
     */
    public Mic getSelfMic() {
        if (mRoom == null) {
            return null;
        }
        return getMic(selfMicIndex);
    }

    /**
     * Walks a copy of the stream list, and nothing plays while the audio session is missing.
     */
    public void joinPkStreams() {
        if (getPkStreams().size() > 0) {
            List<String> strings = new ArrayList<>(getPkStreams());
            for (int i = 0; i < strings.size(); i++) {
                if (mIMClient != null) {
                    mIMClient.startPlay(strings.get(i));
                }
            }
        }
    }


    /**
     * Linear search by seat id. -1 finds the owner seat, and 0 never matches.
     */
    public Mic getMic(int micIndex) {
        if (mRoom == null) {
            return null;
        }
        for (Mic mic : mMics) {
            if (mic.getMicId() == micIndex) {
                return mic;
            }
        }
        return null;
    }

    /**
     * Stops each PK stream, walking a copy of the list, and skips the calls while the audio
     * session is missing.
     */
    public void leavePkStreams() {
        if (getPkStreams().size() > 0) {
            List<String> strings = new ArrayList<>(getPkStreams());
            for (int i = 0; i < strings.size(); i++) {
                if (mIMClient != null) {
                    mIMClient.stopPlay(strings.get(i));
                }
            }
        }
    }

    /**
     * Returns the live list itself. loadMics clears and refills it, and closeRoom clears it.
     */
    public List<Mic> getMics() {
        return mMics;
    }


    /**
     * Always sends the exit request to the server, since notify is passed as true.
     */
    public void leaveMic() {
        leaveMicAndNotify(true);

    }

    /**
     * Builds a new list of the users on occupied seats, in seat order.
     */
    public List<UserInfo> getMicUsers() {
        List<UserInfo> users = new ArrayList<>();
        for (Mic mic : mMics) {
            if (mic.getMicUser() != null) {
                users.add(mic.getMicUser());
            }
        }
        return users;
    }

    /**
     * Does nothing unless the user is seated. It sends the server request, passing notify on,
     * stops publishing and empties the seat. In text, 1v1 and 6-seat rooms it turns state 3 back
     * to 2, then switches capture back on. The seat is looked up before selfMicIndex is reset,
     * because clearMicUser and getMic both read it.
     */
    public void leaveMicAndNotify(boolean notify) {
        if (!isSelfOnMic()) {
            return;
        }
        if (mIsUpMicIng) {
            mIsUpMicIng = false;
        }
        mRtcManager.exitMicRequest(notify);
        mIMClient.stopPublishing();
        clearMicUser(selfMicIndex);
        Mic mic = getMic(selfMicIndex);
        if (mic != null) {
            if (mic.getMicState() == 3 && (getRoomType() == Room.ROOM_TYPE_TEXT || getRoomType() == Room.ROOM_TYPE_1V1 || getRoomType() == Room.ROOM_TYPE_6MICS)) {
                mic.setMicState(2);
            }
        }
        mIMClient.enableMic();
        selfMicIndex = 0;
        notifyMicUpdate(mic, 1, 0);
        EventBus.getDefault().post(new MicStateEvent());

    }

    /**
     * Creates an empty list on demand, so it never returns null. onPkInfo reads its size to decide
     * whether the opposing seats still need building.
     */
    public List<Mic> getPkMics() {
        if (pkMics == null) {
            pkMics = new ArrayList<>();
        }
        return pkMics;
    }


    public List<String> getPkStreams() {
        if (pkStreams == null) {
            pkStreams = new ArrayList<>();
        }
        return pkStreams;
    }

    public int getEffectLevel() {
        return effectLevel;
    }

    /**
     * Requests the seat index. On success the server returns the granted index, which takeMic uses
     * and which may differ from the one requested. Code 82001 with a detail message also shows
     * that message as a toast before the callback runs.
     */
    public void upMic(int index, UpMicCallback callback) {
        if (!upMicLogged) {
            EventTracker.trackEvent(NanApplication.instance, "up_mic", null, null);
        }
        upMicLogged = false;
        mRtcManager.requestMic(index, new BaseObserver<Integer>() {
            @Override
            public void onFailure(ApiException apiException) {
                if (apiException != null && apiException.getCode() == 82001 && !TextUtils.isEmpty(apiException.getDetail())) {
                    ToastHelper.showShort(apiException.getDetail());
                }
                callback.onUpMicFailed(apiException.getCode(), apiException.getDetail());

            }

            @Override
            public void onSuccess(Integer data) {
                takeMic(data);
                callback.onUpMicSucceeded(data);
            }
        });
    }

    public int getRoomId() {
        return mRoomId;
    }


    /**
     * Overwrites any user already on the seat and stamps the take-up time. Returns null for an
     * unknown index.
     */
    public Mic occupyMic(int micIndex, UserInfo userinfo) {
        Mic mic = getMic(micIndex);
        if (mic != null) {
            mic.setMicUser(userinfo);
            mic.setTakeUpTime(System.currentTimeMillis());
        }
        return mic;
    }

    /**
     * Switches capture back on unless the user's own seat is in state 3. The hold flag is cleared
     * either way.
     */
    public void cancelSelfMicPending() {
        if (getSelfMic() != null && getSelfMic().getMicState() != 3) {
            mIMClient.enableMic();
        }
        mIsUpMicIng = false;
    }

    public RoomPkInfo getPkInfo() {
        return pkInfo;
    }

    /**
     * The PK round of this room, the same object as getPkInfo().
     */
    public RoomPkInfo getRoomPkInfo() {
        return pkInfo;
    }

    /**
     * The seats of the room, in seat order.
     */
    public List<Mic> getMicInfos() {
        return mMics;
    }

    /**
     * The users sitting on a seat, the same list as getMicUsers().
     */
    public List<UserInfo> getMicUserInfos() {
        return getMicUsers();
    }

    public Room getRoomInfo() {
        return mRoom;
    }

    /**
     * The uid of the room owner, or 0 outside a room.
     */
    public int getRoomUid() {
        return mRoom == null ? 0 : mRoom.getUid();
    }

    public int getSelfUid() {
        return LoginManager.getInstance().getUid();
    }

    /**
     * The uids of the user's team; the first one is the team captain (see setFireMicIds).
     */
    public ArrayList<Integer> getCaptainId() {
        // Returns the same list that setFireMicIds stored.
        return fireMicIds;
    }

    public boolean isFireLocked() {
        return fireLocked;
    }

    /**
     * Restores the playback silenced by pause.
     */
    public void resume() {
        mIMClient.unmuteOutput();

        paused = false;
    }

    /**
     * Only this method sets muted. Leaving or changing seats can still switch capture on without
     * changing the flag.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (muted) {
            mIMClient.disableMic();
        } else {
            mIMClient.enableMic();
        }
    }

    /**
     * Stores the given list itself.
     */
    public void setFireMicIds(ArrayList<Integer> ids) {
        fireMicIds = ids;
    }

    public ArrayList<Integer> getFireMicIds() {
        return fireMicIds;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    /**
     * Skipped entirely when the audio session does not exist yet; the value is cached only after
     * that check.
     */
    public void setMusicVolume(int mVolume) {
        if (mIMClient == null) {
            return;
        }
        musicVolume = mVolume;
        mIMClient.setAuxVolume(mVolume);
    }

    /**
     * Same rule as setMusicVolume, applied to capture volume.
     */
    public void setSoundVolume(int mVolume) {
        if (mIMClient == null) {
            return;
        }
        this.soundVolume = mVolume;
        mIMClient.setCaptureVolume(mVolume);
    }

    public int getSoundVolume() {
        return soundVolume;
    }

    public void setPkSyncPending(boolean pkSyncPend) {
        this.pkSyncPending = pkSyncPend;
    }

    public int getSelfMicIndex() {
        return selfMicIndex;
    }

    /**
     * The level is passed on as the reverb mode. Skipped when the audio session does not exist.
     */
    public void setEffectLevel(int mVolume) {
        if (mIMClient == null) {
            return;
        }
        this.effectLevel = mVolume;
        mIMClient.setReverbMode(mVolume);
    }

    /**
     * Returns 0 when the uid holds no seat or outside a room. 0 is never a seat id, so callers can
     * treat it as no seat.
     */
    public int getMicIdByUid(int uid) {
        if (mRoom == null) {
            return 0;
        }
        for (Mic mic : mMics) {
            if (mic.isOnMic(uid)) {
                return mic.getMicId();
            }
        }
        return 0;
    }

    public Room getRoom() {
        return mRoom;
    }

    /**
     * ArrayList.remove drops only the first matching entry.
     */
    public void removeListener(RoomListener listener) {
        listeners.remove(listener);
    }

    /**
     * Duplicates are allowed; a listener added twice is notified twice.
     */
    public void addListener(RoomListener listener) {
        listeners.add(listener);
    }

    /**
     * Silences all room playback and marks the controller as paused.
     */
    public void pause() {
        if (mIMClient != null) {
            mIMClient.muteOutput();
        }
        paused = true;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Stores the PK info and acts on its status. Null info or no room means it is ignored.
     */
    void onPkInfo(RoomPkInfo pkInfo) {
        if (pkInfo == null || mRoom == null) {
            return;
        }
        this.pkInfo = pkInfo;

        switch (pkInfo.getStatus()) {
            case 0:
                // Deadlines are now plus duration times 1000, so duration is read as seconds; 60
                // gives now + 60000 ms.
                this.pkInfo.setLocalWaitTime(System.currentTimeMillis() + pkInfo.getDuration() * 1000);
                Activity activity = AppActivityTracker.getInstance().getTopActivity();
                // The invite dialog shows only for a system PK aimed at this room. The user must
                // sit on the owner seat, and the top activity must be neither the splash screen
                // nor finishing.
                if (pkInfo.getFromSystem() == 1 && getSelfMicIndex() == -1 && pkInfo.getReceiverId() == getRoomId() && !(activity instanceof SplashActivity) && !ActivityUtils.isActivityFinished(activity)) {
                    PkDialog pkDialog = new PkDialog(activity);
                    pkDialog.showIfNotWaiting();
                }
                // A waiting round also drops any previous PK seats and streams, and rearms stream
                // joining.
                resetPkData();

                break;
            case 1:
            case 3:
            case 4:
                this.pkInfo.setLocalPkTime(System.currentTimeMillis() + pkInfo.getDuration() * 1000);
                // Opposing seats are built only while the PK seat list is empty. Later updates in
                // the same round only refresh the deadline.
                if (getPkMics().size() <= 0 && pkInfo.getTargetRoomInfo() != null && pkInfo.getTargetRoomInfo().getMicInfo() != null) {
                    List<Mic> mics = new ArrayList<>();
                    List<String> streams = new ArrayList<>();
                    // The opposing room gets 9 or 10 seats for those types and 5 for any other
                    // type.
                    int maxmicCount = 5;
                    switch (pkInfo.getToRoomType()) {
                        case Room.ROOM_TYPE_9MICS:
                            maxmicCount = 9;
                            break;
                        case Room.ROOM_TYPE_10MICS:
                            maxmicCount = 10;
                            break;
                    }
                    // This local list holds the seats as reported. It shadows the field, which is
                    // assigned the padded list below.
                    List<Mic> pkMics = new ArrayList<>();
                    for (MickInfoList microphoneUser : pkInfo.getTargetRoomInfo().getMicInfo()) {
                        Mic mic = new Mic();
                        mic.setMicId(microphoneUser.getMikeIndex());
                        // A seat gets a user only when userId is nonzero. Only non-empty stream
                        // aliases are kept for playback.
                        if (microphoneUser.getUserId() != 0) {
                            UserInfo user = new UserInfo();
                            user.setUid(microphoneUser.getUserId());
                            user.setAvatar(microphoneUser.getAvatar());
                            user.setUserName(microphoneUser.getUserName());
                            mic.setMicUser(user);
                        }
                        pkMics.add(mic);
                        if (!TextUtils.isEmpty(microphoneUser.getStreamAlias())) {
                            streams.add(microphoneUser.getStreamAlias());
                        }
                    }
                    // Padded like loadMics, with ids -1, 1 up to maxmicCount minus 1. Missing
                    // seats become empty Mic objects, and reported seats beyond the count are
                    // dropped.
                    for (int j = 0; j < maxmicCount; j++) {
                        Mic seatMic = null;
                        for (Mic pkMic : pkMics) {
                            if (pkMic.getMicId() == (j == 0 ? -1 : j)) {
                                seatMic = pkMic;
                            }
                        }
                        if (seatMic == null) {
                            seatMic = new Mic();
                            seatMic.setMicId(j == 0 ? -1 : j);
                        }
                        mics.add(seatMic);
                    }
                    this.pkMics = mics;
                    pkStreams = streams;
                }
                // Streams are joined on every status 1, 3 or 4 update while pkSyncPending is true,
                // not only when the seats are first built.
                if (pkSyncPending) {
                    joinPkStreams();
                }
                // A system PK ending adds a PK-end entry to the room message list, but only when
                // that list exists.
                if (pkInfo.getStatus() == 4 && pkInfo.getFromSystem() == 1) {
                    RoomMessage roomMessage = new RoomMessage();
                    roomMessage.setMessageType(RoomMessage.TYPE_ROOM_PK_END);
                    roomMessage.setRoomPkInfo(pkInfo);
                    if (RoomMessageManager.getInstance().getMessages() != null) {
                        RoomMessageManager.getInstance().getMessages().add(roomMessage);
                        EventBus.getDefault().post(new RoomMessageAddedEvent());
                    }
                }
                break;
            case 2:
            case 5:
                resetPkData();
                break;

        }
        // For status 2, the message toast shows only to the holder of the owner seat. For every
        // other status it shows to everyone.
        if (!TextUtils.isEmpty(pkInfo.getMessage())) {
            if (pkInfo.getStatus() == 2) {
                if (getSelfMicIndex() == -1) {
                    ToastHelper.showShort(pkInfo.getMessage());
                }
            } else {
                ToastHelper.showShort(pkInfo.getMessage());
            }
        }

        // Posted for every non-null update received while in a room, whatever the status.
        EventBus.getDefault().post(new PkInfoHolder(pkInfo));
    }

    /**
     * Resets each seat's profit to 0 locally, without notifying listeners.
     */
    public void clearProfits() {
        if (mMics == null) {
            return;
        }
        for (Mic mic : mMics) {
            mic.setProfits(0);
        }
    }

    /**
     * Keeps the seat but stops capture. takeMic and onMicMuted keep capture off until
     * cancelSelfMicPending or leaving the seat.
     */
    public void holdMic() {
        mIMClient.disableMic();
        mIsUpMicIng = true;
    }

    /**
     * Finds the first PK seat held by the uid and reports its index to listeners. Nothing happens
     * without PK seats. A non-numeric uid throws, and onSpeakingChanged catches that.
     */
    public void notifySpeakingByUid(String uid, boolean isSpeaking) {
        if (mRoom != null && pkMics != null && !TextUtils.isEmpty(uid)) {
            final int integerUid = Integer.parseInt(uid);
            for (Mic mic : pkMics) {
                if (mic.isOnMic(integerUid)) {
                    int micIndex = mic.getMicId();
                    for (RoomListener listener : listeners) {
                        listener.onSpeaking(micIndex, isSpeaking);
                    }
                    break;
                }
            }
        }
    }


    /**
     * onUpMicSucceeded receives the seat index the server granted, not necessarily the one
     * requested.
     */
    public interface UpMicCallback {
        void onUpMicSucceeded(int micIndex);

        void onUpMicFailed(int code, String errMsg);
    }


    public interface RoomJoinListener {
        void onRoomReady(Room room);

        void onRoomEnterFailed(int code, Object extData, String debugMsg);
    }

    /**
     * First step of the join chain. roomType holds the value passed to enterRoom as roomDefaule.
     */
    class RoomJoinCallback extends BaseObserver<String> {

        final RoomMicController controller;
        /**
         * 房间id
         */
        final int roomId;
        final int roomType;
        final RoomJoinListener listener;

        RoomJoinCallback(RoomMicController controller, int roomId, int roomType, RoomJoinListener listener) {
            this.controller = controller;
            this.roomId = roomId;
            this.roomType = roomType;
            this.listener = listener;
        }

        @Override
        public void onFailure(ApiException xe) {
            if (listener != null) {
                listener.onRoomEnterFailed(xe.getCode(), xe.getPayload(), xe.getDetail());
            }
        }

        /**
         * The address returned by the join request is used to log in to the audio session for the
         * room.
         */
        @Override
        public void onSuccess(String roomAddr) {
            controller.mIMClient.login(roomId, roomAddr, new JoinStepCallback(this));
        }
    }

    class JoinStepCallback implements AudioRoomManager.LoginCallback {
        final RoomJoinCallback joinCallback;

        JoinStepCallback(RoomJoinCallback joinCallback) {
            this.joinCallback = joinCallback;
        }

        /**
         * Logs code 0 for a successful login, then asks the server for room info with the room
         * type from enterRoom.
         */
        @Override
        public void onSuccess() {
            AudioRoomLogger.getInstance().logEnterInstantRoom(joinCallback.roomId, 0);
            joinCallback.controller.mRtcManager.getRoomInfo(joinCallback.roomId, joinCallback.roomType, new RoomInfoCallback(this));
        }

        /**
         * A failed login undoes the server-side join and reports the login code.
         */
        @Override
        public void onFailure(int code) {
            AudioRoomLogger.getInstance().logEnterInstantRoom(joinCallback.roomId, code);
            joinCallback.controller.mRtcManager.leaveRoom();
            if (joinCallback.listener != null) {
                joinCallback.listener.onRoomEnterFailed(code, null, null);
            }
        }
    }

    class RoomInfoCallback extends BaseObserver<Room> {
        final JoinStepCallback joinStep;

        RoomInfoCallback(JoinStepCallback joinStep) {
            this.joinStep = joinStep;
        }

        /**
         * Undoes both the server join and the audio login before reporting the failure.
         */
        @Override
        public void onFailure(ApiException apiException) {
            joinStep.joinCallback.controller.mRtcManager.leaveRoom();
            joinStep.joinCallback.controller.mIMClient.logout();
            if (joinStep.joinCallback.listener != null) {
                joinStep.joinCallback.listener.onRoomEnterFailed(apiException.getCode(), null, apiException.getDetail());
            }
        }

        @Override
        public void onSuccess(Room room) {
            // A missing room counts as failure -1 and gets the same cleanup.
            if (room == null) {
                joinStep.joinCallback.controller.mRtcManager.leaveRoom();
                joinStep.joinCallback.controller.mIMClient.logout();
                if (joinStep.joinCallback.listener != null) {
                    joinStep.joinCallback.listener.onRoomEnterFailed(-1, null, null);
                }
                return;
            }
            joinStep.joinCallback.controller.mRoom = room;

            // Text rooms have no seats, so entry finishes at once. The room id is set, the
            // heartbeat starts, onRoomReady runs and then onRoomEntered.
            if (room.getRoomType() == Room.ROOM_TYPE_TEXT) {
                joinStep.joinCallback.controller.mRoomId = joinStep.joinCallback.roomId;
                joinStep.joinCallback.controller.selfMicIndex = 0;
                joinStep.joinCallback.controller.mRtcManager.startHeartbeat();
                joinStep.joinCallback.listener.onRoomReady(joinStep.joinCallback.controller.mRoom);
                joinStep.joinCallback.controller.onRoomEntered(joinStep.joinCallback.controller.mRoom);
            } else {
                // Every other room type waits for the seat load before it counts as entered.
                joinStep.joinCallback.controller.loadMics(joinStep.joinCallback.roomId, new MicListCallback(this));
            }
        }
    }

    class MicListCallback extends BaseObserver {
        final RoomInfoCallback roomInfoCallback;

        MicListCallback(RoomInfoCallback roomInfoCallback) {
            this.roomInfoCallback = roomInfoCallback;
        }

        /**
         * A failed seat load runs the full leaveRoom close, including the onRoomLeft listeners and
         * logout, even though the room id was never set.
         */
        @Override
        public void onFailure(ApiException apiException) {
            roomInfoCallback.joinStep.joinCallback.controller.mRtcManager.leaveRoom();
            roomInfoCallback.joinStep.joinCallback.controller.leaveRoom();
            roomInfoCallback.joinStep.joinCallback.listener.onRoomEnterFailed(apiException.getCode(), null, apiException.getDetail());
        }

        @Override
        public void onSuccess(Object mics) {
            // The room id is set only now, so handlers guarded by isInRoom ignore pushes until the
            // seats exist. The heartbeat then starts, and onRoomReady runs before onRoomEntered.
            roomInfoCallback.joinStep.joinCallback.controller.mRoomId = roomInfoCallback.joinStep.joinCallback.roomId;
            roomInfoCallback.joinStep.joinCallback.controller.selfMicIndex = 0; // 默认不上麦
            AudioRoomLogger.getInstance().logRoomMicInfo(roomInfoCallback.joinStep.joinCallback.roomId, roomInfoCallback.joinStep.joinCallback.controller.mMics);
            roomInfoCallback.joinStep.joinCallback.controller.mRtcManager.startHeartbeat();
            roomInfoCallback.joinStep.joinCallback.listener.onRoomReady(roomInfoCallback.joinStep.joinCallback.controller.mRoom);
            roomInfoCallback.joinStep.joinCallback.controller.onRoomEntered(roomInfoCallback.joinStep.joinCallback.controller.mRoom);
        }
    }
}
