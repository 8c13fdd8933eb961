/*
 * Describes a user as seen in a room: uid, follow state, a ban value, a mic seat index, a cached
 * user summary and relation entries. Equality and hashing use only uid. toUserInfo assembles a
 * UserInfo from these parts.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import androidx.annotation.NonNull;

import com.jalvetor.mutter.manage.api.bean.CacheUserAgreeBean;
import com.jalvetor.mutter.manage.api.bean.CacheUserSimpleBean;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoSfBean {
    private int followState;
    private CacheUserSimpleBean user;
    private long banIMTimes;
    private int uid;
    private int mikeIndex;// 麦位

    private List<CacheUserAgreeBean> userRelationList;

    /**
     * Two beans are equal when their hash codes match, which here means the same uid whatever the
     * other fields hold.
     */
    @Override
    public boolean equals(@NonNull Object obj) {
        if (!(obj instanceof UserInfoSfBean)) {
            return false;
        }
        return this.hashCode() == obj.hashCode();
    }

    public long getBanIMTimes() {
        return banIMTimes;
    }

    public int getFollowState() {
        return followState;
    }

    public int getMikeIndex() {
        return mikeIndex;
    }

    public int getUid() {
        return uid;
    }

    public CacheUserSimpleBean getUser() {
        return user;
    }

    /**
     * Returns uid itself, keeping hashCode consistent with equals; for example, uid 1024 hashes to
     * 1024.
     */
    @Override
    public int hashCode() {
        return uid;
    }

    public void setBanIMTimes(long banIMTimes) {
        this.banIMTimes = banIMTimes;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public void setMikeIndex(int mikeIndex) {
        this.mikeIndex = mikeIndex;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser(CacheUserSimpleBean user) {
        this.user = user;
    }

    public UserInfo toUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(uid);
        // When user is non-null, the UserInfo built above, with its uid, is replaced by
        // user.toUserInfo(). The relation list and follow state below are then applied to
        // whichever object remains.
        if (null != user) {
            userInfo = user.toUserInfo();
        }
        if (userRelationList != null) {
            // Copies into a new ArrayList so that adding or removing entries on either list leaves
            // the other unchanged.
            userInfo.setContactInfoList(new ArrayList<>(userRelationList));
        }
        userInfo.setFollowStatus(followState);
        return userInfo;
    }
}
