/*
 * Parses a contract notice from JSON. contractType, userId and toUserId come from the top level,
 * while name and targetName come from a nested object stored as text under message_extern.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractInfo {

    public int contractType;
    public String name;
    public int userId;
    public int toUserId;

    public String targetName;


    public ContractInfo(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("contractType")) {
                contractType = jsonObj.optInt("contractType");
            }
            if (jsonObj.has("userId")) {
                userId = jsonObj.optInt("userId");
            }
            if (jsonObj.has("toUserId")) {
                toUserId = jsonObj.optInt("toUserId");
            }

            // message_extern holds JSON text that is parsed a second time. If that text is
            // malformed, the exception skips name and targetName, but the top-level fields read
            // above keep their values.
            if (jsonObj.has("message_extern")) {
                String extend = jsonObj.optString("message_extern");
                JSONObject jsonExtend = new JSONObject(extend);
                if (jsonExtend.has("n")) {
                    name = jsonExtend.optString("n");
                }

                if (jsonExtend.has("tn")) {
                    targetName = jsonExtend.optString("tn");
                }
            }

        } catch (JSONException e) {
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }
}
