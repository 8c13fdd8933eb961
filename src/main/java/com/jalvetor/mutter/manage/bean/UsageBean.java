/*
 * Records two user ids and a long apply time, with plain accessors and no checks.
 */
package com.jalvetor.mutter.manage.bean;

public class UsageBean {
    private int appliedUserId;
    /**
     * Stored as given; no unit or range is enforced by this class.
     */
    private long applyTime;
    private int applyUserId;

    public int getAppliedUserId() {
        return this.appliedUserId;
    }

    public long getApplyTime() {
        return this.applyTime;
    }

    public int getApplyUserId() {
        return this.applyUserId;
    }

    public void setAppliedUserId(int appliedUserId) {
        this.appliedUserId = appliedUserId;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setApplyUserId(int applyUserId) {
        this.applyUserId = applyUserId;
    }
}
