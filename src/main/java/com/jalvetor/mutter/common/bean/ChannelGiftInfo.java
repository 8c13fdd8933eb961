/*
 * Carries a channel string and a list of gift items for that channel, each item with purchase
 * status, expiry, goods details and ids. Both the outer class and its nested item class are
 * Serializable, so an instance and its list can go through Java serialization as a whole, provided
 * the list implementation is serializable too.
 */
package com.jalvetor.mutter.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户首冲渠道账号 、
 */
public class ChannelGiftInfo implements Serializable {
    private String channel;

    public String getChannel() {
        return channel;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<GiftItem> getUserRegisterGoodsInfoBeans() {
        return userRegisterGoodsInfoBeans;
    }

    private List<GiftItem> userRegisterGoodsInfoBeans;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUserRegisterGoodsInfoBeans(List<GiftItem> userRegisterGoodsInfoBeans) {
        this.userRegisterGoodsInfoBeans = userRegisterGoodsInfoBeans;
    }

    /**
     * Static and Serializable so that items serialize on their own, without pulling in an
     * enclosing ChannelGiftInfo as a non-static inner class would.
     */
    public static class GiftItem implements Serializable {

        private int channelStatus;//0未购买，1已购买
        private long goodsExpireTime;//礼物过期时间
        private int goodsId;
        private String goodsName;
        private int goodsNum;
        private String goodsPic;
        private int goodsType;//1专属礼物
        private int id;

        /**
         * Returns the raw int; nothing here limits it to the 0 and 1 described in the field
         * comment.
         */
        public int getChannelStatus() {
            return channelStatus;
        }

        public long getGoodsExpireTime() {
            return goodsExpireTime;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getGoodsNum() {
            return goodsNum;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public int getId() {
            return id;
        }

        public void setChannelStatus(int channelStatus) {
            this.channelStatus = channelStatus;
        }

        public void setGoodsExpireTime(long goodsExpireTime) {
            this.goodsExpireTime = goodsExpireTime;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
