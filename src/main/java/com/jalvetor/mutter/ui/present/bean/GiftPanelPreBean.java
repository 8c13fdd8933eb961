/*
 * Holds one entry of the gift panel, built from one of three sources: an agreement item, a package
 * (backpack) item or a present. Each constructor copies the fields its source provides, records a
 * panel type in goodsSendTypeId and keeps the source in giftInfo. equals and hashCode identify an
 * entry by luckType when it is positive, and otherwise by sendId together with goodsSendTypeId.
 * Fields a constructor does not set keep Java defaults (0, false or null).
 */
package com.jalvetor.mutter.ui.present.bean;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.manage.bean.AgreementInfo;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

public class GiftPanelPreBean {
    /**
     * sendId is the key used by equals and hashCode for non-lucky entries; for package items it is
     * the goods id.
     */
    private int sendId;
    private int goodsId;
    private String name;
    private String icon;
    private int price;
    private int tagId;
    private String goodsSecondName;
    private int goodsSecondNameState;

    /**
     * This is the panelType passed by the caller, or -1 for package items; it is part of the
     * identity in equals and hashCode.
     */
    private int goodsSendTypeId;
    private int luckType;
    /**
     * num is only set by the package constructor, as the owned quantity; other entries keep 0.
     */
    private int num;
    private int goodsLevel;
    private int goodsCorner;
    private String goodsCornerRgb;
    private String goodsCornerText;
    private int goodsNoble;
    private int goodsNobleLevel;
    private String goodsNobleName;

    /**
     * No constructor sets these free-gift fields, so they stay 0 or false until assigned directly.
     */
    public int isFreeGiftState;
    public int isFreeGiftNum;
    public int isFreeGiftTime;
    public boolean isFreeGift;
    //盲盒档次
    public int boxLevel;

    public String desc;

    //幸运档次
    public int luckGoodsLevel;
    //幸运消耗档次
    public int luckGoodsLevelConsume;

    /**
     * The runtime type depends on the constructor: AgreementInfo, PackageInfoPurBean (only when
     * luckType is 0) or PresentInfo. Readers must check the type with instanceof before casting.
     */
    private Object giftInfo;

    /**
     * tagId is forced to 0. luckType, num, the corner, noble and level fields keep their defaults.
     */
    public GiftPanelPreBean(AgreementInfo agreementInfo, int panelType) {
        this.sendId = agreementInfo.getGoodsSendId();
        this.goodsId = agreementInfo.getGoodsId();
        this.name = agreementInfo.getName();
        this.icon = agreementInfo.getIcon();
        this.price = agreementInfo.getPrice();
        this.tagId = 0;
        this.goodsSecondName = agreementInfo.getGoodsSecondName();
        this.goodsSecondNameState = agreementInfo.getGoodsSecondNameState();
        this.giftInfo = agreementInfo;
        this.goodsSendTypeId = panelType;
    }

    /**
     * Package items whose luckType is non-zero only get luckType, num and sendId; name, icon,
     * price and giftInfo stay null or 0.
     */
    public GiftPanelPreBean(PackageInfoPurBean packageInfo) {
        luckType = packageInfo.getLuckType();
        num = packageInfo.getNum();
        // sendId takes the goods id here because package items have no separate send id.
        sendId = packageInfo.getGoodsId();
        if (luckType == 0) {
            this.goodsId = packageInfo.getGoodsId();
            this.name = packageInfo.getName();
            this.icon = packageInfo.getGoodsIoc();
            this.price = packageInfo.getGoodsWorth();
            this.tagId = 0;
            this.goodsSecondName = packageInfo.getGoodsSecondName();
            this.goodsSecondNameState = packageInfo.getGoodsSecondNameState();
            this.giftInfo = packageInfo;
        }
        // -1 is set for every package item, whatever its luckType, so package entries never equal
        // panel entries that share the same sendId.
        goodsSendTypeId = -1;

    }

