/*
 * Holds a risk warning payload and converts it to and from the JSON of a BaseChatMessage. Building
 * one with the no-argument constructor and calling toJson gives outgoing text, and the string
 * constructor reads incoming text.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 风险消息
 */
public class RiskTipChatMessage {
    /**
     * 风险内容
     */
    public String message;
    /**
     * 子消息类型
     */
    public int messageType;
    /**
     * 行为
     */
    public int messageItemType;
    /**
     * 消息状态
     */
    public int messageState;
    /**
     * 风险提示
     */
    public String riskTip;

    public RiskTipChatMessage() {
    }

    /**
     * json字符串转换
     */
    public String toJson(BaseChatMessage message) {
        // Writes only messageType, message and messageItemType on top of the base keys.
        // messageState and riskTip are read by the constructor but not written here, so they come
        // only from incoming JSON. A null message leaves its key out.
        JSONObject jsonObject = message.toJsonObject();
        try {
            jsonObject.put("messageType", messageType);
            jsonObject.put("message", this.message);
            jsonObject.put("messageItemType", messageItemType);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A JSON error is logged and leaves every field at 0 or null.
     */
    public RiskTipChatMessage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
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
            LogUtils.error("RongYun", "创建消息失败：" + e.getMessage());
        }
    }
}
