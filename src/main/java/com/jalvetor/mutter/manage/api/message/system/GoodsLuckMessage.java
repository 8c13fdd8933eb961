/*
 * Parses a gift notice with luck codes from JSON. It reads the gift id, grade, count, type, worth,
 * name and picture, the luck and send type codes, a raw goods list string, and the sending user.
 * Every field uses the lenient opt getters, so a present numeric key with a non-numeric value
 * becomes 0 rather than failing. sequence is not part of the payload.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsLuckMessage {

    public int goodsId;//礼物id
    public int goodsGrade;
    public int goodsNum;//礼物的个数
    public int goodsType;

    public int sendGoodsType,sendMessageSecondType;
    public int goodsWorth;
    public int luckType, luckSecondType;
    public String goodsName;
    public String goodsPic;
    /**
     * Kept as raw text; it is not split into a list here.
     */
    public String goodsListStr;
    /**
     * Null when the JSON has no user key; otherwise a new UserInfo filled from whichever nested
     * keys exist.
     */
    public UserInfo user;//用户的信息


    /**
     * Not read from the JSON; it stays 0 until setSequence is called.
     */
    private int sequence;

    public GoodsLuckMessage(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("goodsId")) {
                goodsId = jsonObj.optInt("goodsId");
            }
            if (jsonObj.has("sendMessageSecondType")) {
                sendMessageSecondType = jsonObj.optInt("sendMessageSecondType");
            }
            if (jsonObj.has("goodsGrade")) {
                goodsGrade = jsonObj.optInt("goodsGrade");
            }

            if (jsonObj.has("goodsNum")) {
                goodsNum = jsonObj.optInt("goodsNum");
            }

            if (jsonObj.has("goodsType")) {
                goodsType = jsonObj.optInt("goodsType");
            }

            if (jsonObj.has("goodsName")) {
                goodsName = jsonObj.optString("goodsName");
            }
            if (jsonObj.has("goodsPic")) {
                goodsPic = jsonObj.optString("goodsPic");
            }

            if (jsonObj.has("luckType")) {
                luckType = jsonObj.optInt("luckType");
            }
            if (jsonObj.has("sendGoodsType")) {
                sendGoodsType = jsonObj.optInt("sendGoodsType");
            }
            if (jsonObj.has("goodsWorth")) {
                goodsWorth = jsonObj.optInt("goodsWorth");
            }
            if (jsonObj.has("luckSecondType")) {
                luckSecondType = jsonObj.optInt("luckSecondType");
            }

            if (jsonObj.has("goodsListStr")) {
                goodsListStr = jsonObj.optString("goodsListStr");
            }

            if (jsonObj.has("user")) {
                String s = jsonObj.optString("user");
                // If this text is not a JSON object, the exception fires before user is assigned,
                // so user stays null while every field above is already filled.
                JSONObject u = new JSONObject(s);
                user = new UserInfo();
                if (u.has("headPic")) {
                    // Wire keys map as follows: headPic to avatar, nickName to user name, userId
                    // to uid and surfing to nid.
                    user.setAvatar(u.optString("headPic"));
                }

                if (u.has("nickName")) {
                    user.setUserName(u.optString("nickName"));
                }

                if (u.has("userId")) {
                    user.setUid(u.optInt("userId"));
                }

                if (u.has("sex")) {
                    user.setSex(u.optInt("sex"));
                }

                if (u.has("surfing")) {
                    user.setNid(u.optInt("surfing"));
                }

            }

        } catch (JSONException e) {
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
