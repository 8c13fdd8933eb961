/*
 * Defines the group chat message type, tagged YT:GROUP for the Rong IM library, with the same
 * layout as the one-to-one message except that a string groupId takes the place of the int userId.
 * jsonStr carries the wire form: encode returns its bytes, the byte constructor parses it into the
 * shared fields, and content code builds on toJsonObject. Parcel transfer writes and reads the
 * five fields in one fixed order.
 */
package com.jalvetor.mutter.manage.api.message.chat;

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
 * 群聊消息基础类
 */
@MessageTag(value = "YT:GROUP", flag = 3)
public class BaseGroupChatMessage extends MessageContent {
    /**
     * 文本消息
     */
    public static final int COMMAND_MESSAGE = 1;

    /**
     * 赠送礼物
     */
    public static final int COMMAND_GIFT = 2;

    /**
     * 赠送礼物
     */
    public static final int COMMAND_GIVE_GIFTS = 2048;

    /**
     * 群聊指令
     */
    public static final int COMMAND_GROUP_CHAT = 401;
    /**
     * 群升级公告
     */
    public static final int COMMAND_GROUP_NOTICE = 402;


    private static final String KEY_COMMAND_ID = "commandId";
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_MESSAGE_EXTERN = "message_extern";
    private static final String KEY_MESSAGE_ID = "messageId";

    /**
     * 指令id
     */
    public int commandId;
    /**
     * 群ID
     */
    public String groupId;
    /**
     * json字符串
     */
    public String jsonStr;
    /**
     * 扩展字段
     */
    public String message_extern;
    /**
     * 消息id
     */
    public int messageId;

    /**
     * Sends jsonStr as stored, so field changes made after construction are not reflected. A null
     * jsonStr makes getBytes throw NullPointerException.
     */
    @Override
    public byte[] encode() {
        return jsonStr.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Puts only the shared keys. A null groupId or message_extern leaves that key out, because
     * Android's JSONObject.put removes the mapping for a null value.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_COMMAND_ID, commandId);
            jsonObject.put(KEY_GROUP_ID, groupId);
            jsonObject.put(KEY_MESSAGE_EXTERN, message_extern);
            jsonObject.put(KEY_MESSAGE_ID, messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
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
     * The order here must mirror the Parcel constructor: commandId, groupId, message_extern,
     * jsonStr, messageId. Reading groupId with readIntFromParcel, or moving any write, would
     * misalign every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, commandId);
        ParcelUtils.writeToParcel(dest, groupId);
        ParcelUtils.writeToParcel(dest, message_extern);
        ParcelUtils.writeToParcel(dest, jsonStr);
        ParcelUtils.writeToParcel(dest, messageId);
    }

    /**
     * groupId is read with optString, so a numeric id such as 12 arrives as "12". Absent keys
     * leave groupId and message_extern null and the ints at 0. If the text is not a JSON object,
     * the error is logged and only jsonStr is set.
     */
    public BaseGroupChatMessage(byte[] data) {
        jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has(KEY_COMMAND_ID)) {
                commandId = jsonObj.optInt(KEY_COMMAND_ID);
            }
            if (jsonObj.has(KEY_GROUP_ID)) {
                groupId = jsonObj.optString(KEY_GROUP_ID);
            }
            if (jsonObj.has(KEY_MESSAGE_EXTERN)) {
                message_extern = jsonObj.optString(KEY_MESSAGE_EXTERN);
            }
            if (jsonObj.has(KEY_MESSAGE_ID)) {
                messageId = jsonObj.optInt(KEY_MESSAGE_ID);
            }
        } catch (JSONException e) {
            LogUtils.error("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    public BaseGroupChatMessage(Parcel in) {
        commandId = ParcelUtils.readIntFromParcel(in);
        groupId = ParcelUtils.readFromParcel(in);
        message_extern = ParcelUtils.readFromParcel(in);
        jsonStr = ParcelUtils.readFromParcel(in);
        messageId = ParcelUtils.readIntFromParcel(in);
    }

    public BaseGroupChatMessage() {
    }

    public static final Parcelable.Creator<BaseGroupChatMessage> CREATOR = new Parcelable.Creator<BaseGroupChatMessage>() {
        @Override
        public BaseGroupChatMessage createFromParcel(Parcel source) {
            return new BaseGroupChatMessage(source);
        }

        @Override
        public BaseGroupChatMessage[] newArray(int size) {
            return new BaseGroupChatMessage[size];
        }
    };
}
