/*
 * Holds one cached relationship record between uid and toUid, with its type, levels, scores and
 * creation time. It can also resolve that relation type to full agreement details through two
 * shared managers.
 */
package com.jalvetor.mutter.manage.api.bean;

import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.room.AgreementManager;

import java.io.Serializable;

public class CacheUserAgreeBean implements Serializable {


    private int uid;
    private int toUid;
    private int relationLevel;
    private long createTime;
    private int relationType;
    private int defaultContract;
    private int contractLevel;
    private int contractScore;
    private int heartbeatValue;


    /**
     * Maps relationType to a goods id through the goods manager singleton's overall item, then
     * asks the agreement manager singleton for the agreement tied to that goods id. Nothing is
     * cached: each call repeats both lookups, so the answer follows whatever the two managers hold
     * at that moment, and their result is returned unchanged.
     */
    public AgreementInfo getContractInfo(){
        int type = relationType;
        int goodsId = GoodsDownloadManager.getInstance().getOverallItem().getGoodsIdByContractType(type);
        return AgreementManager.getInstance().getAgreementByGoodsId(goodsId);
    }



    public int getContractLevel() {
        return contractLevel;
    }

    public int getContractScore() {
        return contractScore;
    }

    public long getCreateTime() {
        return createTime;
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

    public int getRelationType() {
        return relationType;
    }

    public int getToUid() {
        return toUid;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Setters store values without checks; getContractInfo reads relationType at call time, so
     * setting it later changes the agreement returned.
     */
    public void setContractLevel(int contractLevel) {
        this.contractLevel = contractLevel;
    }

    public void setContractScore(int contractScore) {
        this.contractScore = contractScore;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
