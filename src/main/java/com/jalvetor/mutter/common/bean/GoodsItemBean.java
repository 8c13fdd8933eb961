/*
 * Holds the full description of one goods entry: a String id, asset and name strings, a long ct,
 * status and type codes, and many int flags whose meanings are in the field comments. Every field
 * is public and also has a plain getter and setter, so both routes reach the same storage with no
 * checks. GoodsBean carries a list of these and names the GoodsItemBean DAO for them.
 */
package com.jalvetor.mutter.common.bean;

public class GoodsItemBean {

    public String id;
    public String icon;
    public String resource;
    public String animation;// 礼物特效
    public String name;
    /**
     * The only long field; the constructor and setCt take a long to match, so values beyond int
     * range are kept.
     */
    public long ct;
    public int status;
    public int type;
    public int grade;
    public int worth;// 0、不可加入幸运，>0可加入幸运
    public int addType;// 0、不可加入背包，1可加入背包
    public int delivery; // 0、不可赠送，1可赠送
    public int noticeType; // 0、不飞屏，1飞屏
    public int curType;// 0、赠送币种语音币(默认)，1赠送新代币
    public int luckGoodsLevel;//0 不需要 ,1要至少VIP1
    public int luckGoodsLevelConsume;//对应等级最低限制
    public String desc;    //礼物描述啊
    public String secondName;
    public int secondNameStatus;    //0不显 1显示礼物名称
    /**
     * Stored as given; nothing in this class sorts by it.
     */
    public int showSort;
    public int showType;
    public int goodsLevel;    //1心动礼物  2浪漫礼物  3梦想礼物
    public int goodsUser;    //用户是否展示
    public String goodsUserId;    //用户展示组id
    public int goodsRoom;    //房间是否展示
    public String goodsRoomId;    //房间展示组id
    public int goodsCorner;    // 0不显 1显示底角标
    /**
     * Colour kept as the received String; nothing here parses or validates it.
     */
    public String goodsCornerRgb;    //底角标字体颜色
    public String goodsCornerText;    // 底角标显示的文字
    public int goodsNoble;    // 是否关联贵族 0不关联 1关联
    public int goodsNobleLevel;    // 决定了贵族等级 1低贵 2中 3高
    public String goodsNobleName;    //贵族等级名称
    public int boxLevel;    //决定了 可以在哪一层爆炸 1尖箱 2贵箱 3至尊
    public int goodsPallet;    //从小到大依次是 1 2 3 4 5 6礼物的颜色判定
    public int goodsSubType;    //二级礼物类型（1以为上面是男生，2以为上面是女声）
    public int forbidState; //是否连送 0可连送,>0不可连送


    /**
     * Takes all 36 fields in declaration order and assigns each unchanged. Long runs of adjacent
     * int parameters, such as status through luckGoodsLevelConsume, mean a swapped pair still
     * compiles, so match arguments by position against the field list when editing.
     */
    public GoodsItemBean(String id, String icon, String resource, String animation, String name, long ct, int status, int type, int grade, int worth, int addType, int delivery, int noticeType, int curType, int luckGoodsLevel, int luckGoodsLevelConsume, String desc, String secondName, int secondNameStatus, int showSort, int showType, int goodsLevel, int goodsUser, String goodsUserId, int goodsRoom, String goodsRoomId, int goodsCorner, String goodsCornerRgb, String goodsCornerText, int goodsNoble, int goodsNobleLevel, String goodsNobleName, int boxLevel, int goodsPallet, int goodsSubType, int forbidState) {
        this.id = id;
        this.icon = icon;
        this.resource = resource;
        this.animation = animation;
        this.name = name;
        this.ct = ct;
        this.status = status;
        this.type = type;
        this.grade = grade;
        this.worth = worth;
        this.addType = addType;
        this.delivery = delivery;
        this.noticeType = noticeType;
        this.curType = curType;
        this.luckGoodsLevel = luckGoodsLevel;
        this.luckGoodsLevelConsume = luckGoodsLevelConsume;
        this.desc = desc;
        this.secondName = secondName;
        this.secondNameStatus = secondNameStatus;
        this.showSort = showSort;
        this.showType = showType;
        this.goodsLevel = goodsLevel;
        this.goodsUser = goodsUser;
        this.goodsUserId = goodsUserId;
        this.goodsRoom = goodsRoom;
        this.goodsRoomId = goodsRoomId;
        this.goodsCorner = goodsCorner;
        this.goodsCornerRgb = goodsCornerRgb;
        this.goodsCornerText = goodsCornerText;
        this.goodsNoble = goodsNoble;
        this.goodsNobleLevel = goodsNobleLevel;
        this.goodsNobleName = goodsNobleName;
        this.boxLevel = boxLevel;
        this.goodsPallet = goodsPallet;
        this.goodsSubType = goodsSubType;
        this.forbidState = forbidState;
    }

