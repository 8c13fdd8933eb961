// Stand-in for MobTech MobPush (not served): reads the push payload that a notification's scheme intent carries.
package com.mob.pushsdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobPushUtils {
    /**
     * The payloads of a scheme-opened push: the "msg" extra or query parameter (a JSON object or
     * array); an empty array when the intent carries none.
     */
    public static JSONArray parseSchemePluginPushIntent(Intent intent) {
        JSONArray out = new JSONArray();
        if (intent == null) {
            return out;
        }
        String raw = null;
        Bundle extras = intent.getExtras();
        if (extras != null && extras.get("msg") != null) {
            raw = String.valueOf(extras.get("msg"));
        }
        Uri data = intent.getData();
        if (raw == null && data != null && data.isHierarchical()) {
            raw = data.getQueryParameter("msg");
        }
        if (raw == null) {
            return out;
        }
        try {
            String text = raw.trim();
            if (text.startsWith("[")) {
                return new JSONArray(text);
            }
            out.put(new JSONObject(text));
        } catch (JSONException ignored) {
            // not a push payload
        }
        return out;
    }
}
