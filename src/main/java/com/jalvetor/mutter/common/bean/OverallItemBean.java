/*
 * Holds global settings, mostly as raw strings, and turns several of them into usable values on
 * request. Comma-separated lists become arrays, and JSON text becomes either a
 * ConversionProportionData or a JSONObject lookup. Nothing parsed is cached, so each helper
 * reparses its field on every call. The helpers return null, 0 or -1 when their source field is
 * null or empty.
 */
package com.jalvetor.mutter.common.bean;

import android.text.TextUtils;

import com.jalvetor.mutter.utils.JsonUtils;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class OverallItemBean {

    public String getExchange_goods_type() {
        return exchange_goods_type;
    }

    public void setExchange_goods_type(String exchange_goods_type) {
        this.exchange_goods_type = exchange_goods_type;
    }

    public String exchange_goods_type;//商品兑换权益
    public String recharge_contact_info;

    public String getShop_mine_top() {
        return shop_mine_top;
    }

    public void setShop_mine_top(String shop_mine_top) {
        this.shop_mine_top = shop_mine_top;
    }

    public String shop_mine_top;

    public int getAccount_status() {
        return account_status;
    }

    public void setAccount_status(int account_status) {
        this.account_status = account_status;
    }

    public int account_status;

    public void setWebIM(String webIM) {
        this.webIM = webIM;
    }

    public String webIM;

    public String getBan_user_times() {
        return ban_user_times;
    }

    public void setBan_user_times(String ban_user_times) {
        this.ban_user_times = ban_user_times;
    }

    /**
     * Comma-separated text, returned split by getUserBanTime.
     */
    public String ban_user_times;

    public String getWithdraw_goods_type() {
        return withdraw_goods_type;
    }

    public void setWithdraw_goods_type(String withdraw_goods_type) {
        this.withdraw_goods_type = withdraw_goods_type;
    }

    /**
     * JSON in the ConversionProportionData key layout, read by getMinWithdrawNum.
     */
    public String withdraw_goods_type;

    public String getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(String exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    /**
     * JSON object with keys "100" to "103", read by getConversionScale and getGoodsPrice.
     */
    public String exchange_rate;

    public String getFriend_score_level() {
        return friend_score_level;
    }

    public void setFriend_score_level(String friend_score_level) {
        this.friend_score_level = friend_score_level;
    }

    /**
     * Comma-separated integers expanded by getCpLimit.
     */
    public String friend_score_level;

    public String getRecharge_contact_info() {
        return recharge_contact_info;
    }

    public void setRecharge_contact_info(String recharge_contact_info) {
        this.recharge_contact_info = recharge_contact_info;
    }

    /**
     * JSON object from type numbers, as string keys, to integers; read by
     * getGoodsIdByContractType.
     */
    public String releation_type;

    public String getReleation_type() {
        return releation_type;
    }

    public void setReleation_type(String releation_type) {
        this.releation_type = releation_type;
    }

    public int getRand_room_hide() {
        return rand_room_hide;
    }

    public void setRand_room_hide(int rand_room_hide) {
        this.rand_room_hide = rand_room_hide;
    }

    public int rand_room_hide;

    public String getWebIM() {
        return webIM;
    }

    public OverallItemBean(String releation_type, String withdraw_goods_type, String webIM,
            String recharge_contact_info, String friend_score_level, String exchange_goods_type, String exchange_rate,
            int rand_room_hide, int account_status, String ban_user_times, String shop_mine_top) {
        this.releation_type = releation_type;
        this.withdraw_goods_type = withdraw_goods_type;
        this.webIM = webIM;
        this.recharge_contact_info = recharge_contact_info;
        this.friend_score_level = friend_score_level;
        this.exchange_goods_type = exchange_goods_type;
        this.exchange_rate = exchange_rate;
        this.rand_room_hide = rand_room_hide;
        this.account_status = account_status;
        this.ban_user_times = ban_user_times;
        this.shop_mine_top = shop_mine_top;
    }

    public OverallItemBean() {
    }

    /**
     * Returns at least five integers: the listed values in order, with missing positions filled by
     * the last value. For example, "10,20,30" gives [10, 20, 30, 30, 30], and six values give six
     * entries. A segment Integer.valueOf cannot parse throws NumberFormatException.
     */
    public int[] getCpLimit() {
        if (TextUtils.isEmpty(friend_score_level)) {
            return null;
        }
        String[] stringLevel = friend_score_level.split(",");
        int[] arrLevel;
        if (stringLevel.length < 5) {
            arrLevel = new int[5];
        } else {
            arrLevel = new int[stringLevel.length];
        }

        for (int i = 0; i < arrLevel.length; i++) {
            if (stringLevel.length <= i) {
                arrLevel[i] = Integer.valueOf(stringLevel[stringLevel.length - 1]);
            } else {
                arrLevel[i] = Integer.valueOf(stringLevel[i]);
            }
        }
        return arrLevel;
    }

    /**
     * Returns the comma-split strings as they are, with no trimming or number parsing.
     */
    public String[] getUserBanTime() {
        if (TextUtils.isEmpty(ban_user_times)) {
            return null;
        }
        String[] arr = ban_user_times.split(",");
        return arr;
    }

    /**
     * For type 101 it returns diamondNum divided by goldNum in integer arithmetic, so
     * {"100":3,"101":10} gives 3; type 100 and any other type give 0.
     */
    public int getConversionScale(int type) {
        if (TextUtils.isEmpty(exchange_rate)) {
            return 0;
        }
        ConversionProportionData data = JsonUtils.fromJson(exchange_rate, ConversionProportionData.class);
        if (data == null) {
            return 0;
        }
        switch (type) {
            case 100://金币
                return 0;
            case 101://玑钻 钻石
                return data.diamondNum / data.goldNum;
            default:
                return 0;
        }

    }

    /**
     * Returns goldNum for type 100 or diamondNum for type 101; a key absent from the JSON leaves
     * that count 0.
     */
    public int getMinWithdrawNum(int type) {
        if (TextUtils.isEmpty(withdraw_goods_type)) {
            return 0;
        }
        ConversionProportionData data = JsonUtils.fromJson(withdraw_goods_type, ConversionProportionData.class);
        if (data == null) {
            return 0;
        }
        switch (type) {
            case 100://金币
                return data.goldNum;
            case 101://玑钻 钻石
                return data.diamondNum;
            default:
                return 0;
        }

    }

    /**
     * Returns the reciprocal of the chosen count, divided in float and then widened. So goldNum 4
     * gives exactly 0.25, but goldNum 3 gives 0.3333333432674408 rather than the double nearest
     * one third.
     */
    public double getGoodsPrice(int type) {
        if (TextUtils.isEmpty(exchange_rate)) {
            return 0.00d;
        }
        ConversionProportionData data = JsonUtils.fromJson(exchange_rate, ConversionProportionData.class);
        if (data == null) {
            return 0.00d;
        }
        switch (type) {
            case 100://金币
                return 1.00f / data.goldNum;
            case 101://玑钻 钻石
                return 1.00f / data.diamondNum;
            default:
                return 0.00d;
        }

    }

    /**
     * Looks up type as a string key, so {"7":12} gives 12 for type 7 and -1 for type 8. A value
     * optInt cannot read as a number gives 0, and unparseable JSON prints its stack trace and
     * gives -1.
     */
    public int getGoodsIdByContractType(int type) {
        if (TextUtils.isEmpty(releation_type)) {
            return -1;
        }
        try {
            JSONObject jsonObject = new JSONObject(releation_type);
            if (jsonObject.has(String.valueOf(type))) {
                return jsonObject.optInt(String.valueOf(type));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static class ConversionProportionData {

        @SerializedName("101")
        public int diamondNum;
        @SerializedName("102")
        public int rewardBullionNum;
        @SerializedName("103")
        public int bindBullionNum;
        @SerializedName("100")
        public int goldNum;
    }
}
