/*
 * Parses a JSON status notice into public fields for type, state, handling time, a refresh flag
 * and extra contents. The parent parser gets the same string first, then this constructor reads
 * its own keys.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.roommember.message.UserInfoParser;
import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 处理状态消息通知
 */
public class HandleStatusMessage extends UserInfoParser {
    // 类型
    public int type;
    // 处理状态
    public int state;
    // 处理时间
    public long handleTime;
    // 是否需要刷新UI
    public boolean refresh;
    // 额外内容
    public String contents;


    /**
     * Any key that is missing leaves its field at the Java default: 0, false or null.
     */
    public HandleStatusMessage(String json) {
        // The parent constructor must run first, so it parses the same raw JSON before the fields
        // below are read.
        super(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The has() checks mean an absent key leaves the field untouched. The opt getters then
            // convert the value as best they can, for example turning "3" into 3.
            if (jsonObject.has("type")) {
                type = jsonObject.optInt("type");
            }
            if (jsonObject.has("state")) {
                state = jsonObject.optInt("state");
            }
            if (jsonObject.has("handleTime")) {
                handleTime = jsonObject.optLong("handleTime");
            }
            if (jsonObject.has("refresh")) {
                refresh = jsonObject.optBoolean("refresh");
            }
            if (jsonObject.has("contents")) {
                contents = jsonObject.optString("contents");
            }
        } catch (JSONException e) {
            // If the JSON is malformed, the error is only logged. Fields set before the failure
            // keep their values and the object is still built.
            LogUtils.log("RongYun", "创建消息失败：" + e.getMessage());
        }
    }
}
