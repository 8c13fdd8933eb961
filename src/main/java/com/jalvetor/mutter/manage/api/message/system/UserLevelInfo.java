/*
 * Parses a user level update from JSON into the user id, name and avatar, the level, the total
 * score, and the score bounds of the current and next level.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 等级升级
 */
public class UserLevelInfo {
    public int score; //总分数
    public int messageCount;
    public int userId;
    public int userLevel;
    /**
     * Boxed so it stays null when the key is absent, unlike the int fields; for {"userLevel":3},
     * this field and nextLevelScore are null while score is 0.
     */
    public Integer currentLevelScore; //低限分数
    public Integer nextLevelScore; //升级分数
    public String userName;
    public String avatar;

    public UserLevelInfo(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("userId")) {
                userId = jsonObj.optInt("userId");
            }

            if (jsonObj.has("message")) {
                // The JSON key message is stored as a number in messageCount; a non-numeric value
                // gives 0.
                messageCount = jsonObj.optInt("message");
            }

            if (jsonObj.has("userLevel")) {
                userLevel = jsonObj.optInt("userLevel");
            }

            if (jsonObj.has("currentLevelScore")) {
                currentLevelScore= jsonObj.optInt("currentLevelScore");
            }

            if (jsonObj.has("nextLevelScore")) {
                nextLevelScore = jsonObj.optInt("nextLevelScore");
            }

            if (jsonObj.has("score")) {
                score = jsonObj.optInt("score");
            }

            if (jsonObj.has("userName")) {
                userName = jsonObj.optString("userName");
            }
            if (jsonObj.has("avatar")) {
                avatar = jsonObj.optString("avatar");
            }
        } catch (JSONException e) {
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

}
