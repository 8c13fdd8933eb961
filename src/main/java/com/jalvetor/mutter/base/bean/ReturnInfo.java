/*
 * Builds BaseBean results; success keeps the default code 0, so error(0, msg) would also report
 * success, and neither sets timestamp.
 */
package com.jalvetor.mutter.base.bean;

public class ReturnInfo {
    public static <T> BaseBean<T> success(T data) {
        BaseBean<T> result = new BaseBean<>();
        result.dataInfo = data;
        return result;
    }

    public static <T> BaseBean<T> error(int errorCode, String msg) {
        BaseBean<T> result = new BaseBean<>();
        result.code = errorCode;
        result.retMsg = msg;
        return result;
    }

}
