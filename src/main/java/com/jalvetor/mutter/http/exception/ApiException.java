/*
 * Defines a RuntimeException that carries an integer code, plus an optional message, duration,
 * payload and detail. getMessage returns only errorMessage, so the two constructors without a
 * message leave it null. ApiObserver and BaseObserver treat code 0 as a success with no data, not
 * as a failure.
 */
package com.jalvetor.mutter.http.exception;

/**
 * 接口错误
 */
public class ApiException extends RuntimeException {

    private String errorMessage;
    private int code;
    private long duration;
    private Object payload;
    private String detail;

    public int getCode() {
        return code;
    }

    private static final long serialVersionUID = -5353528843278696989L;

    public ApiException(int code, long duration) {
        this.code = code;
        this.duration = duration;
    }

    public Object getPayload() {
        return payload;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }

    public ApiException(int code, String errorMessage) {
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public ApiException(int code, long duration, Object payload, String detail) {
        this.code = code;
        this.duration = duration;
        this.payload = payload;
        this.detail = detail;
    }

}
