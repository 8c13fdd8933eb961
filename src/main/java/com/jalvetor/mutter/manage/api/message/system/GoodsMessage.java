/*
 * Parses a basic gift notice. The text is passed to UserInfoParser first, and then this
 * constructor reads the gift id, count and type. Each of these stays 0 when it is absent or not
 * numeric.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsMessage extends UserInfoParser {

    public int goodsId;//礼物id
    public int goodsNum;//礼物的个数
    public int goodsType;


    public GoodsMessage(String jsonStr) {
        super(jsonStr);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("goodsId")) {
                goodsId = jsonObj.optInt("goodsId");
            }

            if (jsonObj.has("goodsNum")) {
                goodsNum = jsonObj.optInt("goodsNum");
            }

            if (jsonObj.has("goodsType")) {
                goodsType = jsonObj.optInt("goodsType");
            }

        } catch (JSONException e) {
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

}
