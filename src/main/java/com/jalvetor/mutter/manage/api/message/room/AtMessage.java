/*
 * Parses a room chat message JSON into sender, receiver, type and text, then reads the nested
 * message_extern payload. From that payload it takes the list of mentioned users, an
 * extraType/extraName/extraIcon triple from its "c" object, and radioGuardBadgeType.
 * UserInfoParser receives the same JSON first, and this constructor then builds its own JSONObject
 * from it. Absent keys leave fields at their defaults. A JSONException at any step is logged and
 * ends parsing, but whatever was set before it is kept.
 */
package com.jalvetor.mutter.manage.api.message.room;

import android.text.TextUtils;

import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.ui.room.bean.AtUser;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtMessage extends UserInfoParser {

    public AtMessage(String json) {
        super(json);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("userId"))
                userId = obj.optInt("userId");
            if (obj.has("toUserId"))
                toUserId = obj.optInt("toUserId");
            if (obj.has("messageType"))
                messageType = obj.optInt("messageType");
            if (obj.has("message"))
                message = obj.optString("message");

            if (obj.has("message_extern")) {
                // optString returns the value's JSON text whether message_extern arrives as a
                // string or as an embedded object, so the re-parse below handles both forms.
                String optString = obj.optString("message_extern");
                // An empty string skips every extern field here, rather than reaching new
                // JSONObject(""), which would throw and be logged.
                if (!TextUtils.isEmpty(optString)) {
                    JSONObject externObj = new JSONObject(optString);
                    if (externObj.has("atUsers")){
                        String atUsers = externObj.optString("atUsers");
                        if (!TextUtils.isEmpty(atUsers)) {
                            JSONArray atUsersObj = new JSONArray(atUsers);

                            // Each array element becomes one AtUser, appended in array order. The
                            // atUsers list already exists because field initializers run once
                            // super(json) returns and before this body.
                            for (int i = 0; i < atUsersObj.length(); i++) {
                                AtUser atUser = new AtUser();
                                // getJSONObject and getInt throw for a non-object element or a
                                // non-numeric position, len or userId. The catch then ends
                                // parsing, so later mentions and the "c" and badge fields stay
                                // unset. Example: [{"position":0,"len":5,"userId":7}] yields one
                                // AtUser with position 0, length 5 and userId 7.
                                JSONObject o = atUsersObj.getJSONObject(i);
                                if (o.has("position")) {
                                    atUser.position = o.getInt("position");
                                }
                                if (o.has("len")) {
                                    atUser.length = o.getInt("len");
                                }
                                if (o.has("userId")) {
                                    atUser.userId = o.getInt("userId");
                                }
                                if (o.has("userName")) {
                                    atUser.userName = o.optString("userName");
                                }
                                this.atUsers.add(atUser);
                            }
                        }
                    }
                    // The "c" value is re-parsed the same way as atUsers: its text is read as an
                    // object whose t, n and h keys fill extraType, extraName and extraIcon.
                    if (externObj.has("c")){
                        String atUsers = externObj.optString("c");
                        if (!TextUtils.isEmpty(atUsers)) {
                            JSONObject atUsersObj = new JSONObject(atUsers);
                            if (atUsersObj.has("t")) {
                                extraType = atUsersObj.optInt("t");
                            }
                            if (atUsersObj.has("n")) {
                                extraName = atUsersObj.optString("n");
                            }
                            if (atUsersObj.has("h")) {
                                extraIcon = atUsersObj.optString("h");
                            }
                        }
                    }
                    if (externObj.has("radioGuardBadgeType")){
                        radioGuardBadgeType = externObj.optInt("radioGuardBadgeType");
                    }
                }
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * 发送者id
     */
    public int userId;

    /**
     * 接收者id
     */
    public int toUserId;

    /*
     * 消息类型
     * */
    public int messageType;
    /*
     * 消息内容
     * */
    public String message;

    /**
     * 被at用户列表
     */
    public List<AtUser> atUsers = new ArrayList<>();

    /**
     * Set only from the "c" object inside message_extern; stays 0 or null when that object is
     * absent.
     */
    public int extraType;
    public String extraName;
    public String extraIcon;

    /**
     * Read from the top level of message_extern; stays 0 when the key is absent or when an earlier
     * step threw.
     */
    public int radioGuardBadgeType;
}
