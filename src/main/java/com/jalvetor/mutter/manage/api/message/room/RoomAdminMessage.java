/*
 * Reads a room owner's admin action (who acts, on whom, and the admin flag) from room message JSON
 * text, after the superclass constructor has received the same text.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房主操作消息
 */
public class RoomAdminMessage extends UserInfoParser {
    public int userId;
    public int toUserId;
    public boolean admin;

    public RoomAdminMessage(String data) {
        super(data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            // optBoolean also accepts the strings "true" and "false", and any other value yields
            // false.
            if (jsonObject.has("admin")) {
                admin = jsonObject.optBoolean("admin");
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());

        }
    }
}
