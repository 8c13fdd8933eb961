package com.jalvetor.mutter.manage.bean;

/**
 * The user's "call fans" allowance: calls left today (current) of the daily total. Cached under
 * the prefs key CALL_FANS_CONFIG.
 */
public class CallFansBean {

    private int current;
    private int total;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
