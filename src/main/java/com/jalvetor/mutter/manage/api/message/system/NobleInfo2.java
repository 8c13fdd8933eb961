/*
 * Parses a noble-status notice from JSON into the noble name, type and room id, plus a UserInfo
 * built from the flat userName and userId keys.
 */
package com.jalvetor.mutter.manage.api.message.system;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class NobleInfo2 {

    public String nobleName;
    public int roomId;
    public int nobleType;
    public UserInfo user;


    public NobleInfo2(String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("nobleName")) {
                nobleName = jsonObj.optString("nobleName");
            }
            if (jsonObj.has("nobleType")) {
                nobleType = jsonObj.optInt("nobleType");
            }
            if (jsonObj.has("roomId")) {
                roomId = jsonObj.optInt("roomId");
            }
            // Created whenever the text parses as a JSON object, even if no user keys exist, so
            // user is non-null unless parsing failed at the start.
            user = new UserInfo();

            if (jsonObj.has("userName")) {
                String userName = jsonObj.optString("userName");
                user.setUserName(userName);
            }

            if (jsonObj.has("userId")) {
                int userId = jsonObj.optInt("userId");
                user.setUid(userId);
            }


        }  catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
