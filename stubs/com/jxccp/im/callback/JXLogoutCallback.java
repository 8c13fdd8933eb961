// Stand-in for the JX customer-service SDK (com.jxccp.*, vendor aar, not served): result of a logout.
package com.jxccp.im.callback;

public interface JXLogoutCallback {
    void onSuccess();

    void onError(int code, String message);
}
