/*
 * Reads the acting userId from room message JSON text after the superclass constructor has
 * received the same text; a missing key or malformed text leaves userId at 0.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUserMessage extends UserInfoParser {
    public int userId;

    public RoomUserMessage(String data) {
        super(data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());

        }
    }
}
