/*
 * Holds payout account, identity, phone, bank and ID-card image fields, each a public string that
 * starts empty rather than null, plus an int selector.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

public class AlipayInfoPerBean {

    public String account = "";
    public String name = "";
    public String idCard = "";
    public String tel = ""; // 表示预留手机号
    public String bankAccount = "";
    public String bankLocation = "";
    public String idCardFaceUrl = "";
    public String idCardEmblemUrl = "";
    /**
     * Starts at 0; this class defines no other values for it.
     */
    public int selectType = 0;
}
