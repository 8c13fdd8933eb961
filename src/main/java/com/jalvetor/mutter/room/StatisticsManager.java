/*
 * Forwards analytics events, with or without a string parameter map, to MobclickAgent using the
 * context held in NanApplication.context. The shared instance is created by the first getInstance
 * call.
 */
package com.jalvetor.mutter.room;

import com.jalvetor.mutter.base.app.NanApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class StatisticsManager {
    private static StatisticsManager instance;

    public static StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    public void trackEvent(String eventId) {
        MobclickAgent.onEvent(NanApplication.context, eventId);
    }

    public void trackEventWithParams(String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(NanApplication.context, eventId, params);
    }
}
