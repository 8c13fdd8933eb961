/*
 * Parses a contact-information hint from JSON into a message text and a contact string. Either
 * stays null when its key is missing or the text fails to parse, and a failure is only logged.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系方式提示
 */
public class MessageContactInfo {

    public String message;
    public String contact;

    public MessageContactInfo(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("message")) {
                message = jsonObj.optString("message");
            }
            if (jsonObj.has("contact")) {
                contact = jsonObj.optString("contact");
            }

        } catch (JSONException e) {
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }
}
