/*
 * Holds the payload of a coin gift chat message and converts it to and from the JSON a
 * BaseChatMessage carries. toJson layers the gift keys over the base message's shared keys, and
 * the string constructor reads the same keys back, so the key names on both sides must stay in
 * step.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinGiftChatMessage {
    public int coin;
    public long expireTime;
    public int state;
    public int toUserId;
    public int userId;
    /**
     * 领取key
     */
    public String drawKey = "";
    /**
     * 消息子类型，默认 -1
     */
    public int messageItemType01 = -1;

    /**
     * json字符串转换
     */
    public String toJson(BaseChatMessage message) {
        // userId is also a base key, so the put below replaces the base message's userId with this
        // object's value. On any JSONException the method returns an empty string rather than
        // partial JSON.
        JSONObject jsonObject = message.toJsonObject();
        try {
            jsonObject.put("state", state);
            jsonObject.put("expireTime", expireTime);
            jsonObject.put("coin", coin);
            jsonObject.put("toUserId", toUserId);
            jsonObject.put("userId", userId);
            jsonObject.put("drawKey", drawKey);
            jsonObject.put("messageItemType01", messageItemType01);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Absent keys keep their defaults: drawKey stays "" and messageItemType01 stays -1. Malformed
     * text is logged and leaves every field at its default.
     */
    public CoinGiftChatMessage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("state")) {
                state = jsonObject.optInt("state");
            }
            if (jsonObject.has("expireTime")) {
                expireTime = jsonObject.optLong("expireTime");
            }
            if (jsonObject.has("coin")) {
                coin = jsonObject.optInt("coin");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("drawKey")) {
                drawKey = jsonObject.optString("drawKey");
            }
            if (jsonObject.has("messageItemType01")) {
                messageItemType01 = jsonObject.optInt("messageItemType01");
            }
        } catch (JSONException e) {
            LogUtils.error("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    public CoinGiftChatMessage() {
    }

}
