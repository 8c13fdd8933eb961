/*
 * Parses a microphone-seat violation notice into a room id, room type and microphone index; parse
 * then shows a short toast built from the index.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMicViolationMessage extends BaseSystemMessage {
    private static final String KEY_ROOMID = "roomId";
    private static final String KEY_ROOMTYPE = "roomType";
    private static final String KEY_MIC_INDEX = "microphoneIndex";
    public int roomId;
    public int roomType;
    public int microphoneIndex;

    /**
     * Calls the no-arg base constructor implicitly, so the inherited jsonStr stays null and
     * commandId stays 0. When messageExtern is present, its text replaces the parsed object, so
     * the three fields are read only from that nested object and any top-level copies are ignored.
     */
    public SystemMicViolationMessage(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("messageExtern")){
                String data = jsonObj.getString("messageExtern");
                jsonObj = new JSONObject(data);
            }
            if (jsonObj.has(KEY_ROOMID)) {
                roomId = jsonObj.optInt(KEY_ROOMID);
            }
            if (jsonObj.has(KEY_ROOMTYPE)) {
                roomType = jsonObj.optInt(KEY_ROOMTYPE);
            }
            if (jsonObj.has(KEY_MIC_INDEX)) {
                microphoneIndex = jsonObj.optInt(KEY_MIC_INDEX);
            }
        } catch (JSONException e) {
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }

    public void parse() {
        if (microphoneIndex > 0) {
            // Adds one before display and keeps the new value in the field, so 2 shows as 3 and a
            // second call would show 4; a zero or negative index gets the text without a number.
            ++microphoneIndex;
            ToastHelper.showShort(microphoneIndex + "号麦位背景审核未通过");
        } else {
            ToastHelper.showShort("麦位背景审核未通过");
        }
    }

}
