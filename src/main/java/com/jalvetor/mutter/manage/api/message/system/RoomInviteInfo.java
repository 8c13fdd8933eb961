/*
 * Parses a room invitation from JSON into the inviter's id, avatar and name, the room id and name,
 * and a joinRoom flag. Null or empty input is skipped and leaves every field at its default.
 */
package com.jalvetor.mutter.manage.api.message.system;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomInviteInfo {
    public int userId;
    public String avatar;
    public String userName;
    public int roomId;
    public String roomName;
    public boolean joinRoom;

    public RoomInviteInfo(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObj = new JSONObject(jsonStr);
                if (jsonObj.has("userId")) {
                    userId = jsonObj.optInt("userId");
                }
                if (jsonObj.has("avatar")) {
                    avatar = jsonObj.optString("avatar");
                }
                if (jsonObj.has("userName")) {
                    userName = jsonObj.optString("userName");
                }
                if (jsonObj.has("roomId")) {
                    roomId = jsonObj.optInt("roomId");
                }
                if (jsonObj.has("roomName")) {
                    roomName = jsonObj.optString("roomName");
                }

                if (jsonObj.has("joinRoom")) {
                    // optBoolean gives false when the value is missing or not a boolean, and it
                    // accepts the string "true".
                    joinRoom = jsonObj.optBoolean("joinRoom");
                }
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }
}
