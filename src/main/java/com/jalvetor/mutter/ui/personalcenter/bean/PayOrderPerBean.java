/*
 * Carries the fields of a payment order, including the app id, partner id, prepay id, nonce,
 * timestamp, sign, info strings, path, applet app id, trade number and platform. Each field is
 * both public and exposed through a getter and setter. Direct field writes and setter calls
 * therefore reach the same value. Unset fields are null.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

public class PayOrderPerBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    /**
     * Kept as a String rather than a number, so it is passed on as text without conversion.
     */
    public String timestamp;
    public String sign;
    public String info;
    /**
     * Separate from info, and neither field is derived from the other here.
     */
    public String pay_info;

    public String path; // 路径
    public String appletGhAppId; // appId

    public String out_trade_no; //交易号
    public String rechargePlatform;


    /**
     * Reads the public field directly, so a value assigned without the setter is returned as well.
     */
    public String getAppid() {
        return appid;
    }

    public String getAppletGhAppId() {
        return appletGhAppId;
    }

    public String getInfo() {
        return info;
    }

    public String getNoncestr() {
        return noncestr;
    }

    /**
     * The accessor keeps the underscore spelling of its field.
     */
    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPath() {
        return path;
    }

    public String getPay_info() {
        return pay_info;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getRechargePlatform() {
        return rechargePlatform;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppletGhAppId(String appletGhAppId) {
        this.appletGhAppId = appletGhAppId;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Stores the value unchanged. The same field is also writable directly, since it is public.
     */
    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setRechargePlatform(String rechargePlatform) {
        this.rechargePlatform = rechargePlatform;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
