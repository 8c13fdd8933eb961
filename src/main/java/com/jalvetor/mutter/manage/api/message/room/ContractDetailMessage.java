/*
 * Reads the two parties of a contract, their names, and the contract's score, level and type from
 * a room message's JSON text. Each field is set only when its key is present, so missing keys
 * leave ints at 0 and names null. Malformed text is logged and leaves all fields at their
 * defaults.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractDetailMessage {
    public int userId;
    public int toUserId;
    public int contractScore;
    public int contractLevel;
    public int contractType;
    public String userName;
    public String toUserName;
    /**
     * Not read from the payload; the constructor leaves it false.
     */
    public boolean flag;
    public ContractDetailMessage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt coerces numeric strings, so "contractLevel":"3" yields 3, while a non-numeric
            // value yields 0.
            if (jsonObject.has("contractLevel")) {
                contractLevel = jsonObject.optInt("contractLevel");
            }
            if (jsonObject.has("contractScore")) {
                contractScore = jsonObject.optInt("contractScore");
            }
            if (jsonObject.has("contractType")) {
                contractType = jsonObject.optInt("contractType");
            }
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("userName")) {
                userName = jsonObject.optString("userName");
            }
            if (jsonObject.has("toUserName")) {
                toUserName = jsonObject.optString("toUserName");
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());

        }
    }
}
