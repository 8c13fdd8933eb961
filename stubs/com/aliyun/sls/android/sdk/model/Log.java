// Stand-in for the Aliyun SLS log SDK (com.aliyun.sls.android.sdk, not served): one log entry of key-value fields.
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, Object> content = new LinkedHashMap<>();

    public void PutContent(String key, String value) {
        if (key != null && !key.isEmpty()) {
            content.put(key, value);
        }
    }

    public Map<String, Object> GetContent() {
        return content;
    }
}
