/*
 * Per-seat microphone state as received, which toMicInfo converts into the app's Mic model. The
 * fields are filled through setters, and toMicInfo then copies them, with mikeIndex becoming micId
 * and fireCount becoming profits. It builds a seat user only when uid is non-zero. medalLevel,
 * birthday and initTime are not carried into Mic.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import com.jalvetor.mutter.manage.api.bean.CacheUserSimpleBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Mic;

public class MikeInfoListSfBean {

    private long countDownTime;
    private long joinTime;
    private int uid;
    private int isCrown;
    private int fireCount;
    private int mikeIndex;
    private long initTime;
    private int mikeStatus;
    private CacheUserSimpleBean user;
    private int medalLevel;
    /**
     * birthday is held as a long and only passes through its accessors.
     */
    private long birthday;

    public long getCountDownTime() {
        return countDownTime;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public int getUid() {
        return uid;
    }

    public int getIsCrown() {
        return isCrown;
    }

    public int getFireCount() {
        return fireCount;
    }

    public int getMikeIndex() {
        return mikeIndex;
    }

    public long getInitTime() {
        return initTime;
    }

    public int getMikeStatus() {
        return mikeStatus;
    }

    public CacheUserSimpleBean getUser() {
        return user;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setIsCrown(int isCrown) {
        this.isCrown = isCrown;
    }

    public void setFireCount(int fireCount) {
        this.fireCount = fireCount;
    }

    public void setMikeIndex(int mikeIndex) {
        this.mikeIndex = mikeIndex;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public void setMikeStatus(int mikeStatus) {
        this.mikeStatus = mikeStatus;
    }

    public void setUser(CacheUserSimpleBean user) {
        this.user = user;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * Builds a new Mic on each call, so changes to the returned Mic do not flow back into this
     * bean.
     */
    public Mic toMicInfo() {
        Mic mic = new Mic();
        mic.setMicId(mikeIndex);
        mic.setMicState(mikeStatus);
        mic.setProfits(fireCount);
        mic.setCountDownTime(countDownTime);
        mic.setIsCrown(isCrown);
        // A positive countdown becomes a local end time. For example, with countDownTime 30000 and
        // the clock at 1000000, localTime is 1030000. A countdown of zero or below leaves
        // localTime unset.
        if (countDownTime > 0) {
            mic.setLocalTime(System.currentTimeMillis() + countDownTime);
        }
        mic.setTakeUpTime(joinTime);
        if (uid != 0) {
            // This fallback user is built whenever uid is non-zero, even when it goes unused.
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(uid);
            // Uses the full cached user when one is present. If user is null, it falls back to a
            // UserInfo holding only the uid, so uid 42 gives a bare user with uid 42.
            mic.setMicUser(user != null ? user.toUserInfo() : userInfo);
        }
        return mic;
    }
}
