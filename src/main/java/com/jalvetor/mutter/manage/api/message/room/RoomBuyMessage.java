/*
 * Parses a room purchase notice into standalone fields: room id and name, buyer and recipient
 * names and avatars, and two integer codes, type and buyType. It has no parent parser, and each
 * key is copied only when present, so absent ones stay 0 or null.
 */
package com.jalvetor.mutter.manage.api.message.room;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomBuyMessage {
    public RoomBuyMessage(String json) {
        try {
            // Only this parse can throw; the later opt reads fall back instead of throwing, so on
            // a JSONException every field keeps its default and the stack trace is printed.
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optInt("roomId");
            }
            if (jsonObject.has("roomName")) {
                roomName = jsonObject.optString("roomName");
            }
            if (jsonObject.has("userName")) {
                userName = jsonObject.optString("userName");
            }
            if (jsonObject.has("toUserName")) {
                toUserName = jsonObject.optString("toUserName");
            }
            if (jsonObject.has("type")) {
                type = jsonObject.optInt("type");
            }
            if (jsonObject.has("buyType")) {
                buyType = jsonObject.optInt("buyType");
            }
            if (jsonObject.has("userPic")) {
                userPic = jsonObject.optString("userPic");
            }
            if (jsonObject.has("toUserPic")) {
                toUserPic = jsonObject.optString("toUserPic");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 房间ID
     */
    public int roomId;
    /**
     * 房间名称
     */
    public String roomName;
    /**
     * 购买者名称
     */
    public String userName;
    /**
     * 被赠送者名称
     */
    public String toUserName;
    /**
     * 类型
     */
    public int type;
    /**
     * 购买类型
     */
    public int buyType;
    /**
     * 购买者头像
     */
    public String userPic;
    /**
     * 被赠送者头像
     */
    public String toUserPic;
}
