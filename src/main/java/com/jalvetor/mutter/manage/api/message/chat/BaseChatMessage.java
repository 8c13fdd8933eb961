/*
 * Defines the one-to-one chat message type, tagged YT:IM for the Rong IM library (io.rong),
 * together with the command ids that tell receivers what the payload holds. The wire form is the
 * raw JSON text in jsonStr: the byte constructor decodes it and lifts the shared keys into fields,
 * and encode sends jsonStr back unchanged. Content classes in this package start from toJsonObject
 * and add their own keys, producing JSON of the same shape the byte constructor parses. Inside the
 * process the message moves as a Parcel, written and read in one fixed field order.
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
 * 聊天消息基础类
 */
@MessageTag(value = "YT:IM", flag = 3)
public class BaseChatMessage extends MessageContent {
    /**
     * 文本消息
     */
    public static final int COMMAND_MESSAGE = 1;

    /**
     * 赠送礼物
     */
    public static final int COMMAND_GIFT = 2;

    /**
     * 返回消息
     */
    public static final int COMMAND_BACK_MESSAGE = 4;
    //1024-(帮助消息)
    public static final int COMMAND_HELPER_MESSAGE = 1024;

    /**
     * 邀请进房
     */
    public static final int COMMAND_INVITE_ROOM = 100;

    public static final int COMMAND_SHARE_ROOM = 50009;

    /**
     * 红包礼物
     */
    public static final int COMMAND_GIFT_RED_PACKET = 120006;
    /**
     * 赠送合约礼物
     */
    public static final int COMMAND_GIFT_CONTRACT = 120005;
    /**
     * 接受合约回调
     */
    public static final int COMMAND_GIFT_CONTRACT_ANSWER_01 = 50007;//接受
    /**
     * 拒绝合约回调
     */
    public static final int COMMAND_GIFT_CONTRACT_ANSWER_02 = 50008;//拒绝

    /**
     * 赠送礼物
     */
    public static final int COMMAND_GIVE_GIFTS = 2048;

    /**
     * 好友关系变化通知
     */
    public static final int COMMAND_FRIEND_RELATION_CHANGE = 10001;

    /**
     * 系统称谓更新通知
     */
    public static final int COMMAND_SYSTEM_TITLE = 10002;

    /**
     * 推荐好友消息
     */
    public static final int COMMAND_SYSTEM_RECOMMEND_FRIEND = 10003;

    /**
     * 号召关注
     */
    public static final int COMMAND_SYSTEM_CALL_FANS = 80002;


    private static final String KEY_COMMAND_ID = "commandId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_MESSAGE_EXTERN = "message_extern";
    private static final String KEY_MESSAGE_ID = "messageId";

    /**
     * 指令id
     */
    public int commandId;
    /**
     * 用户id
     */
    public int userId;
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
     * Sends jsonStr, not the fields, so changing commandId or any other field after construction
     * has no effect on what is sent. jsonStr must be non-null, or getBytes throws
     * NullPointerException.
     */
    @Override
    public byte[] encode() {
        return jsonStr.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Returns only the four shared keys and leaves jsonStr out. A null message_extern drops that
     * key, because Android's JSONObject.put removes the mapping for a null value. Content classes
     * extend this object, and any key they put under the same name, such as userId, replaces the
     * value set here.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_COMMAND_ID, commandId);
            jsonObject.put(KEY_USER_ID, userId);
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
     * The write order must match the read order in the Parcel constructor exactly: commandId,
     * userId, message_extern, jsonStr, messageId. Reordering either side shifts every field that
     * follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, commandId);
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, message_extern);
        ParcelUtils.writeToParcel(dest, jsonStr);
        ParcelUtils.writeToParcel(dest, messageId);
    }

    /**
     * Keeps the raw UTF-8 text even when parsing fails, so encode and toString still return it. On
     * a JSON error the fields keep their defaults of 0 and null. Each key is read only when
     * present, and optInt coerces numeric strings, so "commandId":"2" gives 2 while a non-numeric
     * value gives 0.
     */
    public BaseChatMessage(byte[] data) {
        jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has(KEY_COMMAND_ID)) {
                commandId = jsonObj.optInt(KEY_COMMAND_ID);
            }
            if (jsonObj.has(KEY_USER_ID)) {
                userId = jsonObj.optInt(KEY_USER_ID);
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

    public BaseChatMessage(Parcel in) {
        commandId = ParcelUtils.readIntFromParcel(in);
        userId = ParcelUtils.readIntFromParcel(in);
        message_extern = ParcelUtils.readFromParcel(in);
        jsonStr = ParcelUtils.readFromParcel(in);
        messageId = ParcelUtils.readIntFromParcel(in);
    }

    public BaseChatMessage() {
    }

    public static final Parcelable.Creator<BaseChatMessage> CREATOR = new Parcelable.Creator<BaseChatMessage>() {
        @Override
        public BaseChatMessage createFromParcel(Parcel source) {
            return new BaseChatMessage(source);
        }

        @Override
        public BaseChatMessage[] newArray(int size) {
            return new BaseChatMessage[size];
        }
    };
}
