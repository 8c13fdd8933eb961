// Stand-in for the Zego audio-room SDK (com.zego.*, vendor jar, not served): engine-wide settings.
package com.zego.zegoliveroom;

import java.util.HashMap;
import java.util.Map;

public class ZegoLiveRoom {
    private static final Map<String, String> CONFIG = new HashMap<>();

    /** Takes "key=value" settings. */
    public static void setConfig(String config) {
        if (config == null) {
            return;
        }
        int eq = config.indexOf('=');
        if (eq > 0) {
            CONFIG.put(config.substring(0, eq), config.substring(eq + 1));
        }
    }
}
