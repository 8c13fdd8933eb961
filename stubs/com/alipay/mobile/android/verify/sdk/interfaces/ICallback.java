// Stand-in for the Alipay identity-verification SDK (vendor aar, not served): the verification result.
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> response);
}
