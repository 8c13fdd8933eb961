/*
 * Holds a plain text message for a group chat and converts it to and from JSON text. toJsonString
 * adds the text and two type codes to the base group message's JSON object. The String constructor
 * also reads messageState and riskTip, which toJsonString does not write.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupTextMessage {
    public String message;
    public int messageType;
    public int messageItemType;
    public int messageState;
    public String riskTip;
    public GroupTextMessage() {

    }

    /**
     * Keys added here overwrite same-named keys from the base object, and a null message removes
     * that key. Returns an empty string if a put fails.
     */
    public String toJsonString(BaseGroupChatMessage baseGroupChatMessage) {
        JSONObject jsonObject = baseGroupChatMessage.toJsonObject();
        try {
            // 添加自己定义的字段
            jsonObject.put("messageType", messageType);
            jsonObject.put("message", message);
            jsonObject.put("messageItemType", messageItemType);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Malformed text is logged and leaves every field at its default.
     */
    public GroupTextMessage(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("message")) {
                message = jsonObject.optString("message");
            }
            if (jsonObject.has("messageType")) {
                messageType = jsonObject.optInt("messageType");
            }
            if (jsonObject.has("messageItemType")) {
                messageItemType = jsonObject.optInt("messageItemType");
            }

            if (jsonObject.has("messageState")) {
                messageState = jsonObject.optInt("messageState");
            }
            if (jsonObject.has("riskTip")) {
                riskTip = jsonObject.optString("riskTip");
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());

        }
    }
}
