// Stand-in for the Aliyun SLS log SDK (com.aliyun.sls.android.sdk, not served): client settings (kept; nothing goes over the network here).
package com.aliyun.sls.android.sdk;

/**
 * Only stores settings; this stub's LOGClient ignores them, whereas the SDK client applies them to
 * requests.
 */
public class ClientConfiguration {
    public enum NetworkPolicy {
        WWAN_OR_WIFI, WIFI_ONLY
    }

    private int connectionTimeout = 15000;
    private int socketTimeout = 15000;
    private int maxConcurrentRequest = 5;
    private int maxErrorRetry = 2;
    private boolean cachable;
    private NetworkPolicy connectType = NetworkPolicy.WWAN_OR_WIFI;

    public void setConnectionTimeout(int ms) {
        connectionTimeout = ms;
    }

    public void setSocketTimeout(int ms) {
        socketTimeout = ms;
    }

    public void setMaxConcurrentRequest(int n) {
        maxConcurrentRequest = n;
    }

    public void setMaxErrorRetry(int n) {
        maxErrorRetry = n;
    }

    public void setCachable(Boolean cachable) {
        this.cachable = cachable != null && cachable;
    }

    public void setConnectType(NetworkPolicy policy) {
        connectType = policy;
    }
}
