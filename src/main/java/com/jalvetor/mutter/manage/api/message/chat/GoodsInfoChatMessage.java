/*
 * Parses a gift info payload from chat message JSON into public fields. It has no serializer, so
 * it is only built from incoming text.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInfoChatMessage {
    /**
     * 礼物id
     */
    public int goodsId;
    /**
     * 礼物名称
     */
    public String goodsName;
    /**
     * 礼物图片url
     */
    public String goodsPic;
    /**
     * 礼物数量
     */
    public int goodsNum;
    /**
     * 礼物类型
     */
    public int goodsType;
    /**
     * 用户id
     */
    public int userId;
    /**
     * 领取key
     */
    public String drawKey;

    /**
     * Each field is set only when its key exists, so an absent drawKey stays null here, unlike the
     * empty-string default in the coin and contract payloads. Numbers are read with optInt, so a
     * non-numeric goodsNum reads as 0. Malformed JSON is logged and leaves every field at its
     * default.
     */
    public GoodsInfoChatMessage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("drawKey")) {
                drawKey = jsonObject.optString("drawKey");
            }
            if (jsonObject.has("goodsName")) {
                goodsName = jsonObject.optString("goodsName");
            }
            if (jsonObject.has("goodsPic")) {
                goodsPic = jsonObject.optString("goodsPic");
            }
            if (jsonObject.has("goodsId")) {
                goodsId = jsonObject.optInt("goodsId");
            }
            if (jsonObject.has("goodsNum")) {
                goodsNum = jsonObject.optInt("goodsNum");
            }
            if (jsonObject.has("goodsType")) {
                goodsType = jsonObject.optInt("goodsType");
            }
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }

        } catch (JSONException e) {
            LogUtils.error("RongYun", "创建消息失败：" + e.getMessage());
        }
    }
}
