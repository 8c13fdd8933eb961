/*
 * Pairs a goods count, image, name and goodsExAt string with the CacheUserSimpleBean of a user,
 * behind plain getters and setters. Implementing Serializable lets instances go through Java
 * object serialization.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import com.jalvetor.mutter.manage.api.bean.CacheUserSimpleBean;

import java.io.Serializable;

/**
 * Java serialization writes userInfo too, so a non-null userInfo must itself be Serializable or
 * writeObject throws NotSerializableException. No serialVersionUID is declared, so the runtime
 * derives one from the class structure.
 */
public class LuckHistoryInfoPerBean implements Serializable{

    private int count;
    private String goodsExAt;
    private String img;
    private String name;
    private CacheUserSimpleBean userInfo;

    public int getCount() {
        return count;
    }

    public String getGoodsExAt() {
        return goodsExAt;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored user bean by reference, or null if none was set.
     */
    public CacheUserSimpleBean getUserInfo() {
        return userInfo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGoodsExAt(String goodsExAt) {
        this.goodsExAt = goodsExAt;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserInfo(CacheUserSimpleBean userInfo) {
        this.userInfo = userInfo;
    }
}
