/*
 * Defines the IM content type for room messages, whose whole payload is a single JSON text. The
 * byte constructor keeps that text and reads commandId and roomId from it, and encode returns the
 * same text as UTF-8 bytes. writeToParcel and the Parcel constructor carry the two ids and the
 * text across process boundaries. The int constants name numeric values for the commandId field.
 */
package com.jalvetor.mutter.manage.api.message.room;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the object name the IM library uses to match incoming content to this class, so
 * every client must use the same string.
 */
@MessageTag(value = "YT:ROOM", flag = MessageTag.NONE)
public class BaseRoomMessage extends MessageContent {

    /**
     * The int constants below name values for commandId. They are not contiguous (10, 80002 and
     * 80011, for instance, are absent) and no two share a value, so a new command needs a value
     * that is not already listed here.
     */
    public static final int HORN_MESSAGE = 100000;
    /**
     * 加入房间
     */
    public static final int COMMAND_JOIN = 1;
    /**
     * 退出房间
     */
    public static final int COMMAND_OUT = 2;
    /**
     * 普通消息
     */
    public static final int COMMAND_MESSAGE = 3;
    /**
     * 礼物
     */
    public static final int COMMAND_GIFT = 4;
    /**
     * 麦位
     */
    public static final int COMMAND_MICROPHONE = 5;
    /**
     * 房主操作
     */
    public static final int COMMAND_ADMIN = 6;
    public static final int COMMAND_USER_OPERATE = 7;

    /**
     * 更新麦位信息
     */
    public static final int COMMAND_MICROPHONE_STATE = 8;
    /**
     * 下麦
     */
    public static final int COMMAND_MICROPHONE_FIRE = 9;
    public static final int COMMAND_COMBO_FINISH = 21;
    /**
     * 送出多人礼物
     */
    public static final int COMMAND_GIFTS = 11;
    /**
     * 上麦申请结果
     */
    public static final int COMMAND_MICROPHONE_APPLY = 12;
    /**
     * 修改房间属性
     */
    public static final int COMMAND_ROOM_UPDATE_ATTR = 13;
    /**
     * 音乐开始
     */
    public static final int COMMAND_MUSIC = 14;
    /**
     * 修改随机话题
     */
    public static final int COMMAND_TOPIC_APPLY = 15;
    /**
     * 选中话题
     */
    public static final int COMMAND_TOPIC_SELECT = 16;
    /**
     * 邀上麦
     */
    public static final int COMMAND_MICROPHONE_INVITATION = 17;
    /**
     * 邀上麦拒绝
     */
    public static final int COMMAND_MICROPHONE_INVITATION_REFUSE = 18;
    /**
     * 关注房间
     */
    public static final int COMMAND_ROOM_FOLLOW = 19;
    /**
     * 音乐暂停
     */
    public static final int COMMAND_MUSIC_STOP = 20;
    public static final int COMMAND_MIC_NAMEORIMGCHANGE = 22;
    public static final int COMMAND_KICK_MUSIC_USER = 23;
    /**
     * 其他人修改属性导致房间属性变更
     */
    public static final int COMMAND_ROOM_ATTR_UPDATE_BY_OTHERS = 24;
    /**
     * 系统消息
     */
    public static final int COMMAND_ROOM_SYSTEM_MESSAGE = 201;
    public static final int COMMAND_CHAT_COMMON_MESSAGE = 120002;
    public static final int COMMAND_CHAT_ROOM_LEAD_MESSAGE = 120003;
    /**
     * 群聊红包1消息
     */
    public static final int COMMAND_CHAT_ROOM_RED_PACKET_01 = 120007;
    /**
     * 群聊红包2消息
     */
    public static final int COMMAND_CHAT_ROOM_RED_PACKET_02 = 120008;
    /**
     * 群聊红包3消息
     */
    public static final int COMMAND_CHAT_ROOM_RED_PACKET_03 = 120009;
    /**
     * 更新麦上计时
     */
    public static final int COMMAND_MICROPHONE_TIME = 30;
    public static final int COMMAND_CONTRACT_SETTING_DEFAULT = 50005;
    /**
     * 亲密度更新
     */
    public static final int COMMAND_CONTRACT_CHANGE = 50004;
    public static final int COMMAND_CONTRACT_DELETE = 50003;
    /**
     * 通知被拒绝的这个信息
     */
    public static final int COMMAND_CONTRACT_REJECT = 50002;

