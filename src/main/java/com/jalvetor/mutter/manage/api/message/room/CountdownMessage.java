/*
 * Reads a seat index and countDownTime from the JSON, each only if present, after UserInfoParser
 * has handled the same text. Invalid JSON is logged and both values stay 0.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抱麦倒计时消息
 */
public class CountdownMessage extends UserInfoParser {

    public CountdownMessage(String json) {
        super(json);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("index"))
                index = obj.optInt("index");

            // optLong keeps values beyond the int range.
            if (obj.has("countDownTime"))
                countDownTime = obj.optLong("countDownTime");
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * 麦位索引
     **/
    public int index;


    /**
     * 倒计时目标时间
     **/
    public long countDownTime;
}
