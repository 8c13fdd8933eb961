/*
 * Models a response of BillDetailBean rows plus three int counters. Each row keeps goods beans, a
 * recipient user bean and a raw ext string. That string is parsed on demand, through the shared
 * JsonUtils helper, either into one map or into a list of Gson LinkedTreeMap objects. Getters and
 * setters store and return references unchanged.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.utils.JsonUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;

public class BillRespBean {

    /**
     * Null until setData is called. Rows are shared with the caller, not copied.
     */
    private List<BillDetailBean> data;
    private int index;
    private int length;
    /**
     * Not derived from data. It stays 0 unless it is set.
     */
    private int total;


    public List<BillDetailBean> getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public int getLength() {
        return length;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<BillDetailBean> data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A non-static inner class. Each instance holds a hidden reference to an enclosing
     * BillRespBean and is created from one, as in outer.new BillDetailBean().
     */
    public class BillDetailBean {

        /**
         * consumeGoods and presentGoods are separate beans, each null until set.
         */
        private GoodsNumInfoPerBean consumeGoods;
        private long ct;
        private String desc;
        /**
         * Raw text that the two parsing methods at the end of this class read. Its stored value is
         * never changed by them.
         */
        private String ext;
        /**
         * Kept as a String rather than a number, so any arithmetic needs an explicit parse.
         */
        private String extractMoney;
        private String foreignKeyType;
        private int num;
        private GoodsNumInfoPerBean presentGoods;
        private int toUid;
        /**
         * Uses the user bean type from the cp package. It is null when absent.
         */
        private FriendRelationshipInfo.UserBean toUserInfo;
        private int type;
        private int uid;
        private int withdrawStatus;
        /**
         * A list of goods beans held by reference, alongside the text form in ext.
         */
        private List<GoodsNumInfoPerBean> receiveGoodsList;


        public GoodsNumInfoPerBean getConsumeGoods() {
            return consumeGoods;
        }

        public long getCt() {
            return ct;
        }

        public String getDesc() {
            return desc;
        }

        public String getExt() {
            return ext;
        }

        public String getExtractMoney() {
            return extractMoney;
        }

        public String getForeignKeyType() {
            return foreignKeyType;
        }

        public int getNum() {
            return num;
        }

        public GoodsNumInfoPerBean getPresentGoods() {
            return presentGoods;
        }

        public int getToUid() {
            return toUid;
        }

        public FriendRelationshipInfo.UserBean getToUserInfo() {
            return toUserInfo;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public int getWithdrawStatus() {
            return withdrawStatus;
        }

        public List<GoodsNumInfoPerBean> getReceiveGoodsList() {
            return receiveGoodsList;
        }

        public void setConsumeGoods(GoodsNumInfoPerBean consumeGoods) {
            this.consumeGoods = consumeGoods;
        }

        public void setCt(long ct) {
            this.ct = ct;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setExtractMoney(String extractMoney) {
            this.extractMoney = extractMoney;
        }

        public void setForeignKeyType(String foreignKeyType) {
            this.foreignKeyType = foreignKeyType;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPresentGoods(GoodsNumInfoPerBean presentGoods) {
            this.presentGoods = presentGoods;
        }

        public void setToUid(int toUid) {
            this.toUid = toUid;
        }

        public void setToUserInfo(FriendRelationshipInfo.UserBean toUserInfo) {
            this.toUserInfo = toUserInfo;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setWithdrawStatus(int withdrawStatus) {
            this.withdrawStatus = withdrawStatus;
        }

        public void setReceiveGoodsList(List<GoodsNumInfoPerBean> receiveGoodsList) {
            this.receiveGoodsList = receiveGoodsList;
        }

        /**
         * Parses ext into a raw HashMap on every call; no result is cached, so repeated calls
         * parse again.
         */
        public HashMap getGoodsNumInfo() {
            return JsonUtils.fromJson(ext, HashMap.class);
        }

        /**
         * Reads the same ext string, but as a list of LinkedTreeMap entries instead of one map.
         */
        public List<LinkedTreeMap> getGoodsNumInfoList() {
            return JsonUtils.fromJsonList(ext, LinkedTreeMap.class);
        }
    }
}
