/*
 * Wraps a system message from the RongCloud IM library whose payload is raw JSON text. The byte
 * constructor decodes the bytes as UTF-8, keeps the whole text in jsonStr and extracts only
 * commandId. encode returns that same stored text, so a message round-trips unchanged. Parceling
 * writes commandId then jsonStr, and the Parcel constructor reads them back in that order. Every
 * other payload field stays unparsed in jsonStr.
 */
package com.jalvetor.mutter.manage.api.message.system;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvetor.mutter.utils.LogUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this content class with the IM library under the "YT:SYSTEM" type name, using the
 * library's NONE flag.
 */
@MessageTag(value = "YT:SYSTEM", flag = MessageTag.NONE)
public class BaseSystemMessage extends MessageContent {
    private static final String KEY_COMMAND_ID = "commandId";
    /**
     * Full decoded message text, which encode and toString return as is; it is null after the
     * no-arg constructor.
     */
    public String jsonStr;

    /**
     * Command codes declared alongside commandId; every value in this list is distinct, so a new
     * code must not reuse one.
     */
    public static final int HORN_MESSAGE = 100000;
    public static final int PUSH = 100;
    public static final int FRIEND_STATE_CHANGE = 10001;
    public static final int FRIEND_STATE_CHANGE_NEW = 10004;
    public static final int MATCH_ROOM_SUCCESS = 20001;
    public static final int MATCH_ROOM_TIME_OUT = 20002;
    public static final int COMMAND_FRIEND_MATCH = 10005;
    public static final int COMMAND_FRIENDS_PLAYING = 20003;
    public static final int USER_DETAIL_RECEIVE_GIFT = 30001;
    public static final int GLOBAL_NOTIFICATION = 30002;
    public static final int ROLL_RESULT_GLOBAL_NOTIFY = 40001;
    public static final int ROOM_LUCK_DRAW_GLOBAL_NOTIFY = 40002;
    public static final int ROLL_GLOBAL_NOTIFY = 40003;
    public static final int COMMAND_DRAW_CONFIG = 40005;
    public static final int SIGNATURE_GLOBAL_NOTIFY = 40006;
    public static final int COMMAND_DYNAMIC = 60001;
    public static final int BAN_USER = 202;
    public static final int VERIFY_IMG_IM = 302;
    public static final int COMMAND_CHECK_VERSION = 701;
    public static final int EXAMINE_AVATAR_PIC = 301;
    public static final int COMMAND_VERIFY = 600;
    public static final int REFRESH_USER_BALANCE = 30003;
    public static final int FIRST_RECHARGE_FINISH = 30004;
    public static final int UPDATE_MY_PACKAGE = 30005;
    public static final int UPDATE_STATIC_RESOURCE = 30006;
    public static final int COMMAND_OPEN_NOBLE = 30007;
    public static final int COMMAND_CHA_UP = 120001;
    public static final int COMMAND_ONLINE = 130003;
    public static final int COMMAND_NOBLE_UPGRADE = 30009;
    public static final int ORDER = 110001;
    public static final int EXAMINE_ROOM_BG = 304;
    public static final int EXAMINE_ROOM_COVER_PIC = 310;
    public static final int EXAMINE_ROOM_PIC_MESSAGE = 305;
    public static final int COMMAND_CONTRACT_ACCEPT = 50001;
    public static final int COMMAND_CONTRACT_DELETE = 50003;
    public static final int COMMAND_CONTRACT_CHANGE = 50004;
    public static final int LEVEL_UPDATE = 90001;
    public static final int COMMAND_MIC_VIOLATION = 308;
    public static final int COMMAND_AUTH_CHANGE = 1024;
    public static final int COMMAND_SURPRISE_BOX = 40004;
    public static final int COMMAND_SURPRISE_BOX_RESULT = 40010;
    public static final int COMMAND_H5MESSAGE_CHANGE = 512;
    public static final int COMMAND_SHARE_ROOM=50009;
    public static final int COMMAND_DISBLANDGROUP=50006;
    public static final int COMMAND_RED_PACK_STATUS=80003;
    public static final int COMMAND_BEAST = 150001;
    public static final int COMMAND_TEAM_START_PLAY = 80011;


    /**
     * Parcelable factory that Android requires; it delegates to the Parcel constructor, so the
     * field order there must match writeToParcel.
     */
    public static final Parcelable.Creator<BaseSystemMessage> CREATOR = new Parcelable.Creator<BaseSystemMessage>() {
        @Override
        public BaseSystemMessage createFromParcel(Parcel source) {
            return new BaseSystemMessage(source);
        }

        @Override
        public BaseSystemMessage[] newArray(int size) {
            return new BaseSystemMessage[size];
        }
    };

    /**
     * Stays 0 when the key is missing, the text is not a JSON object, or the value isn't numeric,
     * because optInt falls back to 0; a numeric string such as "202" is coerced to 202.
     */
    public int commandId;

    /**
     * Leaves jsonStr null and commandId 0; SystemMicViolationMessage reaches this constructor
     * implicitly.
     */
    public BaseSystemMessage() {

    }

    public BaseSystemMessage(byte[] data) {
        // The text is stored before parsing, so it survives even when the JSON below is malformed.
        jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has(KEY_COMMAND_ID)) {
                commandId = jsonObj.optInt(KEY_COMMAND_ID);
            }

        } catch (JSONException e) {
            // Parse failures are only logged; the object is still built, with commandId 0.
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * Reads commandId first and jsonStr second, mirroring writeToParcel; swapping the order on
     * either side would misread the parcel.
     */
    public BaseSystemMessage(Parcel in) {
        commandId = ParcelUtils.readIntFromParcel(in);
        jsonStr = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        // Returns the stored text rather than rebuilding it from fields, so a changed commandId
        // does not appear in the encoded bytes.
        return jsonStr.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Builds a fresh object holding only commandId; the other keys in jsonStr are not included, so
     * this is not the payload that encode returns.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_COMMAND_ID, commandId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        // Returns the raw JSON text, not a summary of the fields.
        return jsonStr;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout that the Parcel constructor reads back.
        ParcelUtils.writeToParcel(dest, commandId);
        ParcelUtils.writeToParcel(dest, jsonStr);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
