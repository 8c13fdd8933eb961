/*
 * Parses a gift-sending notice from JSON. It reads the gift id, count and type, builds the sender
 * and receiver as UserInfo objects through parseUser, and reads an optional global type plus a
 * room id and type from JSON text nested under extend. All fields are read in order inside one try
 * block, so the first failure ends parsing and every field after it keeps its default.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户送礼消息
 */
public class GoodsGiftMessage {

    public int goodsId;//礼物id
    public int goodsNum;//礼物的个数
    public int goodsType;
    public int arrowGoods;
    public int globalType;//全服消息类型
    public UserInfo toUser;//目标用户的信息
    public UserInfo user;//用户的信息

    public int roomId, roomType;//可能存在的房间id

    public GoodsGiftMessage(String jsonStr) {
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

            if (jsonObj.has("toUser")) {
                String u = jsonObj.getString("toUser");
                // If parseUser rejects toUser, parsing ends here, leaving globalType, user,
                // roomId, roomType and arrowGoods at their defaults.
                toUser = parseUser(u);
            }

            if (jsonObj.has("globalType")) {
                globalType = jsonObj.optInt("globalType");
            }

            if (jsonObj.has("user")) {
                String u = jsonObj.getString("user");
                user = parseUser(u);
            }

            if (jsonObj.has("extend")) {
                String extend = jsonObj.optString("extend");
                if (extend != null) {
                    // extend is itself JSON text; if that text is invalid, parsing ends before
                    // arrowGoods is read.
                    JSONObject jsonExtend = new JSONObject(extend);
                    if (jsonExtend.has("room_id")) {
                        roomId = jsonExtend.optInt("room_id");
                    }
                    if (jsonExtend.has("room_type")) {
                        roomType = jsonExtend.optInt("room_type");
                    }
                }
            }

            if (jsonObj.has("arrowGoods")){
                arrowGoods = jsonObj.optInt("arrowGoods");
            }
        } catch (JSONException e) {
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * Maps the wire keys headPic, nickName, sex, surfing and userId onto UserInfo; absent keys
     * leave UserInfo's defaults. It uses the strict getters, so a present key with the wrong type,
     * e.g. "sex":"male", throws instead of defaulting, and the caller's catch then ends the whole
     * parse.
     */
    private UserInfo parseUser(String jsonStr) throws JSONException {
        UserInfo user = new UserInfo();
        JSONObject jsonObj = new JSONObject(jsonStr);
        if (jsonObj.has("headPic")) {
            user.setAvatar(jsonObj.getString("headPic"));
        }

        if (jsonObj.has("nickName")) {
            user.setUserName(jsonObj.getString("nickName"));
        }

        if (jsonObj.has("sex")) {
            user.setSex(jsonObj.getInt("sex"));
        }

        if (jsonObj.has("surfing")) {
            user.setNid(jsonObj.getInt("surfing"));
        }

        if (jsonObj.has("userId")) {
            user.setUid(jsonObj.getInt("userId"));
        }

        return user;
    }

}
