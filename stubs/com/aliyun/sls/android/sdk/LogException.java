// Stand-in for the Aliyun SLS log SDK (com.aliyun.sls.android.sdk, not served): a failed log request.
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {
    public LogException(String message, Throwable cause) {
        super(message, cause);
    }
}
