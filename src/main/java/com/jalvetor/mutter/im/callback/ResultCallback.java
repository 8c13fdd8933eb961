/*
 * A callback that receives either a result of type T or a RongIMClient error code.
 */
package com.jalvetor.mutter.im.callback;

import io.rong.imlib.RongIMClient;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError(RongIMClient.ErrorCode errorCode);
}
