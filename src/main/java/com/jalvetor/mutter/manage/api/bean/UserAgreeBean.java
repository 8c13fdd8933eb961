/*
 * Holds one user's relationship record with another user. It stores that user's profile, contract
 * and relation levels and scores, a state code, a coin count and a contractBackUrl string.
 * getContractInfo resolves the stored relation type to agreement details through the goods and
 * agreement managers. showContractFrame is a public flag that can be set directly or through its
 * accessors.
 */
package com.jalvetor.mutter.manage.api.bean;

import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.room.AgreementManager;

public class UserAgreeBean {

    /**
     * userInfo is a CacheUserSimpleBean, so its toUserInfo can derive wealth and charm scores from
     * its level list.
     */
    private CacheUserSimpleBean userInfo;
    private String contractBackUrl;
    private int contractLevel;
    private int contractScore;
    private int relationType;
    private int relationLevel;
    private long relationTime;
    private int state;
    private int heartbeatValue;
    private int defaultContract;
    private int coins;
    private int relationScore;
    private int contractLevelScore;
    private int relationTypeSubclass;

    /**
     * Unlike the other fields, this flag is public, so it can be changed without its setter.
     */
    public boolean showContractFrame;


    /**
     * Uses the same two-step lookup as CacheUserAgreeBean: relationType is mapped to a goods id by
     * the goods manager's overall item, and that id is passed to the agreement manager. Each call
     * recomputes, so the result reflects the current relationType and manager state.
     */
    public AgreementInfo getContractInfo(){
        int type = relationType;
        int goodsId = GoodsDownloadManager.getInstance().getOverallItem().getGoodsIdByContractType(type);
        return AgreementManager.getInstance().getAgreementByGoodsId(goodsId);
    }

    public int getCoins() {
        return coins;
    }

    public String getContractBackUrl() {
        return contractBackUrl;
    }

    public int getContractLevel() {
        return contractLevel;
    }

    public int getContractLevelScore() {
        return contractLevelScore;
    }

    public int getContractScore() {
        return contractScore;
    }

    public int getDefaultContract() {
        return defaultContract;
    }

    public int getHeartbeatValue() {
        return heartbeatValue;
    }

    public int getRelationLevel() {
        return relationLevel;
    }

    public int getRelationScore() {
        return relationScore;
    }

    public long getRelationTime() {
        return relationTime;
    }

    public int getRelationType() {
        return relationType;
    }

    public int getRelationTypeSubclass() {
        return relationTypeSubclass;
    }

    public int getState() {
        return state;
    }

    public CacheUserSimpleBean getUserInfo() {
        return userInfo;
    }

    public boolean isShowContractFrame() {
        return showContractFrame;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setContractBackUrl(String contractBackUrl) {
        this.contractBackUrl = contractBackUrl;
    }

    public void setContractLevel(int contractLevel) {
        this.contractLevel = contractLevel;
    }

    public void setContractLevelScore(int contractLevelScore) {
        this.contractLevelScore = contractLevelScore;
    }

    public void setContractScore(int contractScore) {
        this.contractScore = contractScore;
    }

    public void setDefaultContract(int defaultContract) {
        this.defaultContract = defaultContract;
    }

    public void setHeartbeatValue(int heartbeatValue) {
        this.heartbeatValue = heartbeatValue;
    }

    public void setRelationLevel(int relationLevel) {
        this.relationLevel = relationLevel;
    }

    public void setRelationScore(int relationScore) {
        this.relationScore = relationScore;
    }

    public void setRelationTime(long relationTime) {
        this.relationTime = relationTime;
    }

    /**
     * Changing relationType changes what the next getContractInfo call returns, because that
     * method reads the field each time.
     */
    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setRelationTypeSubclass(int relationTypeSubclass) {
        this.relationTypeSubclass = relationTypeSubclass;
    }

    public void setShowContractFrame(boolean showContractFrame) {
        this.showContractFrame = showContractFrame;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Setters assign without checks, so a null userInfo is stored as is.
     */
    public void setUserInfo(CacheUserSimpleBean userInfo) {
        this.userInfo = userInfo;
    }
}
