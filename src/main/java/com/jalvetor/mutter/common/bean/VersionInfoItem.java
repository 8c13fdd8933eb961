/*
 * Holds one version record: the ints appId, appVerId, status, verCode, verStatus and verType, the
 * long ct, and the strings appUrl, fileName, verDesc and verName. Fields are public, and each
 * getter and setter reads or writes its field directly, so both routes see the same state.
 */
package com.jalvetor.mutter.common.bean;

public class VersionInfoItem {

    public int appId;
    public String appUrl;
    public int appVerId;
    public long ct;
    public String fileName;
    public int status;
    public int verCode;
    public String verDesc;
    public String verName;
    public int verStatus;
    public int verType;

    /**
     * Arguments follow the field declaration order exactly and are stored unchanged; because
     * several adjacent parameters share the int type, swapping two of them still compiles.
     */
    public VersionInfoItem(int appId, String appUrl, int appVerId, long ct, String fileName, int status, int verCode, String verDesc, String verName, int verStatus, int verType) {
        this.appId = appId;
        this.appUrl = appUrl;
        this.appVerId = appVerId;
        this.ct = ct;
        this.fileName = fileName;
        this.status = status;
        this.verCode = verCode;
        this.verDesc = verDesc;
        this.verName = verName;
        this.verStatus = verStatus;
        this.verType = verType;
    }

    /**
     * Leaves every int and ct 0 and every string null until the setters fill them.
     */
    public VersionInfoItem() {
    }

    public int getAppId() {
        return this.appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppUrl() {
        return this.appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getAppVerId() {
        return this.appVerId;
    }

    public void setAppVerId(int appVerId) {
        this.appVerId = appVerId;
    }

    public long getCt() {
        return this.ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVerCode() {
        return this.verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getVerDesc() {
        return this.verDesc;
    }

    public void setVerDesc(String verDesc) {
        this.verDesc = verDesc;
    }

    public String getVerName() {
        return this.verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public int getVerStatus() {
        return this.verStatus;
    }

    public void setVerStatus(int verStatus) {
        this.verStatus = verStatus;
    }

    public int getVerType() {
        return this.verType;
    }

    public void setVerType(int verType) {
        this.verType = verType;
    }
}
