/*
 * Collects room attributes from the attr object into a string map, reads a refreshBlackList flag,
 * and keeps only the first entry of tagIds as tagId. The parent parses the same JSON first. A
 * JSONException is printed, and values read before it stay set.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomAttrMessage extends UserInfoParser {
    public RoomAttrMessage(String json) {
        super(json);
        try {
            JSONObject bodyObj = new JSONObject(json);
            if (bodyObj.has("attr")) {
                JSONObject attrObj = bodyObj.optJSONObject("attr");
                Iterator<String> iterator = attrObj.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    // optString stores every value as text, so the number 5 becomes "5" and a
                    // nested object becomes its JSON text.
                    attributes.put(next, attrObj.optString(next));
                }
            }
            if (bodyObj.has("refreshBlackList")) {
                // getBoolean throws for anything other than a boolean or the string true/false,
                // which skips tagIds.
                refreshBlackList = bodyObj.getBoolean("refreshBlackList");
            }

            if (bodyObj.has("tagIds")) {
                // tagIds [12, 30] gives tagId "12"; an empty array leaves tagId null.
                if (bodyObj.getJSONArray("tagIds").length() > 0) {
                    tagId = bodyObj.getJSONArray("tagIds").optString(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* 房间属性列表
     * */
    public Map<String, String> attributes = new HashMap<>();

    public boolean refreshBlackList;

    public String tagId;
}
