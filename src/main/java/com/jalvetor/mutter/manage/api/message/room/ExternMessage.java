/*
 * Pulls the message_extern value out of a JSON message and keeps it as raw text without parsing it
 * further. It does not extend UserInfoParser, and on invalid JSON messageExtern stays null and the
 * error is logged.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扩展消息
 */
public class ExternMessage {

    public ExternMessage(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("message_extern"))
                messageExtern = obj.optString("message_extern");
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    public String messageExtern;
}
