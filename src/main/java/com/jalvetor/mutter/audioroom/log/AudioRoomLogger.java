/*
 * Turns audio-room events such as entering or leaving rooms, seat changes, kicks, reconnects and
 * error strings into one-line text messages, and passes each to both LogUtils.print and
 * LogUtils.record under a single tag. Callers reach it through the lazily created singleton. The
 * two correction methods also send a report through RequestApi while a user is logged in, ignoring
 * the server's answer. The mic-list methods flatten a whole list into one message, so a seat
 * layout lands in a single entry.
 */
package com.jalvetor.mutter.audioroom.log;

import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.user.LoginManager;
import com.jalvetor.mutter.manage.api.message.room.MicListMessage;
import com.jalvetor.mutter.ui.room.bean.Mic;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.List;

public class AudioRoomLogger {
    /**
     * Passed as the tag to both LogUtils calls in every method.
     */
    private static final String LOG_TAG = "AudioRoomLog";

    /**
     * No method clears this field, so the first instance created is reused from then on.
     */
    private static AudioRoomLogger instance;

    /**
     * Private so instances come only from getInstance.
     */
    private AudioRoomLogger() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AudioRoomLogger getInstance() {
        if (instance == null) {
            instance = new AudioRoomLogger();
        }
        return instance;
    }

    public void logEnterInstantRoom(int roomId, int uid) {
        String msg = "进入即构房间(" + roomId + "):" + uid;
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logEnterRoom(int roomId, int uid) {
        String msg = "进入房间(" + roomId + "):" + uid;
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    /**
     * Puts code and seat in parentheses, then uid and the free text; a null message appears as the
     * text null.
     */
    public void logKeepAlive(int code, int seat, int uid, String message) {
        String msg = "保活(" + code + "," + seat + "):" + uid + "," + message;
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logKickFromMic(int roomId, int seat, int uid) {
        String msg = "踢下麦(" + roomId + "," + seat + "):" + uid;
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logKickFromRoom(int roomId, int seat, int uid) {
        String msg = "踢出房间(" + roomId + "," + seat + "):" + uid;
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logSetMicResult(int seat, int uid, int code) {
        String msg = "设置麦位(" + seat + "):" + uid + " 结果:" + code;
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logInviteMicResult(int seat, int uid, int code) {
        String msg = "邀请上麦(" + seat + "):" + uid + " 结果:" + code;
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logLeaveRoom(int roomId, int uid) {
        String msg = "退出房间(" + roomId + "):" + uid;
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    /**
     * Writes the user id on each seat, in list order, as one bracketed comma-separated line, with
     * 0 for a seat that has no user. For example, seats holding uid 12, nobody and 34 give
     * [12,0,34], and an empty list gives []. micList and its elements must be non-null.
     */
    public void logRoomMicInfo(int roomId, List<Mic> micList) {
        String msg = "加载房间(" + roomId + ")麦位信息:[";
        int index = 0;
        for (Mic mic : micList) {
            if (mic.getMicUser() == null) {
                msg += "0";
            } else {
                msg += mic.getMicUser().getUid();
            }
            // Adds a comma only between entries: with three mics the check passes for index 0 and
            // 1 and fails for 2, so there is no trailing comma.
            if (index < micList.size() - 1) {
                msg += ",";
            }
            index++;
        }
        msg += "]";
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    /**
     * Only roomId and seat are logged; pageNum and pageSize go only into the report. The report is
     * sent only while LoginManager has a user, and both callbacks are empty, so a failed report is
     * neither logged nor retried.
     */
    public void logRoomCorrection(final int roomId, final int seat, int pageNum, int pageSize) {
        String msg = "房间纠错(" + roomId + "," + seat + ")";
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
        if (LoginManager.getInstance().getUser() != null) {
            RequestApi.reportWithIntegers(roomId, seat, pageNum, pageSize, new BaseObserver() {
                @Override
                public void onSuccess(Object o) {
                    // result is ignored
                }

                @Override
                public void onFailure(ApiException e) {
                    // result is ignored
                }
            });
        }
    }

    /**
     * Follows the same pattern as logRoomCorrection, but reports the caller's own mic list and the
     * others' list instead of paging values; neither list is written to the log.
     */
    public void logMicOrderCorrection(final int roomId, final int seat, List<Mic> mySelf, List<Mic> others) {
        String msg = "麦序纠错(" + roomId + "," + seat + ")";
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
        if (LoginManager.getInstance().getUser() != null) {
            RequestApi.reportRoomMics(roomId, seat, mySelf, others, new BaseObserver() {
                @Override
                public void onSuccess(Object o) {
                    // result is ignored
                }

                @Override
                public void onFailure(ApiException e) {
                    // result is ignored
                }
            });
        }
    }

    public void logUserEnterRoom(int roomId, int uid) {
        String msg = "用户(" + uid + ")进入房间(" + roomId + ")";
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logKickedFromMic(int roomId, int seat) {
        String msg = "被踢下麦(" + roomId + "," + seat + ")";
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logKickedFromRoom(int roomId) {
        String msg = "被踢出房间(" + roomId + ")";
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logUserLeaveRoom(int roomId, int uid) {
        String msg = "用户(" + uid + ")离开房间(" + roomId + ")";
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    /**
     * Appends one brace block per microphone user after the room header, with the fields run
     * together. For example, index 2, pic p and name n append {micId:2micPicUrl:pmicName:n}. An
     * empty list leaves only the header.
     */
    public void logMicInfoChanged(int roomId, List<MicListMessage.MicrophoneUser> microphoneUserList) {
        StringBuffer sb = new StringBuffer();

        sb.append("房间麦位信息变动(" + roomId + "):");
        for (MicListMessage.MicrophoneUser mu : microphoneUserList) {
            sb.append("{");
            sb.append("micId:");
            sb.append(mu.index);
            sb.append("micPicUrl:");
            sb.append(mu.pic);
            sb.append("micName:");
            sb.append(mu.name);
            sb.append("}");
        }
        LogUtils.print(LOG_TAG, sb.toString());
        LogUtils.record(LOG_TAG, sb.toString());
    }

    public void logReconnect(int roomId, int uid) {
        String msg = "重连(" + roomId + "," + uid + ")";
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    /**
     * errorMsg is appended as it is; null shows as the text null.
     */
    public void logYunError(String errorMsg) {
        String msg = "融云发生错误:" + errorMsg;
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logUserTakeMic(int roomId, int seat, int uid) {
        String msg = "用户(" + uid + ")下麦(" + roomId + "," + seat + ")";
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logUserOnMic(int roomId, int seat, int uid) {
        String msg = "用户(" + uid + ")上麦(" + roomId + "," + seat + ")";
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logZegoError(String errorMsg) {
        String msg = "即构发生错误:" + errorMsg;
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    /**
     * Unlike logOnMic, the seat follows the colon and no uid is logged.
     */
    public void logOffMic(int roomId, int seat) {
        String msg = "下麦(" + roomId + "):" + seat;
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logOnMic(int roomId, int seat, int uid) {
        String msg = "上麦(" + roomId + "," + seat + "):" + uid;
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }

    public void logEnterYunRoom(int roomId, int uid) {
        String msg = "进入融云房间(" + roomId + "):" + uid;
        LogUtils.print(LOG_TAG, msg);
        LogUtils.record(LOG_TAG, msg);
    }
}
