/*
 * Holds a batch gift event: sender, receiver ids, gift id and count, repeat counters, flags and
 * revenue totals parsed from JSON. It also offers lookups that match those ids against the
 * userList inherited from RoomUserListParser. The JSON constructor lets the parent parse first,
 * then reads each key only when present. Every read after the initial parse uses an opt method, so
 * a JSONException can only mean all fields keep their defaults. The no-argument constructor leaves
 * every field at its default, including a null toUserIds.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.RoomUserListParser;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量送礼物消息
 */
public class GiftBatchSendMessage extends RoomUserListParser {


    /**
     * 发送者id
     */
    public int userId;
    /**
     * 接收者id
     */
    public int[] toUserIds;
    /**
     * 礼物id
     */
    public int goodsId;

    /**
     * 礼物数量
     */
    public int goodsNum;


    /**
     * 多次发送，批量的索引
     */
    public int sendTimes = 1;

    /**
     * 多次发送索引的id
     */
    public long sendTimesId;

    /**
     * 是否送给全麦
     */
    public boolean all;

    /**
     * 贡献榜数量
     */
    public int goodsRevenueNum;

    /**
     * 礼物收益实时累计绵桃数量
     */
    public int goodsRevenueTotalNum;

    /**
     * 礼物累计绵桃数量
     */
    public int goodsTotalNum;

    /**
     * 是否匿名（隐藏）送礼
     */
    public boolean isHide;

    public GiftBatchSendMessage() {
    }

    /**
     * Returns the receivers found in userList, in toUserIds order. For each id only the first
     * matching user is taken, unmatched ids are skipped, and duplicate ids produce duplicate
     * entries. Example: toUserIds [5, 9, 5] with users 5 and 7 listed gives [user 5, user 5].
     * Requires toUserIds to be non-null, which holds only when the JSON carried a toUserIds array.
     */
    public List<UserInfo> getToUsers() {
        List<UserInfo> userInfoList = new ArrayList<>();
        for (int ids : toUserIds) {
            for (UserInfo all : userList) {
                if (all.getUid() == ids) {
                    userInfoList.add(all);
                    break;
                }
            }
        }
        return userInfoList;
    }

    /**
     * Scans userList in order and returns the first user whose uid equals userId, or null when
     * none matches.
     */
    public UserInfo getUser() {
        for (UserInfo all : userList) {
            if (all.getUid() == userId) {
                return all;
            }
        }
        return null;
    }


    public GiftBatchSendMessage(String json) {
        super(json);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("userId")) {
                userId = obj.optInt("userId");
            }
            if (obj.optJSONArray("toUserIds") != null) {

                // optJSONArray gives null when "toUserIds" is present but not an array, and
                // such a value is skipped so toUserIds keeps its default.
                JSONArray toUserIdArray = obj.optJSONArray("toUserIds");
                // Each element goes through optInt, so a non-numeric entry becomes 0 while the
                // array length is kept.
                toUserIds = new int[toUserIdArray.length()];
                for (int i = 0; i < toUserIdArray.length(); i++) {
                    toUserIds[i] = toUserIdArray.optInt(i);
                }
            }
            if (obj.has("goodsId")) {
                goodsId = obj.optInt("goodsId");
            }
            if (obj.has("goodsNum")) {
                goodsNum = obj.optInt("goodsNum");
            }
            // Overwrites the default of 1 set by the field initializer, which runs after
            // super(json) and before this body.
            if (obj.has("sendTimes")) {
                sendTimes = obj.optInt("sendTimes");
            }
            if (obj.has("sendTimesId")) {
                sendTimesId = obj.optLong("sendTimesId");
            }
            if (obj.has("all")) {
                all = obj.optBoolean("all");
            }
            if (obj.has("goodsRevenueNum")) {
                goodsRevenueNum = obj.optInt("goodsRevenueNum");
            }
            if (obj.has("goodsRevenueTotalNum")) {
                goodsRevenueTotalNum = obj.optInt("goodsRevenueTotalNum");
            }
            if (obj.has("goodsTotalNum")) {
                goodsTotalNum = obj.optInt("goodsTotalNum");
            }
            if (obj.has("isHide")) {
                isHide = obj.optBoolean("isHide");
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

}
