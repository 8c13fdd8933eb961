/*
 * Reads nobelHot, nobelName and userName from a JSON string, with keys spelled as the fields are.
 * Unlike the room messages it has no parent parser. On invalid JSON the exception is printed and
 * the fields remain 0 and null.
 */
package com.jalvetor.mutter.manage.api.message.room;

import org.json.JSONException;
import org.json.JSONObject;

public class NobleHotInfo {
    public NobleHotInfo(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("nobelHot")) {
                nobelHot = jsonObject.optInt("nobelHot");
            }
            if (jsonObject.has("nobelName")) {
                nobelName = jsonObject.optString("nobelName");
            }

            if(jsonObject.has("userName")) {
                userName = jsonObject.optString("userName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String userName;
    public String nobelName ;
    public int nobelHot;
}
