/*
 * Pulls the content text out of a JSON string. When the key is absent, or the JSON cannot be
 * parsed (which is logged), content stays null, so readers must check for null before using it.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A system notice shown in a room (room command 201): its text.
 */
public class RoomSystemMessage {
    public String content;

    public RoomSystemMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("content")) {
                content = jsonObject.optString("content");
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());
        }
    }
}
