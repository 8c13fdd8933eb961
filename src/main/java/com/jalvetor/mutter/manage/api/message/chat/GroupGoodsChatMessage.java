/*
 * Holds a group chat message that shows a goods item, together with sender and target user
 * details. toJsonString starts from the base group message's JSON object and adds the goods fields
 * plus both user records, which JsonUtils encodes as JSON text. The String constructor parses text
 * of that shape back into fields and decodes the two user records with the same helper. Missing
 * keys leave fields at Java defaults, and malformed text is logged with the fields not yet reached
 * left unset.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.manage.api.bean.GroupChatNoticeUserInfoBean;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupGoodsChatMessage {
    public String message;
    public int messageType;
    public int messageItemType;
    public int messageState;
    public String riskTip;
    public int clanType;
    public int goodsId;
    public String goodsNum;
    public String goodsIoc;
    public String goodsName;
    public GroupChatNoticeUserInfoBean userInfo;
    public GroupChatNoticeUserInfoBean targetUserInfo;

    public GroupGoodsChatMessage() {

    }

    /**
     * messageItemType is written as the constant 3 whatever the field holds, so a round trip
     * through the String constructor yields 3. This method does not add message, messageType,
     * messageState or riskTip, so they appear in the output only if the base object already
     * contains them. Each user record is stored as a string value, not as a nested object. Returns
     * an empty string if a put fails.
     */
    public String toJsonString(BaseGroupChatMessage messageBase) {
        JSONObject jsonObject = messageBase.toJsonObject();
        try {
            jsonObject.put("messageItemType", 3);
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("goodsNum", goodsNum);
            jsonObject.put("goodsIoc", goodsIoc);
            jsonObject.put("goodsName", goodsName);
            jsonObject.put("clanType", clanType);
            jsonObject.put("userInfo", JsonUtils.toJson(userInfo));
            jsonObject.put("targetUserInfo", JsonUtils.toJson(targetUserInfo));
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads each key only when it is present, so a payload without goodsNum leaves it null, and
     * one without goodsId leaves it 0.
     */
    public GroupGoodsChatMessage(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("message")) {
                message = jsonObject.optString("message");
            }
            if (jsonObject.has("messageType")) {
                messageType = jsonObject.optInt("messageType");
            }
            if (jsonObject.has("messageItemType")) {
                messageItemType = jsonObject.optInt("messageItemType");
            }

            if (jsonObject.has("messageState")) {
                messageState = jsonObject.optInt("messageState");
            }
            if (jsonObject.has("riskTip")) {
                riskTip = jsonObject.optString("riskTip");
            }
            if (jsonObject.has("clanType")) {
                clanType = jsonObject.optInt("clanType");
            }
            // goodsId is read as an int while goodsNum stays a string, matching how toJsonString
            // writes them; a numeric string such as "goodsId":"8" is coerced to 8.
            if (jsonObject.has("goodsId")) {
                goodsId = jsonObject.optInt("goodsId");
            }
            if (jsonObject.has("goodsNum")) {
                goodsNum = jsonObject.optString("goodsNum");
            }
            if (jsonObject.has("goodsName")) {
                goodsName = jsonObject.optString("goodsName");
            }
            if (jsonObject.has("goodsIoc")) {
                goodsIoc = jsonObject.optString("goodsIoc");
            }
            // The user info arrives as a string-encoded JSON object; optString already undoes its
            // escaping, so the escapes inside its values stay. The null check never fails, because
            // optString returns a string.
            if (jsonObject.has("userInfo")) {
                String userInfoJson = jsonObject.optString("userInfo");
                if (userInfoJson != null) {
                    this.userInfo = JsonUtils.fromJson(userInfoJson, GroupChatNoticeUserInfoBean.class);
                }
            }
            if (jsonObject.has("targetUserInfo")) {
                String targetUserInfoJson = jsonObject.optString("targetUserInfo");
                if (targetUserInfoJson != null) {
                    this.targetUserInfo = JsonUtils.fromJson(targetUserInfoJson, GroupChatNoticeUserInfoBean.class);
                }
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());

        }
    }
}
