/*
 * Parses a noble purchase notice into standalone public fields: room id, noble type, name and
 * icon, buyer and recipient ids and names, and an expiry timestamp. It does not extend
 * UserInfoParser and reads each key only when present, so absent ones stay 0 or null.
 */
package com.jalvetor.mutter.manage.api.message.room;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买贵族通知
 */
public class NobleMessage {
    public NobleMessage(String json) {
        try {
            // Only this parse can throw; every later read uses an opt method that falls back
            // instead of throwing, so a failure leaves every field at its default and prints the
            // trace.
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optInt("roomId");
            }
            if (jsonObject.has("nobleType")) {
                nobleType = jsonObject.optInt("nobleType");
            }
            if (jsonObject.has("nobleName")) {
                nobleName = jsonObject.optString("nobleName");
            }
            if (jsonObject.has("nobleIcon")) {
                nobleIcon = jsonObject.optString("nobleIcon");
            }
            if (jsonObject.has("userId")) {
                userId = jsonObject.optInt("userId");
            }
            if (jsonObject.has("userName")) {
                userName = jsonObject.optString("userName");
            }
            if (jsonObject.has("toUserId")) {
                toUserId = jsonObject.optInt("toUserId");
            }
            if (jsonObject.has("toUserName")) {
                toUserName = jsonObject.optString("toUserName");
            }
            if (jsonObject.has("expireTimeStamp")) {
                // optLong keeps expiry values beyond the int range; 0 means the key was missing or
                // not numeric.
                expireTimeStamp = jsonObject.optLong("expireTimeStamp");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 房间id
     */
    public int roomId ;
    /**
     * 贵族类型
     */
    public int nobleType ;
    /**
     * 贵族名称
     */
    public String nobleName ;
    /**
     * 贵族图标
     */
    public String nobleIcon ;
    /**
     * 购买者id
     */
    public int userId ;
    /**
     * 购买者名称
     */
    public String userName ;
    /**
     * 被赠送者id
     */
    public int toUserId ;
    /**
     * 被赠送者名称
     */
    public String toUserName ;
    /**
     * 贵族失效时间
     */
    public long expireTimeStamp ;
}
