/*
 * Reads a seat action event from the room JSON after UserInfoParser parses it: sender and target
 * ids, the seat index, a state code and a type code, each copied only when its key exists. Missing
 * keys leave 0. Only the initial parse can throw, and that failure is logged.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MicActionMessage extends UserInfoParser {

    public MicActionMessage(String json) {
        super(json);
        try {
            JSONObject obj = new JSONObject(json);
            // optInt turns a present but non-numeric value into 0, the same result as a missing
            // key.
            if (obj.has("userId"))
                userId = obj.optInt("userId");
            if (obj.has("toUserId"))
                toUserId = obj.optInt("toUserId");
            if (obj.has("index"))
                index = obj.optInt("index");
            if (obj.has("state"))
                state = obj.optInt("state");
            if (obj.has("type"))
                type = obj.optInt("type");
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
    /**
     * 麦位序号
     */
    public int index;
    /**
     * 动作类别
     */
    public int state;
    /**
     * 闭麦类别
     */
    public int type;
}