    public static final int COMMAND_SEND_NOBLE_HOT = 30008;
    /**
     * 开通贵族
     */
    public static final int COMMAND_OPEN_NOBLE = 30007;


    public static final int COMMAND_DESTORY_GAME_MESSAGE = 50000001;
    public static final int COMMAND_RER_GAME_MESSAGE = 50000002;
    public static final int COMMAND_ROOM_GAME_USER_LIST = 50000003;
    public static final int COMMAND_SHARE_ROOM = 50010;


    public static final int COMMAND_UNIVERSAL_MESSAGE = 10000004;
    /**
     * 房间PK消息状态
     */
    public static final int COMMAND_PK_STATUS = 80001;
    public static final int COMMAND_RED_PACK_STATUS = 80003;
    public static final int COMMAND_RADIO_STATION_ROOM_GUARD = 80004;
    /**
     * 房间PK详细消息
     */
    public static final int COMMAND_ROOM_PK_INFO = 80005;
    public static final int COMMAND_RED_PACK_STATUS_NUM = 80006;
    public static final int COMMAND_DRAW_CONFIG = 80007;
    /**
     * 房间抽卡消息
     */
    public static final int COMMAND_ROOM_TAROT = 80008;
    /**
     * 队伍状态更新
     */
    public static final int COMMAND_TEAM_STATUS_CHANGE = 80009;
    public static final int COMMAND_CREATE_TEAM = 80010;
    /**
     * 组队活动PK
     */
    public static final int COMMAND_9MICS_TEAM_PK_INFO = 80016;
    public static final int COMMAND_PROCESS_STEP = 80012;
    public static final int COMMAND_HEART_BEAT_VALUES = 80013;
    /**
     * 相亲成功
     */
    public static final int COMMAND_OMIAI_SUCCESS = 80014;
    /**
     * 相亲失败
     */
    public static final int COMMAND_OMIAI_FAIL = 80015;

    /**
     * These are the JSON keys the byte constructor reads. Any other keys in the payload stay only
     * inside jsonStr.
     */
    private static final String KEY_COMMAND_ID = "commandId";
    private static final String KEY_ROOM_ID = "roomId";
    public int commandId;
    public int roomId;
    /**
     * Raw payload text. encode, toString and the Parcel form all return or carry it unchanged, so
     * commandId and roomId are only a parsed view of it.
     */
    public String jsonStr;

    /**
     * Decodes the bytes as UTF-8 and keeps the text even when parsing fails; in that case
     * commandId and roomId stay 0 while encode still returns the original payload. An id given as
     * a numeric string, such as "roomId":"7", is coerced to 7.
     */
    public BaseRoomMessage(byte[] data) {
        jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has(KEY_COMMAND_ID)) {
                commandId = jsonObject.optInt(KEY_COMMAND_ID);
            }
            if (jsonObject.has(KEY_ROOM_ID)) {
                roomId = jsonObject.optInt(KEY_ROOM_ID);
            }
        } catch (JSONException e) {
            com.jalvetor.mutter.utils.LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // Returns the stored text instead of rebuilding it from commandId and roomId, so changing
        // those fields does not change what is sent.
        return jsonStr.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return jsonStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two ids and then the text. The Parcel constructor must read them in exactly this
     * order, or the ids and the text would be misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, commandId);
        ParcelUtils.writeToParcel(dest, roomId);
        ParcelUtils.writeToParcel(dest, jsonStr);

    }

    /**
     * Restores the fields directly without reparsing jsonStr, so the ids keep the values that were
     * written.
     */
    public BaseRoomMessage(Parcel in) {
        commandId = ParcelUtils.readIntFromParcel(in);
        roomId = ParcelUtils.readIntFromParcel(in);
        jsonStr = ParcelUtils.readFromParcel(in);
    }

    /**
     * The Parcelable contract requires this creator so that the framework can rebuild instances
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<BaseRoomMessage> CREATOR = new Parcelable.Creator<BaseRoomMessage>() {

        @Override
        public BaseRoomMessage createFromParcel(Parcel source) {
            return new BaseRoomMessage(source);
        }

        @Override
        public BaseRoomMessage[] newArray(int size) {
            return new BaseRoomMessage[size];
        }
    };
}
