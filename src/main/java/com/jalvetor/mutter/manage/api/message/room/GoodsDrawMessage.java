/*
 * Holds a gift draw result from a room message: who drew, for whom, which goods and how many, plus
 * the draw identifiers. The superclass constructor receives the same text first, and userList is
 * inherited from it. The two getters search that list by uid for the sender and the recipient.
 * Each field is read only when present, and malformed text is logged and leaves fields at their
 * defaults.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.RoomUserListParser;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物抽奖结果
 */
public class GoodsDrawMessage extends RoomUserListParser {
    public String drawKey;
    public int userId;
    public int toUserId;
    public int goodsId;
    public int goodsNum;
    public int sendTimes;
    /**
     * Read with optLong, so ids beyond the int range are kept.
     */
    public long sendTimesId;

    public GoodsDrawMessage(String data) {
        super(data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("goodsId")) {
                goodsId = jsonObject.optInt("goodsId");
            }
            if (jsonObject.has("goodsNum")) {
                goodsNum = jsonObject.optInt("goodsNum");
            }
            if (jsonObject.has("sendTimes")) {
                sendTimes = jsonObject.optInt("sendTimes");
            }
            if (jsonObject.has("sendTimesId")) {
                sendTimesId = jsonObject.optLong("sendTimesId");
            }
            if (jsonObject.has("drawKey")) {
                drawKey = jsonObject.optString("drawKey");
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * Scans userList linearly and returns the first entry whose uid equals toUserId, or null when
     * none matches.
     */
    public UserInfo getToUserInfo() {
        for (UserInfo userInfo : userList) {
            if (userInfo.getUid() == toUserId) {
                return userInfo;
            }
        }
        return null;
    }

    /**
     * Does the same scan for the sender, matching userId.
     */
    public UserInfo getUserInfo() {
        for (UserInfo userInfo : userList) {
            if (userInfo.getUid() == userId) {
                return userInfo;
            }
        }
        return null;
    }
}
