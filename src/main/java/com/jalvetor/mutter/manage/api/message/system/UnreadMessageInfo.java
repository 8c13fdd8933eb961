/*
 * Parses an unread-message summary from JSON into a message type, message text and unread count.
 * The count uses optLong, so values beyond the int range are kept. Absent keys leave 0 or null.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreadMessageInfo {

    public int messageType;
    public String message;
    public long unReadCount;

    public UnreadMessageInfo(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("messageType")) {
                messageType = jsonObj.optInt("messageType");
            }
            if (jsonObj.has("unReadCount")) {
                unReadCount = jsonObj.optLong("unReadCount");
            }

            if (jsonObj.has("message")) {
                message = jsonObj.optString("message");
            }
        } catch (JSONException e) {
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

}
