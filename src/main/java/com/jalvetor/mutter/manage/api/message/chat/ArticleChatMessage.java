/*
 * Carries an article-style chat card (title, picture link, target link and two type codes) to and
 * from JSON text. toJsonString merges these fields into the JSON object produced by the given base
 * message, and the String constructor reads the same five keys back while ignoring any base
 * fields.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleChatMessage {
    public String title;
    public String picUrl;
    public String linkUrl;
    public int messageType;
    public int messageItemType;
    public ArticleChatMessage() {

    }

    /**
     * Keys added here replace same-named keys from the base object. A null title, picUrl or
     * linkUrl removes that key instead of writing null, so parsing the result leaves that field
     * null. Returns an empty string if a put fails.
     */
    public String toJsonString(BaseChatMessage baseChatMessage) {
        JSONObject jsonObject = baseChatMessage.toJsonObject();
        try {
            // 添加自己定义的字段
            jsonObject.put("title", title);
            jsonObject.put("picUrl", picUrl);
            jsonObject.put("linkUrl", linkUrl);
            jsonObject.put("messageType", messageType);
            jsonObject.put("messageItemType", messageItemType);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Each field is assigned only when its key is present; malformed text is logged and leaves
     * every field at its default.
     */
    public ArticleChatMessage(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("title")) {
                title = jsonObject.optString("title");
            }
            if (jsonObject.has("picUrl")) {
                picUrl = jsonObject.optString("picUrl");
            }
            if (jsonObject.has("linkUrl")) {
                linkUrl = jsonObject.optString("linkUrl");
            }
            if (jsonObject.has("messageType")) {
                messageType = jsonObject.optInt("messageType");
            }
            if (jsonObject.has("messageItemType")) {
                messageItemType = jsonObject.optInt("messageItemType");
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());

        }
    }
}
