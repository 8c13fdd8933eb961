/*
 * The fields are package-private and have no accessors. Only code in this package, or reflection,
 * can read or set them.
 */
package com.jalvetor.mutter.ui.room.bean.resp;

public class GiftGoodsInfoBean {

    int goodsId;
    String goodsType;
    String name;
    String pic;
    int num;
    String createTime;
    long goodsExpireTime;
    String sendMessageType;
    String goodsSvg;
    String goodsGrade;
    String goodsGif;
}
