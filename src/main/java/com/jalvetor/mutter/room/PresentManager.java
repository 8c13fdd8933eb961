/*
 * Builds and caches PresentInfo records for gifts by merging GoodsDownloadManager's type-2 goods
 * with its gift list. getPresent rebuilds the cache when it is empty or when setNeedsReload
 * flagged it, then returns the first entry with the matching goods id, or null. loadPresents
 * replaces the list on each call. It copies display and rule fields from each goods item, and the
 * send id and price from the gift entry with the same goods id.
 */
package com.jalvetor.mutter.room;

import android.text.TextUtils;

import com.jalvetor.mutter.common.bean.GoodsGiftItemBean;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.manage.bean.PresentInfo;

import java.util.ArrayList;
import java.util.List;

public class PresentManager {

    private static PresentManager instance;

    private List<PresentInfo> presents = new ArrayList<>();

    /**
     * Set through setNeedsReload; loadPresents clears it at the start of each rebuild.
     */
    private boolean needsReload = false;

    private PresentManager() {
        
    }

    public static PresentManager getInstance() {
        if (instance == null) {
            instance = new PresentManager();
        }
        return instance;
    }

    public PresentInfo getPresent(int id) {
        try {
            // An empty cache triggers a reload on every lookup, so when the source has no goods,
            // each call rebuilds again.
            if (presents.size() == 0 || needsReload) {
                loadPresents();
            }
            if (presents == null) {
                return null;
            }

            for (PresentInfo info : presents) {
                if (info.getGoodsId() == id) {
                    return info;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void loadPresents() {
        try {
            // The flag is cleared and a new list is assigned before any work. An early return
            // therefore leaves an empty cache, and an exception part way through keeps the entries
            // added so far.
            needsReload = false;
            presents = new ArrayList<>();

            PresentInfo presentInfo;

            List<GoodsItemBean> list = GoodsDownloadManager.getInstance().getType2Goods();
            // With no type-2 goods, the cache stays empty.
            if (list == null || list.size() == 0) {
                return;
            }

            List<GoodsGiftItemBean> listFromServer = GoodsDownloadManager.getInstance().getGiftList();
            for (GoodsItemBean bean : list) {
                presentInfo = new PresentInfo();
                if (listFromServer != null) {
                    for (GoodsGiftItemBean itemBean : listFromServer) {
                        // Ids are compared as strings. If no gift entry matches, the send id and
                        // price keep their defaults.
                        if (bean.id.equals(itemBean.goodsId)) {
                            presentInfo.setGoodsSendId(itemBean.goodsSendId);
                            presentInfo.setPrice(itemBean.consumeGoodsNum);
                            break;
                        }
                    }
                }

                // A non-numeric id throws NumberFormatException, which stops the loop and is
                // caught below.
                presentInfo.setGoodsId(Integer.parseInt(bean.id));
                presentInfo.setGiftIcon(bean.icon);

                // An empty resource falls back to the icon, so the gift always has something to
                // display.
                if (TextUtils.isEmpty(bean.resource)) {
                    presentInfo.setGiftResource(bean.icon);
                } else {
                    presentInfo.setGiftResource(bean.resource);
                }

                presentInfo.setGiftGrade(bean.grade);
                presentInfo.setGiftName(bean.name);
                presentInfo.setGoodsWorth(bean.worth);
                presentInfo.setGoodsSecondName(bean.secondName);
                presentInfo.setGoodsSecondNameState(bean.secondNameStatus);
                presentInfo.setGoodsLevel(bean.goodsLevel);
                presentInfo.setGoodsUser(bean.goodsUser);
                presentInfo.setGoodsUserId(bean.goodsUserId);
                presentInfo.setGoodsRoom(bean.goodsRoom);
                presentInfo.setGoodsRoomId(bean.goodsRoomId);
                presentInfo.setGoodsCorner(bean.goodsCorner);
                presentInfo.setGoodsCornerRgb(bean.goodsCornerRgb);
                presentInfo.setGoodsCornerText(bean.goodsCornerText);
                presentInfo.setGoodsPallet(bean.goodsPallet);
                presentInfo.setGoodsNoble(bean.goodsNoble);
                presentInfo.setGoodsNobleLevel(bean.goodsNobleLevel);
                presentInfo.setGoodsNobleName(bean.goodsNobleName);
                presentInfo.setBoxLevel(bean.boxLevel);
                presentInfo.setDesc(bean.desc);
                presentInfo.setLuckGoodsLevel(bean.luckGoodsLevel);
                presentInfo.setLuckGoodsLevelConsume(bean.luckGoodsLevelConsume);
                presents.add(presentInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing true makes the next getPresent call rebuild the cache before searching.
     */
    public void setNeedsReload(boolean needsReload) {
        this.needsReload = needsReload;
    }
}
