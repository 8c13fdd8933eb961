/*
 * Reads a ban notice from the room JSON after UserInfoParser has parsed it: the user id, banTime,
 * and the first and applyMic flags, each only when its key is present. Only the initial parse can
 * throw, so on a JSONException every field stays 0 or false and the error is logged.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BanMessage extends UserInfoParser {

    public BanMessage(String json) {
        super(json);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("userId"))
                userId = obj.optInt("userId");
            // optLong keeps values beyond the int range.
            if (obj.has("banTime"))
                banTime = obj.optLong("banTime");

            if (obj.has("first"))
                first = obj.optBoolean("first");
            if (obj.has("applyMic"))
                applyMic = obj.optBoolean("applyMic");

        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * 用户id
     **/
    public int userId;


    /**
     * 禁言时间
     **/
    public long banTime;

    /**
     * 是否首次禁言
     **/
    public boolean first;

    /**
     * 进房用户是否申请上麦（command 1，用户进房）
     **/
    public boolean applyMic;
}
