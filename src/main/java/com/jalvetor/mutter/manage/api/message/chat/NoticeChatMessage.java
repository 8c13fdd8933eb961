/*
 * Parses a notice payload from JSON: a type, text, handling time, image address and jump link. It
 * is read-only and has no toJson.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeChatMessage {
    /**
     * 消息类型
     */
    public int type;
    /**
     * 公告内容
     */
    public String contexts;

    /**
     * 处理时间
     */
    public long handleTime;

    /**
     * 消息图片
     */
    public String messageImgUrl;

    /**
     * 消息跳转链接
     */
    public String messageLink;

    /**
     * Each key is read only when present, so a notice without messageImgUrl or messageLink keeps
     * them null, and callers must check before loading or opening them. A JSON error is logged and
     * the object is still returned with defaults.
     */
    public NoticeChatMessage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("contexts")) {
                contexts = jsonObject.optString("contexts");
            }
            if (jsonObject.has("handleTime")) {
                handleTime = jsonObject.optLong("handleTime");
            }
            if (jsonObject.has("type")) {
                type = jsonObject.optInt("type");
            }
            if (jsonObject.has("messageImgUrl")) {
                messageImgUrl = jsonObject.optString("messageImgUrl");
            }
            if (jsonObject.has("messageLink")) {
                messageLink = jsonObject.optString("messageLink");
            }
        } catch (JSONException e) {
            LogUtils.error("RongYun", "创建消息失败：" + e.getMessage());
        }
    }
}
