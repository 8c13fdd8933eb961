/*
 * Parses a room seat listing: roomId and roomType, then a microphone object whose keys are seat
 * numbers and whose values carry pic and name. Each entry becomes a MicrophoneUser appended to
 * microphones. The parent parses the same JSON first. A JSONException is logged, and the ids and
 * entries set before it are kept.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MicListMessage extends UserInfoParser {

    public MicListMessage(String json) {
        super(json);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("roomId"))
                roomId = obj.optInt("roomId");
            if (obj.has("roomType"))
                roomType = obj.optInt("roomType");
            if (obj.has("microphone")) {
                // optString yields the JSON text whether microphone is embedded or string-encoded,
                // so it can be re-parsed into objMicrophone.
                String microphone = obj.optString("microphone");
                JSONObject objMicrophone = new JSONObject(microphone);
                Iterator<String> iterator = objMicrophone.keys();
                while (iterator.hasNext()) {
                    MicrophoneUser microphoneUser = new MicrophoneUser();
                    String key = iterator.next();
                    // parseInt throws NumberFormatException for a non-numeric key, which escapes
                    // the JSONException catch. List order follows key iteration, not seat number.
                    // Example: {"2":{"pic":"a","name":"b"}} adds index 2 with pic a and name b,
                    // and a missing pic or name stays null.
                    microphoneUser.index = Integer.parseInt(key);
                    JSONObject optJSONObject = objMicrophone.optJSONObject(key);
                    if (optJSONObject.has("pic")) {
                        microphoneUser.pic = optJSONObject.optString("pic");
                    }
                    if (optJSONObject.has("name")) {
                        microphoneUser.name = optJSONObject.optString("name");
                    }
                    microphones.add(microphoneUser);
                }
            }
        } catch (JSONException e) {
            LogUtils.logError("RongYun", "创建消息失败：" + e.getMessage());
        }
    }


    /**
     * 房间id
     */
    public int roomId;

    /**
     * 房间类别
     */
    public int roomType;

    /**
     * 麦序被占的用户列表
     */
    public List<MicrophoneUser> microphones = new ArrayList<>();

    public static class MicrophoneUser {
        /* 当前麦序号
         * */
        public int index;
        /* 在麦用户头像
         * */
        public String pic;

        public String name;
    }
}
