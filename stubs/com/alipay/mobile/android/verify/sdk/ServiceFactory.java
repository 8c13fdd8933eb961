// Stand-in for the Alipay identity-verification SDK (vendor aar, not served): identity
// verification goes through Alipay, which is not available here, so every verification answers
// resultStatus 4000 (not verified).
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
    public static IService build() {
        return new IService() {
            @Override
            public String getBizCode(Context context) {
                return "FACE";
            }

            @Override
            public void startService(Activity activity, JSONObject params, ICallback callback) {
                if (callback == null) {
                    return;
                }
                Map<String, String> response = new HashMap<>();
                response.put("resultStatus", "4000");
                response.put("memo", "Alipay identity verification is not available");
                callback.onResponse(response);
            }
        };
    }
}
