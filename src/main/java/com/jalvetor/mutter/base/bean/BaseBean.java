/*
 * Response envelope with code, timestamp, message and payload; code 0 counts as success.
 */
package com.jalvetor.mutter.base.bean;

public class BaseBean<T> {
    public int code;
    public long timestamp;
    public String retMsg;
    public T dataInfo;

    public boolean requestSuccess() {
        return code == 0;
    }


}
