/*
 * Holds one entry of InvestListBean's list: a string id, a platform string, and integer fields for
 * balance, balanceType, price, originPrice, reward, rechargeType, status and index. Every field is
 * public, and each getter and setter reads or writes that same field directly.
 */
package com.jalvetor.mutter.common.bean;

public class InvestListItemBean{

    public String id;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int index;
    public int balance;
    public int balanceType;
    public int price;
    public int originPrice;
    public String platform;
    public int reward;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Arguments come in a different order from the field declarations, with index fifth after
     * price, so positional callers must follow this signature; each value is stored unchanged.
     */
    public InvestListItemBean(String id, int balance, int balanceType, int price, int index, int originPrice, String platform, int reward, int rechargeType, int status) {
        this.id = id;
        this.balance = balance;
        this.balanceType = balanceType;
        this.price = price;
        this.index = index;
        this.originPrice = originPrice;
        this.platform = platform;
        this.reward = reward;
        this.rechargeType = rechargeType;
        this.status = status;
    }

    public int rechargeType;
    public int status;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(int balanceType) {
        this.balanceType = balanceType;
    }



    /**
     * Leaves id and platform null and every int 0.
     */
    public InvestListItemBean() {
    }

    public int getOriginPrice() {
        return originPrice;
    }

    /**
     * The oldPrice argument is stored in originPrice and is what getOriginPrice later returns.
     */
    public void setOriginPrice(int oldPrice) {
        this.originPrice = oldPrice;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
