/*
 * Reads the two user ids of a pairing event from room message JSON text. Each id is set only when
 * its key is present, and malformed text is logged with both ids left at 0.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户配对
 */
public class UserPairEventMessage {
    public int userId;
    public int toUserId;

    public UserPairEventMessage(String data) {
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
