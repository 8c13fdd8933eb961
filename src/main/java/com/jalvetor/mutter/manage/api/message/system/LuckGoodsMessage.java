/*
 * Turns a JSON notice about a room's blind-box gifts into a room id, a room name and a map from
 * string keys to gift lists. The map is decoded by the shared JSON utility with a Gson type token,
 * so the generic element type survives.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 房间盲盒礼物变化消息
 */
public class LuckGoodsMessage {

    // room id
    public int roomId;
    // room name
    public String roomName;
    // 当前礼物状态
    public Map<String, List<BoxGiftBean>>  luckGoods;

    /**
     * Fields whose keys are absent stay 0 or null. In particular, luckGoods remains null rather
     * than becoming an empty map.
     */
    public LuckGoodsMessage(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("roomId")) {
                roomId = jsonObject.optInt("roomId");
            }
            if (jsonObject.has("roomName")) {
                roomName = jsonObject.optString("roomName");
            }
            if (jsonObject.has("luckGoods")) {
                // optString gives back the JSON text of the nested value. That text is parsed
                // again with a TypeToken, so the list elements become BoxGiftBean objects and not
                // generic maps.
                luckGoods = (Map) JsonUtils.fromJson(jsonObject.optString("luckGoods"),  new TypeToken<Map<String, List<BoxGiftBean>>>(){}.getType());
            }
        } catch (JSONException e) {
            // The failure is logged; the fields stay partly filled.
            String msg = "消息解析失败：" + e.getMessage();
            Log.e("LuckGoodsMessage", msg, e);
        }
    }

}
