/*
 * Carries a room together with a user name and a type string in chat message JSON. It extends the
 * base message's keys on output and reads the same three keys on input.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.ui.room.bean.Room;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRoomChatMessage {
    /**
     * 房间信息
     */
    public Room room;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 消息类型
     */
    public String type;

    /**
     * json字符串转换
     */
    public String toJson(BaseChatMessage message) {
        // The room is nested under the key room as JsonUtils output. A null userName or type drops
        // that key, because Android's JSONObject.put removes null mappings.
        JSONObject jsonObject = message.toJsonObject();
        try {
            jsonObject.put("userName", userName);
            jsonObject.put("type", type);
            jsonObject.put("room", JsonUtils.toJson(room));
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Any of the three keys may be absent, which leaves that field null. type is kept as a string,
     * not an int.
     */
    public UserRoomChatMessage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("room")) {
                room = JsonUtils.fromJson(jsonObject.optString("room"), Room.class);
            }
            if (jsonObject.has("userName")) {
                userName = jsonObject.optString("userName");
            }
            if (jsonObject.has("type")) {
                type = jsonObject.optString("type");
            }
        } catch (JSONException e) {
            LogUtils.error("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    public UserRoomChatMessage() {
    }

}
