/*
 * Flat public-field record for one withdrawal entry. Money and withdrawStatus are Strings, while
 * extractRate is a double.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

public class DiamondWithdrawListPerBean {

    public long ct;
    public int balance;
    public int userWithdrawId;
    public String accountType;
    public String foreignKey;
    public String foreignKeyType;
    public String money;
    public double extractRate;
    public String withdrawStatus;
    public String withdrawGoodsType;
}
