/*
 * Parses a JSON string into two user ids. A missing key leaves its field at 0. Malformed JSON is
 * logged and leaves both ids at 0, so callers cannot tell a missing id from the id 0.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A contract action between two users (system command 50003): who acted, and on whom.
 */
public class RoomActionMessage {
    public int userId;
    public int toUserId;

    public RoomActionMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("userId")) {
                // optInt also yields 0 when the value cannot be read as a number.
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
