/*
 * Holds a gift-sending event from a room message: the sender, the goods and its count, how many
 * times it was sent, per-recipient counts, and revenue totals. The superclass constructor receives
 * the same text first, and userList is inherited from it. getUserInfos joins the per-recipient map
 * from the users key against that list, while getUserInfo finds the sender. Missing keys leave
 * fields at their defaults, except sendTimes, which stays 1.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.RoomUserListParser;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsGiftMessage extends RoomUserListParser {

    public int userId;
    public int goodsId;
    public int goodsNum;
    public boolean all;
    /**
     * Starts at 1, so a payload without sendTimes counts as a single send.
     */
    public int sendTimes = 1;
    public long sendTimesId;
    /**
     * Maps recipient uid to gift count and is filled from the users key. It stays empty when that
     * key is missing or is not an object.
     */
    public Map<Integer, Integer> userCounts = new HashMap<>();
    /**
     * 收益数量
     */
    public int goodsRevenueNum;
    /**
     * 收益总数量
     */
    public int goodsRevenueTotalNum;
    /**
     * 当前礼物总数量
     */
    public int goodsTotalNum;
    public GoodsGiftMessage(String data) {
        super(data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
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
            // "users" maps uid strings to counts. For example {"12":3} stores 12→3. A non-numeric
            // key or value throws, and the remaining fields after it are skipped. An empty object
            // leaves the map empty.
            if (jsonObject.has("users")) {
                JSONObject jsonUsers = jsonObject.optJSONObject("users");
                for (int i = 0; jsonUsers != null && jsonUsers.names() != null && i < jsonUsers.names().length(); i++) {
                    String key = jsonUsers.names().getString(i);
                    int value = jsonUsers.getInt(key);
                    userCounts.put(Integer.valueOf(key), value);
                }
            }
            if (jsonObject.has("all")) {
                all = jsonObject.optBoolean("all");
            }
            if (jsonObject.has("goodsRevenueNum")) {
                goodsRevenueNum = jsonObject.optInt("goodsRevenueNum");
            }
            if (jsonObject.has("goodsRevenueTotalNum")) {
                goodsRevenueTotalNum = jsonObject.optInt("goodsRevenueTotalNum");
            }
            if (jsonObject.has("goodsTotalNum")) {
                goodsTotalNum = jsonObject.optInt("goodsTotalNum");
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    /**
     * Returns the count stored for uid, or 0 when that uid was not a recipient. For {"5":2},
     * getUserCount(5) is 2 and getUserCount(6) is 0.
     */
    public int getUserCount(int uid) {
        if (userCounts.containsKey(uid)) {
            return userCounts.get(uid);
        } else {
            return 0;
        }
    }

    /**
     * Builds a list holding, for each uid in userCounts, the first userList entry with that uid.
     * Uids absent from userList are skipped, so the list can be shorter than the map. The order
     * follows HashMap key iteration, which is unspecified and not the payload order.
     */
    public List<UserInfo> getUserInfos() {
        List<UserInfo> userInfoList = new ArrayList<>();

        Set<Integer> keySet = userCounts.keySet();

        for (Integer key : keySet) {
            int uid = key;
            for (UserInfo userInfo : userList) {
                if (userInfo.getUid() == uid) {
                    userInfoList.add(userInfo);
                    break;
                }
            }
        }
        return userInfoList;
    }

    /**
     * Scans userList linearly for the sender and returns null when no entry has a uid equal to
     * userId.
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
