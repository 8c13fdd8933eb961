/*
 * Holds an icon string and three ints (hotNum, hotValue and nobleType) behind plain getters and
 * setters. It is marked Serializable.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import java.io.Serializable;

/**
 * Every field is an int or a String, so default Java serialization handles all of them. With no
 * serialVersionUID declared, adding or removing fields changes the derived id.
 */
public class NobleHotBean implements Serializable {

    private int hotNum;
    private int hotValue;
    private String nobleIcon;
    private int nobleType;

    public int getHotNum() {
        return hotNum;
    }

    public int getHotValue() {
        return hotValue;
    }

    public String getNobleIcon() {
        return nobleIcon;
    }

    public int getNobleType() {
        return nobleType;
    }

    public void setHotNum(int hotNum) {
        this.hotNum = hotNum;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    public void setNobleIcon(String nobleIcon) {
        this.nobleIcon = nobleIcon;
    }

    public void setNobleType(int nobleType) {
        this.nobleType = nobleType;
    }
}
