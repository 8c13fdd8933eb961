/*
 * Reads a contract request's type and two user ids from a room message's JSON text, plus the two
 * display names carried in a nested message_extern value.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractMessage {
    public int userId;
    public int toUserId;
    public String name;
    public String targetName;
    public int contractType;

    public ContractMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("contractType")) {
                contractType = jsonObject.optInt("contractType");
            }
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            // message_extern is parsed a second time because its value may be JSON text, and
            // optString also returns a nested object as text, so both forms work. If that inner
            // text is malformed, the catch leaves name and targetName null while the ids read
            // above keep their values.
            if (jsonObject.has("message_extern")) {
                JSONObject message_extern = new JSONObject(jsonObject.optString("message_extern"));
                if (message_extern.has("n")) {
                    name = message_extern.optString("n");
                }
                if (message_extern.has("tn")) {
                    targetName = message_extern.optString("tn");
                }

            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());

        }
    }
}
