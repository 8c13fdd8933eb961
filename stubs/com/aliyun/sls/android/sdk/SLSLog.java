// Stand-in for the Aliyun SLS log SDK (com.aliyun.sls.android.sdk, not served): the SDK's own debug logging switch.
package com.aliyun.sls.android.sdk;

public class SLSLog {
    static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }
}
