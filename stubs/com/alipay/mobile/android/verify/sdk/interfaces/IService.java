// Stand-in for the Alipay identity-verification SDK (vendor aar, not served): the verification service.
package com.alipay.mobile.android.verify.sdk.interfaces;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface IService {
    String getBizCode(Context context);

    void startService(Activity activity, Map<String, String> params, ICallback callback);
}
