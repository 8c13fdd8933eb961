/*
 * Holds the state of one mic seat: its id, names, picture, a state code, several int and long
 * values, and the user on it. isOnMic is its only method with logic; the rest read or write single
 * fields with no checks.
 */
package com.jalvetor.mutter.ui.room.bean;

import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class Mic {
    /**
     * Public and not touched by any method here, so callers read and write it directly; it starts
     * false.
     */
    public boolean isInitShowFire;

    private int micId;
    private String micName;
    /**
     * A new seat starts with state 2 rather than the int default of 0.
     */
    private int micState = 2;
    private String micPic;
    private int profits;
    private int countFireState;
    private long countDownTime;
    private String miccustomName;
    private int isCrown;
    /**
     * Null means no user is on the seat, which is how isOnMic treats it.
     */
    private UserInfo micUser;
    private long takeUpTime;
    private long localTime;

    public long getCountDownTime() {
        return countDownTime;
    }

    public int getCountFireState() {
        return countFireState;
    }

    public int getIsCrown() {
        return isCrown;
    }

    public long getLocalTime() {
        return localTime;
    }

    public int getMicId() {
        return micId;
    }

    public String getMicName() {
        return micName;
    }

    public String getMicPic() {
        return micPic;
    }

    public int getMicState() {
        return micState;
    }

    public UserInfo getMicUser() {
        return micUser;
    }

    public String getMiccustomName() {
        return miccustomName;
    }

    public int getProfits() {
        return profits;
    }

    public long getTakeUpTime() {
        return takeUpTime;
    }

    /**
     * Returns false when micUser is null, so an empty seat never matches any id; otherwise it
     * compares the occupant's uid, e.g. occupant uid 42 and userId 42 gives true.
     */
    public boolean isOnMic(int userId) {
        return micUser != null && micUser.getUid() == userId;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setCountFireState(int countFireState) {
        this.countFireState = countFireState;
    }

    public void setIsCrown(int crown) {
        isCrown = crown;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setMicId(int micId) {
        this.micId = micId;
    }

    public void setMicName(String micName) {
        this.micName = micName;
    }

    public void setMicPic(String micPic) {
        this.micPic = micPic;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public void setMicUser(UserInfo micUser) {
        this.micUser = micUser;
    }

    public void setMiccustomName(String miccustomName) {
        this.miccustomName = miccustomName;
    }

    public void setProfits(int profits) {
        this.profits = profits;
    }

    public void setTakeUpTime(long takeUpTime) {
        this.takeUpTime = takeUpTime;
    }
}
