/*
 * Reads one microphoneIndex integer after the parent parses the JSON. It stays 0 if the key is
 * missing or the text is invalid, and the exception is only printed.
 */
package com.jalvetor.mutter.manage.api.message.room;

import com.jalvetor.mutter.roommember.message.UserInfoParser;

import org.json.JSONException;
import org.json.JSONObject;

public class MicIndexMessage extends UserInfoParser {

    public MicIndexMessage(String json) {
        super(json);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.has("microphoneIndex"))
                microphoneIndex = obj.optInt("microphoneIndex");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /*
     * 麦序索引
     * */
    public int microphoneIndex;
}
