/*
 * Holds a device type, a version string, a protocol number, four times counters and an int err
 * code. The accessor names keep the fields' snake_case spelling, such as getDevice_type.
 */
package com.jalvetor.mutter.manage.api.bean;

public class ShuMengBean {

    private int device_type;
    private String ver;
    private int protocol;
    /**
     * The four counters ending in _times are independent ints; nothing here sums them or checks
     * them against each other.
     */
    private int duplicate_times;
    private int normal_times;
    private int update_times;
    private int recall_times;
    /**
     * err is stored as given; this class attaches no meaning to zero or any other value.
     */
    private int err;

    public int getDevice_type() {
        return device_type;
    }

    public int getDuplicate_times() {
        return duplicate_times;
    }

    public int getErr() {
        return err;
    }

    public int getNormal_times() {
        return normal_times;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getRecall_times() {
        return recall_times;
    }

    public int getUpdate_times() {
        return update_times;
    }

    public String getVer() {
        return ver;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setDuplicate_times(int duplicate_times) {
        this.duplicate_times = duplicate_times;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setNormal_times(int normal_times) {
        this.normal_times = normal_times;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setRecall_times(int recall_times) {
        this.recall_times = recall_times;
    }

    public void setUpdate_times(int update_times) {
        this.update_times = update_times;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
