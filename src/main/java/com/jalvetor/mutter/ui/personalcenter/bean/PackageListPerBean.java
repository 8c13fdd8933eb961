/*
 * Maps a response whose lists sit under the JSON keys "3" and "2". Through Gson's SerializedName
 * annotations, these become two lists of PicHeadBean.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageListPerBean {

    /**
     * Gson reads and writes this list under the key "3", not under the field name.
     */
    @SerializedName("3")
    public List<PicHeadBean> headBeanList;
    /**
     * Likewise bound to the key "2".
     */
    @SerializedName("2")
    public List<PicHeadBean> carList;

    public static class PicHeadBean {

        /**
         * A long, so values beyond the int range survive. It is 0 when absent.
         */
        public long expireTime;
        public int goodsId;
        public String goodsIoc;
        public String goodsName;
        public int goodsNum;
        public int goodsType;
        public int userGoodsId;
        public int userId;
        public int goodsState; // 物品状态
    }

}
