/*
 * Holds the payload of a contract gift message and maps it to and from JSON. toJson starts from
 * the base message's shared keys and adds the goods fields, and the string constructor reads the
 * same names back.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合约礼物消息内容
 */
public class ContractGoodsMessage {
    public int goodsId;
    public int goodsNum;
    public int goodsType;
    public int toUserId;
    public int userId;
    public String drawKey = "";
    public int contractGiftType =1;//合约礼物类型

    /**
     * json字符串转换
     */
    public String toJson(BaseChatMessage message) {
        // The contract type is written under the capitalised key ContractGiftType, which differs
        // from the field name, and the constructor reads that same key, so the two must change
        // together. userId here replaces the base message's userId key.
        JSONObject jsonObject = message.toJsonObject();
        try {
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("goodsNum", goodsNum);
            jsonObject.put("goodsType", goodsType);
            jsonObject.put("toUserId", toUserId);
            jsonObject.put("userId", userId);
            jsonObject.put("drawKey", drawKey);
            jsonObject.put("ContractGiftType", contractGiftType);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * When ContractGiftType is absent the field keeps its default of 1 rather than 0, and drawKey
     * stays an empty string. A parse error is logged and leaves all fields at their defaults.
     */
    public ContractGoodsMessage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("goodsId")) {
                goodsId = jsonObject.optInt("goodsId");
            }
            if (jsonObject.has("goodsNum")) {
                goodsNum = jsonObject.optInt("goodsNum");
            }
            if (jsonObject.has("goodsType")) {
                goodsType = jsonObject.optInt("goodsType");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("drawKey")) {
                drawKey = jsonObject.optString("drawKey");
            }
            if (jsonObject.has("ContractGiftType")) {
                contractGiftType = jsonObject.optInt("ContractGiftType");
            }
        } catch (JSONException e) {
            LogUtils.error("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    public ContractGoodsMessage() {
    }

}
