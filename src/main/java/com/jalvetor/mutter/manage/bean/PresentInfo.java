/*
 * Holds one gift or goods record as private fields, each with a getter and a setter, and no other
 * logic. Every setter stores its argument as given, and every getter returns the stored field
 * unchanged.
 */
package com.jalvetor.mutter.manage.bean;

/**
 * Nothing is validated or defaulted here. Int fields read 0 and String fields read null until
 * their setters run, so callers must treat a null text or a zero count as a value that was never
 * supplied.
 */
public class PresentInfo {


    /**
     * Declared apart from the other fields but behaves like them. goodsSecondNameState is a
     * separate int and is not changed when this name is set.
     */
    private String goodsSecondName;

    private int boxLevel;
    private String desc;
    private int giftGrade;
    private String giftIcon;
    private String giftName;
    private String giftResource;
    /**
     * goodsCorner, goodsCornerRgb and goodsCornerText are three independent fields. Setting one
     * neither touches nor checks the others, so the caller must keep them consistent.
     */
    private int goodsCorner;
    private String goodsCornerRgb;
    private String goodsCornerText;
    private int goodsId;
    private int goodsLevel;
    private int goodsNoble;
    private int goodsNobleLevel;
    /**
     * goodsNoble, goodsNobleLevel and goodsNobleName are likewise stored separately, with no link
     * between them enforced by this class.
     */
    private String goodsNobleName;
    private int goodsPallet;
    private int goodsRoom;
    /**
     * goodsRoom is an int while goodsRoomId is a String, and goodsUser and goodsUserId are split
     * the same way. Neither pair is kept in sync here; writing one leaves the other as it was.
     */
    private String goodsRoomId;
    private int goodsSecondNameState;
    private int goodsSendId;
    private int goodsSendTypeId;
    private int goodsUser;
    private String goodsUserId;
    private int goodsWorth;
    private int luckGoodsLevel;
    private int luckGoodsLevelConsume;
    /**
     * price and goodsWorth are plain ints stored without any range check. A negative value is kept
     * exactly as given.
     */
    private int price;

    public int getBoxLevel() {
        return boxLevel;
    }

    public String getDesc() {
        return desc;
    }

    public int getGiftGrade() {
        return giftGrade;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftResource() {
        return giftResource;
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

    public int getGoodsPallet() {
        return goodsPallet;
    }

    public int getGoodsRoom() {
        return goodsRoom;
    }

    public String getGoodsRoomId() {
        return goodsRoomId;
    }

    /**
     * Returns the field as stored, so a name that was never set comes back as null. SongInfo's
     * text getters behave differently.
     */
    public String getGoodsSecondName() {
        return goodsSecondName;
    }

    public int getGoodsSecondNameState() {
        return goodsSecondNameState;
    }

    public int getGoodsSendId() {
        return goodsSendId;
    }

    public int getGoodsSendTypeId() {
        return goodsSendTypeId;
    }

    public int getGoodsUser() {
        return goodsUser;
    }

    public String getGoodsUserId() {
        return goodsUserId;
    }

    public int getGoodsWorth() {
        return goodsWorth;
    }

    public int getLuckGoodsLevel() {
        return luckGoodsLevel;
    }

    public int getLuckGoodsLevelConsume() {
        return luckGoodsLevelConsume;
    }

    public int getPrice() {
        return price;
    }

    /**
     * The int setters accept any value, including 0, which cannot be told apart from a field that
     * was never set.
     */
    public void setBoxLevel(int boxLevel) {
        this.boxLevel = boxLevel;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGiftGrade(int giftGrade) {
        this.giftGrade = giftGrade;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftResource(String giftResource) {
        this.giftResource = giftResource;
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

    public void setGoodsPallet(int goodsPallet) {
        this.goodsPallet = goodsPallet;
    }

    public void setGoodsRoom(int goodsRoom) {
        this.goodsRoom = goodsRoom;
    }

    public void setGoodsRoomId(String goodsRoomId) {
        this.goodsRoomId = goodsRoomId;
    }

    public void setGoodsSecondName(String goodsSecondName) {
        this.goodsSecondName = goodsSecondName;
    }

    public void setGoodsSecondNameState(int goodsSecondNameState) {
        this.goodsSecondNameState = goodsSecondNameState;
    }

    public void setGoodsSendId(int goodsSendId) {
        this.goodsSendId = goodsSendId;
    }

    public void setGoodsSendTypeId(int goodsSendTypeId) {
        this.goodsSendTypeId = goodsSendTypeId;
    }

    public void setGoodsUser(int goodsUser) {
        this.goodsUser = goodsUser;
    }

    public void setGoodsUserId(String goodsUserId) {
        this.goodsUserId = goodsUserId;
    }

    public void setGoodsWorth(int goodsWorth) {
        this.goodsWorth = goodsWorth;
    }

    public void setLuckGoodsLevel(int luckGoodsLevel) {
        this.luckGoodsLevel = luckGoodsLevel;
    }

    public void setLuckGoodsLevelConsume(int luckGoodsLevelConsume) {
        this.luckGoodsLevelConsume = luckGoodsLevelConsume;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
