/*
 * Parses a gift notice payload from JSON: the notice text, the handling time, and the gift id,
 * count and type. Nothing here writes it back.
 */
package com.jalvetor.mutter.manage.api.message.chat;

import com.jalvetor.mutter.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsNoticeChatMessage {
    /**
     * 公告内容
     */
    public String contexts;

    /**
     * 处理时间
     */
    public long handleTime;
    /**
     * 礼物id
     */
    public int goodsId;
    /**
     * 礼物数量
     */
    public int goodsNum;
    /**
     * 礼物类型
     */
    public int goodsType;

    /**
     * handleTime is read with optLong, so values beyond the int range survive. Absent keys leave
     * contexts null and the numbers at 0. Malformed JSON is logged rather than thrown, so callers
     * still get an object.
     */
    public GoodsNoticeChatMessage(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("contexts")) {
                contexts = jsonObject.optString("contexts");
            }
            if (jsonObject.has("handleTime")) {
                handleTime = jsonObject.optLong("handleTime");
            }
            if (jsonObject.has("goodsId")) {
                goodsId = jsonObject.optInt("goodsId");
            }
            if (jsonObject.has("goodsNum")) {
                goodsNum = jsonObject.optInt("goodsNum");
            }
            if (jsonObject.has("goodsType")) {
                goodsType = jsonObject.optInt("goodsType");
            }
        } catch (JSONException e) {
            LogUtils.error("RongYun", "创建消息失败：" + e.getMessage());
        }
    }
}
