/*
 * Reads a user-on-user operation from room message JSON text: the actor, the target, an operation
 * type code and a time value. The superclass constructor receives the same text first, and
 * findToUser searches the inherited userList for the target.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.RoomUserListParser;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户操作
 */
public class UserOperateMessage extends RoomUserListParser {
    public long time;
    public int userId;
    public int toUserId;
    public int operateType;

    public UserOperateMessage(String data) {
        super(data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("operateType")) {
                operateType = jsonObject.optInt("operateType");
            }
            if (jsonObject.has("time")) {
                // Read as a long, so values beyond the int range are kept.
                time = jsonObject.optLong("time");
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());

        }
    }

    /**
     * Returns the first userList entry whose uid equals toUserId, or null when none matches.
     */
    public UserInfo findToUser() {
        for (UserInfo userInfo : userList) {
            if (userInfo.getUid() == toUserId) {
                return userInfo;
            }
        }
        return null;
    }
}
