/*
 * Parses a picture-review result from JSON into the user id, picture URL, message id, validation
 * state and picture index. Each numeric field stays 0 and picUrl stays null when its key is
 * absent, and a parse failure is only logged.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PicExamineInfo {
    public int userId;
    public String picUrl;
    public int messageId;
    public int validateState;
    public int picIndex;

    public PicExamineInfo(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("userId")) {
                userId = jsonObj.optInt("userId");
            }

            if (jsonObj.has("picUrl")) {
                picUrl = jsonObj.optString("picUrl");
            }

            if (jsonObj.has("messageId")) {
                messageId = jsonObj.optInt("messageId");
            }

            if (jsonObj.has("validateState")) {
                validateState = jsonObj.optInt("validateState");
            }

            if (jsonObj.has("picIndex")) {
                picIndex = jsonObj.optInt("picIndex");
            }

        } catch (JSONException e) {
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

}
