/*
 * Builds an integer-keyed map from the microphoneIndexFireMap object and reads crownMicIndex,
 * after UserInfoParser handles the same JSON. A JSONException is only printed, leaving the map
 * empty and the index 0.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MicFireMessage extends UserInfoParser {

    public MicFireMessage(String json) {
        super(json);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.optJSONObject("microphoneIndexFireMap") != null){
                JSONObject microphoneIndexFireMap = obj.optJSONObject("microphoneIndexFireMap");
                // Each key string becomes an Integer via Integer.valueOf. A non-decimal key throws
                // NumberFormatException, which the JSONException catch does not take, so it leaves
                // the constructor. Example: {"0":120,"3":45} gives {0=120, 3=45}.
                Iterator<String> iterator = microphoneIndexFireMap.keys();
                while (iterator.hasNext()){
                    String next = iterator.next();
                    this.microphoneIndexFireMap.put(Integer.valueOf(next),microphoneIndexFireMap.optInt(next));
                }
            }
            if (obj.has("crownMicIndex")) {
                crownMicIndex = obj.optInt("crownMicIndex");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 皇冠麦位索引
     **/
    public int crownMicIndex;
    /*
     * <麦序, 贡献数量>
     * */
    public Map<Integer, Integer> microphoneIndexFireMap = new HashMap<>();

}
