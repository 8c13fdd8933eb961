/*
 * Carries one contexts string, read after the parent has parsed the same JSON. It stays null when
 * the key is missing or the text is not valid JSON, and the failure is logged.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContextMessage extends UserInfoParser {

    public ContextMessage(String json) {
        super(json);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("contexts"))
                contexts = obj.optString("contexts");
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    public String contexts;
}
