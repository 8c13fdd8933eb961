/*
 * Copies the three known entries of a raw payment result map into fields that the getters read,
 * and ignores every other key.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of an Alipay payment (PayTask.payV2): resultStatus ("9000" = paid), result and
 * memo.
 */
public class AliPayPerResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AliPayPerResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        // Keys are compared with TextUtils.equals, so a null key matches none of the three names.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
