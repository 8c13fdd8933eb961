/*
 * Extracts only the title from a chat message's JSON text; if the key is missing or the text is
 * malformed, title stays null.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleChatMessage {
    public String title;

    public TitleChatMessage(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("title")) {
                title = jsonObject.optString("title");
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());

        }
    }
}
