/*
 * The same three-list layout as GiftGoodsTurntableDatas: bitmaps, description strings and
 * LuckGoodsInfoPerBean entries for a prize turntable. Lengths are not checked against each other,
 * so a reader that indexes all three together depends on the filler keeping them aligned. The
 * setters store the caller's lists without copying.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

import android.graphics.Bitmap;

import com.jalvetor.mutter.ui.personalcenter.bean.LuckGoodsInfoPerBean;

import java.util.List;

public class PrizeGoodsTurntableDatas {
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
