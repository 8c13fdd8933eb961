// Stand-in for the Aliyun SLS log SDK (com.aliyun.sls.android.sdk, not served): log entries with their topic and source.
package com.aliyun.sls.android.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogGroup {
    private final String topic;
    private final String source;
    private final List<Log> logs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }

    public String LogGroupToJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("__topic__", topic);
            json.put("__source__", source);
            JSONArray array = new JSONArray();
            for (Log log : logs) {
                JSONObject entry = new JSONObject();
                for (Map.Entry<String, Object> e : log.GetContent().entrySet()) {
                    entry.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
                }
                array.put(entry);
            }
            json.put("__logs__", array);
        } catch (JSONException ignored) {
            // keys are never null
        }
        return json.toString();
    }
}
