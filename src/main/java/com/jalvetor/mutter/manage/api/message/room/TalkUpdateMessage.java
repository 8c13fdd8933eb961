/*
 * Same fields and parsing as the talk notice message: talkId and talkName are copied when present
 * after the parent parses the JSON. A parse failure is logged and leaves 0 and null.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkUpdateMessage extends UserInfoParser {
    public TalkUpdateMessage(String json) {
        super(json);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("talkId")) {
                talkId = obj.optInt("talkId");
            }
            if (obj.has("talkName")) {
                talkName = obj.optString("talkName");
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    /*
     * 房间会话id*/
    public int talkId;

    /**
     * 房间会话名
     * */
    public String talkName;
}
