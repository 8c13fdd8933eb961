// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud, vendor aar, not served): the
// device id, made once per install (random) and kept in the app's preferences.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SmAntiFraud {
    private static String deviceId;

    public static synchronized String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        Context app = null;
        try {
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException ignored) {
            // no application: the id lasts for this process only
        }
        SharedPreferences prefs = app == null ? null : app.getSharedPreferences("smantifraud", Context.MODE_PRIVATE);
        String id = prefs == null ? null : prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            if (prefs != null) {
                prefs.edit().putString("device_id", id).apply();
            }
        }
        deviceId = id;
        return id;
    }
}
