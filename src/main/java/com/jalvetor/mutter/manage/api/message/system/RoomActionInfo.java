/*
 * Parses a room action notice from JSON into a room id, room type and action id, logging any parse
 * failure.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomActionInfo {
    public int roomId;
    public int roomType;
    public String actionId;
    /**
     * Not read from the JSON; it stays false unless it is assigned after construction.
     */
    public boolean enabled=false;

    public RoomActionInfo(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("roomId")) {
                roomId = jsonObj.optInt("roomId");
            }
            if (jsonObj.has("roomType")) {
                roomType = jsonObj.optInt("roomType");
            }
            if (jsonObj.has("actionId")) {
                actionId = jsonObj.optString("actionId");
            }
        } catch (JSONException e) {
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }
}