    /**
     * Leaves every int at 0 and every String null. Read through the field comments, 0 means not
     * addable to luck, not addable to the backpack, not giftable, no fly screen, the default
     * currency, no VIP requirement, no second name shown, no corner badge, no noble link and
     * continuous sending allowed. Any of these a caller wants otherwise must be set explicitly.
     */
    public GoodsItemBean() {
    }

    /**
     * Getters, and then setters, follow alphabetical order rather than field order; each one
     * returns or stores the public field directly.
     */
    public int getAddType() {
        return addType;
    }

    public String getAnimation() {
        return animation;
    }

    public int getBoxLevel() {
        return boxLevel;
    }

    public long getCt() {
        return ct;
    }

    /**
     * A value of 0 selects the default voice currency according to the field comment, so an unset
     * instance uses that currency.
     */
    public int getCurType() {
        return curType;
    }

    public int getDelivery() {
        return delivery;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the raw value. According to its field comment, any value above 0, not just 1, blocks
     * continuous sending, so test for > 0.
     */
    public int getForbidState() {
        return forbidState;
    }

    public int getGoodsCorner() {
        return goodsCorner;
    }

    /**
     * Returns the colour text as stored; it is null when the object was built with the no-argument
     * constructor and never set.
     */
    public String getGoodsCornerRgb() {
        return goodsCornerRgb;
    }

    public String getGoodsCornerText() {
        return goodsCornerText;
    }

    public int getGoodsLevel() {
        return goodsLevel;
    }

    public int getGoodsNoble() {
        return goodsNoble;
    }

    /**
     * Read alongside goodsNoble. The two are stored independently, so a level can be set while
     * goodsNoble is 0.
     */
    public int getGoodsNobleLevel() {
        return goodsNobleLevel;
    }

    public String getGoodsNobleName() {
        return goodsNobleName;
    }

    public int getGoodsPallet() {
        return goodsPallet;
    }

    /**
     * Only the display switch; the room group id is read separately through getGoodsRoomId.
     */
    public int getGoodsRoom() {
        return goodsRoom;
    }

    public String getGoodsRoomId() {
        return goodsRoomId;
    }

    public int getGoodsSubType() {
        return goodsSubType;
    }

    public int getGoodsUser() {
        return goodsUser;
    }

    public String getGoodsUserId() {
        return goodsUserId;
    }

    public int getGrade() {
        return grade;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getLuckGoodsLevel() {
        return luckGoodsLevel;
    }

    /**
     * Read with luckGoodsLevel. They are separate fields, and nothing here keeps them consistent.
     */
    public int getLuckGoodsLevelConsume() {
        return luckGoodsLevelConsume;
    }

    public String getName() {
        return name;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getResource() {
        return resource;
    }

    /**
     * Returns secondName whether or not secondNameStatus says to show it; this getter does not
     * check that flag.
     */
    public String getSecondName() {
        return secondName;
    }

    public int getSecondNameStatus() {
        return secondNameStatus;
    }

    public int getShowSort() {
        return showSort;
    }

    public int getShowType() {
        return showType;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * Same shape as forbidState: 0 excludes and any positive value allows, so compare with > 0
     * rather than == 1.
     */
    public int getWorth() {
        return worth;
    }

    /**
     * Setters store their argument as given with no range check, so values outside the codes in
     * the field comments, such as goodsPallet 7, are kept.
     */
    public void setAddType(int addType) {
        this.addType = addType;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setBoxLevel(int boxLevel) {
        this.boxLevel = boxLevel;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setCurType(int curType) {
        this.curType = curType;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setForbidState(int forbidState) {
        this.forbidState = forbidState;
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

    public void setGoodsSubType(int goodsSubType) {
        this.goodsSubType = goodsSubType;
    }

    public void setGoodsUser(int goodsUser) {
        this.goodsUser = goodsUser;
    }

    public void setGoodsUserId(String goodsUserId) {
        this.goodsUserId = goodsUserId;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLuckGoodsLevel(int luckGoodsLevel) {
        this.luckGoodsLevel = luckGoodsLevel;
    }

    public void setLuckGoodsLevelConsume(int luckGoodsLevelConsume) {
        this.luckGoodsLevelConsume = luckGoodsLevelConsume;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public void setSecondNameStatus(int secondNameStatus) {
        this.secondNameStatus = secondNameStatus;
    }

    public void setShowSort(int showSort) {
        this.showSort = showSort;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }
}
