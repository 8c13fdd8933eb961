/*
 * Holds a serializable set of app configuration values: a version, ranking and tab settings,
 * several integer switches, descriptive texts, red-pack times, room categories and a nested menu
 * bean. Every member is a private field with a plain getter and setter. Several integer fields
 * start at an explicit 0, and the nested MenuBean carries menu, share and dialog texts.
 */
package com.jalvetor.mutter.manage.bean;

import com.jalvetor.mutter.ui.home.bean.RoomTabInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this bean also serializes menu, redPackTimes and roomCategory. That only succeeds if
 * the list and element objects stored there are serializable too.
 */
public class ConfigBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps data serialized earlier readable after the class changes.
     * Changing this value makes those stored instances fail to deserialize.
     */
    private static final long serialVersionUID = -8639433709681828294L;

    private int version;
    private String selfRankDesc;
    private int defaultTab;
    private int homeTab;
    private int showRoomHot;
    /**
     * The explicit 0 matches the Java default. It only matters when the object is built through
     * its constructor, not when it is restored from serialized data.
     */
    private int rankOpen = 0;
    private int exterPKOpen;
    //外联排位规则描述
    private String exterPKRule;
    private int tarotOpen;
    /**
     * Unlike the integer switch fields, this one is a real boolean and defaults to false.
     */
    private boolean sendSelfPackageGift;
    private MenuBean menu;
    /**
     * A null list is kept as null. The bean never substitutes an empty list.
     */
    private List<Integer> redPackTimes;
    private List<RoomTabInfo> roomCategory;
    private int battleFishTab = 0;

    public int getTarotOpen() {
        return tarotOpen;
    }

    public void setTarotOpen(int tarotOpen) {
        this.tarotOpen = tarotOpen;
    }

    private String cpRankDesc;

    /**
     * These counters and switches default to 0 when a ConfigBean is created with new.
     */
    private int gameTicketGold = 0;

    private int msgFailed = 0;

    private int androidCheck = 0;

    /**
     * A long rather than an int, so the value can go beyond the int range.
     */
    private long androidCheckMsgNum = 0L;



    public int getBattleFishTab() {
        return battleFishTab;
    }

    public void setBattleFishTab(int battleFishTab) {
        this.battleFishTab = battleFishTab;
    }

    public String getSelfRankDesc() {
        return selfRankDesc;
    }

    public void setSelfRankDesc(String selfRankDesc) {
        this.selfRankDesc = selfRankDesc;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }



    public int getDefaultTab() {
        return defaultTab;
    }

    public void setDefaultTab(int defaultTab) {
        this.defaultTab = defaultTab;
    }

    public int getHomeTab() {
        return homeTab;
    }

    public void setHomeTab(int homeTab) {
        this.homeTab = homeTab;
    }

    public int getShowRoomHot() {
        return showRoomHot;
    }

    public void setShowRoomHot(int showRoomHot) {
        this.showRoomHot = showRoomHot;
    }

    public int getRankOpen() {
        return rankOpen;
    }

    public void setRankOpen(int rankOpen) {
        this.rankOpen = rankOpen;
    }

    public int getExterPKOpen() {
        return exterPKOpen;
    }

    public void setExterPKOpen(int exterPKOpen) {
        this.exterPKOpen = exterPKOpen;
    }

    public String getExterPKRule() {
        return exterPKRule;
    }

    public void setExterPKRule(String exterPKRule) {
        this.exterPKRule = exterPKRule;
    }



    public boolean isSendSelfPackageGift() {
        return sendSelfPackageGift;
    }

    public void setSendSelfPackageGift(boolean sendSelfPackageGift) {
        this.sendSelfPackageGift = sendSelfPackageGift;
    }

    public MenuBean getMenu() {
        return menu;
    }

    public void setMenu(MenuBean menu) {
        this.menu = menu;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean's state.
     */
    public List<Integer> getRedPackTimes() {
        return redPackTimes;
    }

    public void setRedPackTimes(List<Integer> redPackTimes) {
        this.redPackTimes = redPackTimes;
    }

    public List<RoomTabInfo> getRoomCategory() {
        return roomCategory;
    }

    public void setRoomCategory(List<RoomTabInfo> roomCategory) {
        this.roomCategory = roomCategory;
    }

    public int getGameTicketGold() {
        return gameTicketGold;
    }

    public void setGameTicketGold(int gameTicketGold) {
        this.gameTicketGold = gameTicketGold;
    }

    public String getCpRankDesc() {
        return cpRankDesc;
    }

    public void setCpRankDesc(String cpRankDesc) {
        this.cpRankDesc = cpRankDesc;
    }

    public int getMsgFailed() {
        return msgFailed;
    }

    public void setMsgFailed(int msgFailed) {
        this.msgFailed = msgFailed;
    }

    public int getAndroidCheck() {
        return androidCheck;
    }

    public void setAndroidCheck(int androidCheck) {
        this.androidCheck = androidCheck;
    }

    public long getAndroidCheckMsgNum() {
        return androidCheckMsgNum;
    }

    public void setAndroidCheckMsgNum(long androidCheckMsgNum) {
        this.androidCheckMsgNum = androidCheckMsgNum;
    }

    /**
     * A static nested bean, so it can be created without an outer ConfigBean. It is serializable
     * because ConfigBean holds one in a field.
     */
    public static class MenuBean implements Serializable {

        /**
         * Has its own fixed serialVersionUID. Changing it breaks reading menu data that was
         * serialized earlier.
         */
        private static final long serialVersionUID = 4346817136588729331L;

        /**
         * The one integer field in the menu. All the other menu members are texts.
         */
        private int display;
        private String url;
        private String menuTitle;
        private String menuIcon;
        private String menuCorner;
        private String shareIcon;
        private String shareUrl;
        private String shareText;
        private String dialogTitle;
        private String dialogContent;
        private String shareTitle;
        private String shareSuccessMsg;

        public int getDisplay() {
            return display;
        }

        public void setDisplay(int display) {
            this.display = display;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public String getMenuIcon() {
            return menuIcon;
        }

        public void setMenuIcon(String menuIcon) {
            this.menuIcon = menuIcon;
        }

        public String getMenuCorner() {
            return menuCorner;
        }

        public void setMenuCorner(String menuCorner) {
            this.menuCorner = menuCorner;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public void setShareIcon(String shareIcon) {
            this.shareIcon = shareIcon;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareText() {
            return shareText;
        }

        public void setShareText(String shareText) {
            this.shareText = shareText;
        }

        public String getDialogTitle() {
            return dialogTitle;
        }

        public void setDialogTitle(String dialogTitle) {
            this.dialogTitle = dialogTitle;
        }

        public String getDialogContent() {
            return dialogContent;
        }

        public void setDialogContent(String dialogContent) {
            this.dialogContent = dialogContent;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareSuccessMsg() {
            return shareSuccessMsg;
        }

        public void setShareSuccessMsg(String shareSuccessMsg) {
            this.shareSuccessMsg = shareSuccessMsg;
        }

        /**
         * An explicit public no-argument constructor that leaves every field at its default.
         */
        public MenuBean() {
        }

    }
}
