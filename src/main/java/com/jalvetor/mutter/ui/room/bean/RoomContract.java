/*
 * Holds one contract record between two users (its type, level and score plus the userInfo and
 * toUser ends) and resolves the type to an AgreementInfo through the shared AgreementManager
 * instance.
 */
package com.jalvetor.mutter.ui.room.bean;

import com.jalvetor.mutter.room.AgreementManager;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

public class RoomContract {

    private int contractScore;
    private int contractType;
    private int contractLevel;
    private UserInfo userInfo;
    private UserInfo toUser;

    public AgreementInfo getContractInfo() {
        // Looks the agreement up again on every call using the current contractType, so nothing is
        // cached and a later setContractType changes what this returns.
        return AgreementManager.getInstance().getAgreementByContractType(contractType);
    }

    public int getContractLevel() {
        return contractLevel;
    }

    public int getContractScore() {
        return contractScore;
    }

    public int getContractType() {
        return contractType;
    }

    public UserInfo getToUser() {
        return toUser;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setContractLevel(int contractLevel) {
        this.contractLevel = contractLevel;
    }

    public void setContractScore(int contractScore) {
        this.contractScore = contractScore;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public void setToUser(UserInfo toUser) {
        this.toUser = toUser;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
