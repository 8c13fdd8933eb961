/*
 * Plain holder for registration details; every field is public, set directly and unchecked.
 */
package com.jalvetor.mutter.ui.register.bean;

/**
 * @describe 注册信息
 */

public class RegisterInfo {

    public int sex;
    public String nickName;
    public String picUrl;
    public String birthday; // 出生日期
    public String  inviteCode;

    /**
     * Prints all five fields, strings in single quotes and null values as null.
     */
    @Override
    public String toString() {
        return "RegisterInfo{" +
                "sex=" + sex +
                ", nickName='" + nickName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", birthday='" + birthday + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                '}';
    }
}
