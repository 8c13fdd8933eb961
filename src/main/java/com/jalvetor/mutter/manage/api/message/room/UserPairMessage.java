/*
 * Extracts userId and toUserId of a user pairing from room message JSON text. Either id stays 0
 * when its key is missing or the text cannot be parsed, and a parse failure is logged.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户配对
 */
public class UserPairMessage {
    public int userId;
    public int toUserId;

    public UserPairMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());

        }
    }
}
