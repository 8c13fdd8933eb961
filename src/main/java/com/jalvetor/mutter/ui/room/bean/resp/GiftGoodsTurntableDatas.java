/*
 * Groups three parallel lists for a turntable: decoded bitmaps, description strings and
 * LuckGoodsInfoPerBean entries. Nothing here ties their lengths together. Code that reads them by
 * a shared index must fill all three in matching order. The setters keep the given lists by
 * reference.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import android.graphics.Bitmap;

import com.jalvetor.mutter.ui.personalcenter.bean.LuckGoodsInfoPerBean;

import java.util.List;

public class GiftGoodsTurntableDatas {

    List<Bitmap> bitmaps;
    List<String> decs;
    List<LuckGoodsInfoPerBean> luckGoodsInfoPerBeans;

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public List<String> getDecs() {
        return decs;
    }

    public List<LuckGoodsInfoPerBean> getLuckGoodsInfoPerBeans() {
        return luckGoodsInfoPerBeans;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setDecs(List<String> decs) {
        this.decs = decs;
    }

    public void setLuckGoodsInfoPerBeans(List<LuckGoodsInfoPerBean> luckGoodsInfoPerBeans) {
        this.luckGoodsInfoPerBeans = luckGoodsInfoPerBeans;
    }
}
