/*
 * Result of giving a gift: a send count, a long id for that count and a goods quantity object, all
 * returned exactly as stored.
 */
package com.jalvetor.mutter.manage.api.bean;

import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;

public class GiftGiveRespBean {

    /**
     * sendTimesId is a long while sendTimes is an int, so ids beyond the int range are kept
     * intact.
     */
    private long sendTimesId;
    private int sendTimes;
    private GoodsNumInfoPerBean goodsNumInfo;

    public GoodsNumInfoPerBean getGoodsNumInfo() {
        return goodsNumInfo;
    }

    public int getSendTimes() {
        return sendTimes;
    }

    public long getSendTimesId() {
        return sendTimesId;
    }

    public void setGoodsNumInfo(GoodsNumInfoPerBean goodsNumInfo) {
        this.goodsNumInfo = goodsNumInfo;
    }

    public void setSendTimes(int sendTimes) {
        this.sendTimes = sendTimes;
    }

    public void setSendTimesId(long sendTimesId) {
        this.sendTimesId = sendTimesId;
    }
}