    public GiftPanelPreBean(PresentInfo presentInfo, int panelType) {
        this.sendId = presentInfo.getGoodsSendId();
        this.name = presentInfo.getGiftName();
        this.icon = presentInfo.getGiftIcon();
        this.price = presentInfo.getPrice();
        this.goodsId = presentInfo.getGoodsId();
        // tagId becomes 1 only when the gift grade is 3; any other grade gives 0.
        this.tagId =  presentInfo.getGiftGrade() == 3 ? 1 : 0;
        this.goodsSecondName = presentInfo.getGoodsSecondName();
        this.goodsSecondNameState = presentInfo.getGoodsSecondNameState();
        this.goodsLevel = presentInfo.getGoodsLevel();
        this.giftInfo = presentInfo;
        this.goodsSendTypeId = panelType;

        this.goodsCorner = presentInfo.getGoodsCorner();
        this.goodsCornerRgb = presentInfo.getGoodsCornerRgb();
        this.goodsCornerText = presentInfo.getGoodsCornerText();

        this.goodsNoble = presentInfo.getGoodsNoble();
        this.goodsNobleLevel = presentInfo.getGoodsNobleLevel();
        this.goodsNobleName = presentInfo.getGoodsNobleName();
        //盲盒档次
        this.boxLevel = presentInfo.getBoxLevel();

        this.desc = presentInfo.getDesc();

        //幸运档次
        this.luckGoodsLevel = presentInfo.getLuckGoodsLevel();
        //幸运消耗档次
        this.luckGoodsLevelConsume = presentInfo.getLuckGoodsLevelConsume();
    }


    public int getBoxLevel() {
        return boxLevel;
    }

    public Object getGiftInfo() {
        return giftInfo;
    }

    public int getGoodsCorner() {
        return goodsCorner;
    }

    public String getGoodsCornerRgb() {
        return goodsCornerRgb;
    }

    public String getGoodsCornerText() {
        return goodsCornerText;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getGoodsLevel() {
        return goodsLevel;
    }

    public int getGoodsNoble() {
        return goodsNoble;
    }

    public int getGoodsNobleLevel() {
        return goodsNobleLevel;
    }

    public String getGoodsNobleName() {
        return goodsNobleName;
    }

    public String getGoodsSecondName() {
        return goodsSecondName;
    }

    public int getGoodsSecondNameState() {
        return goodsSecondNameState;
    }

    public int getGoodsSendTypeId() {
        return goodsSendTypeId;
    }

    public String getIcon() {
        return icon;
    }

    public int getLuckType() {
        return luckType;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getPrice() {
        return price;
    }

    public int getSendId() {
        return sendId;
    }

    public int getTagId() {
        return tagId;
    }

    public void setBoxLevel(int boxLevel) {
        this.boxLevel = boxLevel;
    }

    public void setGiftInfo(Object giftInfo) {
        this.giftInfo = giftInfo;
    }

    public void setGoodsCorner(int goodsCorner) {
        this.goodsCorner = goodsCorner;
    }

    public void setGoodsCornerRgb(String goodsCornerRgb) {
        this.goodsCornerRgb = goodsCornerRgb;
    }

    public void setGoodsCornerText(String goodsCornerText) {
        this.goodsCornerText = goodsCornerText;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsLevel(int goodsLevel) {
        this.goodsLevel = goodsLevel;
    }

    public void setGoodsNoble(int goodsNoble) {
        this.goodsNoble = goodsNoble;
    }

    public void setGoodsNobleLevel(int goodsNobleLevel) {
        this.goodsNobleLevel = goodsNobleLevel;
    }

    public void setGoodsNobleName(String goodsNobleName) {
        this.goodsNobleName = goodsNobleName;
    }

    public void setGoodsSecondName(String goodsSecondName) {
        this.goodsSecondName = goodsSecondName;
    }

    public void setGoodsSecondNameState(int goodsSecondNameState) {
        this.goodsSecondNameState = goodsSecondNameState;
    }

    public void setGoodsSendTypeId(int goodsSendTypeId) {
        this.goodsSendTypeId = goodsSendTypeId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLuckType(int luckType) {
        this.luckType = luckType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    @Override
    public int hashCode() {
        // Every entry with the same positive luckType shares one hash, which matches equals
        // comparing only luckType.
        if (luckType > 0) {
            return luckType;
        }
        // Example: sendId 12 with panel type 2 hashes to 122, and a package item with sendId 12
        // hashes to 12*10 + (-1) = 119. sendId 11 with type 12 also gives 122, which equals then
        // separates.
        return (sendId * 10) + goodsSendTypeId;
    }

    /**
     * Items with a positive luckType are equal when luckType matches; otherwise sendId and
     * goodsSendTypeId must both match, so hash collisions do not make distinct items equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof GiftPanelPreBean) {
            GiftPanelPreBean other = (GiftPanelPreBean) obj;
            // If only one side has a positive luckType, the values differ (the other is 0 or
            // less), so the result is false.
            if (luckType > 0 || other.luckType > 0) {
                return luckType == other.luckType;
            }
            return sendId == other.sendId && goodsSendTypeId == other.goodsSendTypeId;
        }

        return false;
    }
}
