/*
 * Reads a seat state change after UserInfoParser has parsed the same JSON: the user id, seat index
 * and microphoneState code, each only when present. Absent keys leave 0. A JSONException can only
 * come from the initial parse, is logged, and leaves all three at 0.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MicStateMessage extends UserInfoParser {

    public MicStateMessage(String json) {
        super(json);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("userId"))
                userId = obj.optInt("userId");
            if (obj.has("index"))
                index = obj.optInt("index");
            if (obj.has("microphoneState"))
                microphoneState = obj.optInt("microphoneState");
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());
        }
    }


    /**
     * 发送者id
     */
    public int userId;

    /**
     * 麦位序号
     */
    public int index;
    /**
     * 禁麦状态
     */
    public int microphoneState;
}
