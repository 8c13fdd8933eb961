/*
 * Parses a friend-request notice from JSON, after first passing the same text to UserInfoParser.
 * It adds the request state, request message, target user id, push flag and gift details.
 */
package com.jalvetor.mutter.manage.api.message.system;

import android.text.TextUtils;

import com.jalvetor.mutter.roommember.message.UserInfoParser;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendApplyMessage extends UserInfoParser {

    public short friendState;
    public String applyMessage;//申请发送的消息
    public int toUserId;//目标用户的id
    public boolean shouldPush;

    public int goodsId;
    public String goodsName;
    public String goodsIcon;
    public int goodsNum;
    public long sendTime;

    public FriendApplyMessage(String jsonStr) {
        super(jsonStr);
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("friendState")) {
                // The cast to short keeps only the low 16 bits, so 70000 becomes 4464.
                friendState = (short) jsonObj.optInt("friendState");
            }

            if (jsonObj.has("applyMessage")) {
                applyMessage = jsonObj.optString("applyMessage");
            }

            if (jsonObj.has("toUserId")) {
                toUserId = jsonObj.optInt("toUserId");
            }

            if (jsonObj.has("shouldPush")) {
                // Gives false when the value isn't a boolean, but a string "true" is coerced to
                // true.
                shouldPush = jsonObj.optBoolean("shouldPush",false);
            }

            // Falls back to message_extern.applyMessage only when the top-level value is missing
            // or empty, so a non-empty top-level value always wins.
            if (TextUtils.isEmpty(applyMessage)){
                if (jsonObj.has("message_extern")){
                    String extra = jsonObj.optString("message_extern");
                    // If this nested text is not valid JSON, the exception jumps to the catch and
                    // leaves goodsName, goodsIcon, goodsId and goodsNum at their defaults.
                    JSONObject extraObj = new JSONObject(extra);

                    if (extraObj.has("applyMessage")){
                        applyMessage = extraObj.optString("applyMessage");
                    }
                }
            }

            if (jsonObj.has("goodsName")) {
                goodsName = jsonObj.optString("goodsName");
            }

            if (jsonObj.has("goodsIcon")) {
                goodsIcon = jsonObj.optString("goodsIcon");
            }

            if (jsonObj.has("goodsId")) {
                goodsId = jsonObj.optInt("goodsId");
            }

            if (jsonObj.has("goodsNum")) {
                goodsNum = jsonObj.optInt("goodsNum");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
