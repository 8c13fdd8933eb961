/*
 * Wraps a Room in chat message JSON. The room is stored under the key room as the output of
 * JsonUtils.toJson, and is read back with optString followed by JsonUtils.fromJson.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomChatMessage {
    public Room room;

    /**
     * json字符串转换
     */
    public String toJson(BaseChatMessage message) {
        JSONObject jsonObject = message.toJsonObject();
        try {
            jsonObject.put("room", JsonUtils.toJson(room));
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Without a room key, room stays null. A JSON error in the outer text is logged.
     */
    public RoomChatMessage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("room")) {
                room = JsonUtils.fromJson(jsonObject.optString("room"), Room.class);
            }
        } catch (JSONException e) {
            LogUtils.error("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    public RoomChatMessage() {
    }

}
