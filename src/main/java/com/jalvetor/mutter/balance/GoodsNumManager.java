/*
 * Holds the user's goods counts and prohibition flags per type in memory, fetched from
 * RequestApi.getGoodsBalanceList. register subscribes to EventBus and does a first fetch; a
 * GoodsRefreshEvent or EmptyMarkerN triggers another fetch. Each success replaces the whole list
 * and posts GoodsNumChangedEvent, while a failure keeps the previous list. Getters read the first
 * entry of a type and fall back to 0 or false; setters update that entry in place or append a new
 * one.
 */
package com.jalvetor.mutter.balance;

import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.home.goods.event.GoodsNumChangedEvent;
import com.jalvetor.mutter.api.RequestApi;
import com.jalvetor.mutter.cache.count.EmptyMarkerN;
import com.jalvetor.mutter.ui.model.GoodsRefreshEvent;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.utils.EventBusUtils;
import com.jalvetor.mutter.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品管理
 */
public class GoodsNumManager {

    /**
     * Eager singleton; goodsList stays null until a fetch succeeds or a setter creates it.
     */
    private static final GoodsNumManager instance = new GoodsNumManager();
    /**
     * Entries per type; getters and setters use only the first entry of each type.
     */
    private List<GoodsNumInfoPerBean> goodsList;

    private GoodsNumManager() {
    }

    public static GoodsNumManager getInstance() {
        return instance;
    }

    /**
     * false when the list is null or holds no type 101 entry; isType100Prohibited follows the same
     * rule for type 100.
     */
    public boolean isType101Prohibited() {
        if (goodsList == null) {
            return false;
        }
        for (GoodsNumInfoPerBean per : goodsList) {
            if (per.getType() == 101) {
                return per.isProhibitUse();
            }
        }
        return false;
    }

    public boolean isType100Prohibited() {
        if (goodsList == null) {
            return false;
        }
        for (GoodsNumInfoPerBean per : goodsList) {
            if (per.getType() == 100) {
                return per.isProhibitUse();
            }
        }
        return false;
    }

    /**
     * Formats the count from getType101Num, so a missing list or entry is shown as a formatted 0;
     * the 106 and 100 text getters work the same way.
     */
    public String getType101NumText() {
        return NumberUtils.formatGrouped(getType101Num(), 0);
    }

    /**
     * Count of the first type 101 entry, or 0 when the list is null or lacks that type;
     * getType106Num and getType100Num follow the same rule.
     */
    public int getType101Num() {
        if (goodsList == null) {
            return 0;
        }
        for (GoodsNumInfoPerBean per : goodsList) {
            if (per.getType() == 101) {
                return per.getNum();
            }
        }
        return 0;
    }

    public String getType106NumText() {
        return NumberUtils.formatGrouped(getType106Num(), 0);
    }

    public int getType106Num() {
        if (goodsList == null) {
            return 0;
        }
        for (GoodsNumInfoPerBean per : goodsList) {
            if (per.getType() == 106) {
                return per.getNum();
            }
        }
        return 0;
    }

    public String getType100NumText() {
        return NumberUtils.formatGrouped(getType100Num(), 0);
    }

    public int getType100Num() {
        if (goodsList == null) {
            return 0;
        }
        for (GoodsNumInfoPerBean per : goodsList) {
            if (per.getType() == 100) {
                return per.getNum();
            }
        }
        return 0;
    }

    /**
     * Subscribes this instance to EventBus so the onEvent handlers receive events, then fetches
     * the counts at once.
     */
    public void register() {
        EventBusUtils.register(this);
        refreshGoods();
    }

    /**
     * On success the server list replaces the stored one and GoodsNumChangedEvent tells listeners;
     * on failure nothing changes and no event is posted.
     */
    public void refreshGoods() {
        RequestApi.getGoodsBalanceList(new BaseObserver<List<GoodsNumInfoPerBean>>() {
            @Override
            public void onSuccess(List<GoodsNumInfoPerBean> beans) {
                setGoodsList(beans);
                EventBus.getDefault().post(new GoodsNumChangedEvent());
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });
    }

    /**
     * Stores the given list itself, so the setters later change the caller's list; passing null
     * sends every getter back to its default.
     */
    public void setGoodsList(List<GoodsNumInfoPerBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Updates the first type 101 entry in place, or appends a new one, creating the list when it
     * is null; unlike setType100Num, it posts no event.
     */
    public void setType101Num(int num) {
        if (goodsList == null) {
            goodsList = new ArrayList<>();
            GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
            goodsNumInfoPerBean.setNum(num);
            goodsNumInfoPerBean.setType(101);
            goodsList.add(goodsNumInfoPerBean);
        } else {
            for (GoodsNumInfoPerBean per : goodsList) {
                if (per.getType() == 101) {
                    per.setNum(num);
                    return;
                }
            }
            GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
            goodsNumInfoPerBean.setNum(num);
            goodsNumInfoPerBean.setType(101);
            goodsList.add(goodsNumInfoPerBean);
        }
    }

    /**
     * Same update-or-append as setType101Num, for type 106, also without posting an event.
     */
    public void setType106Num(int num) {
        if (goodsList == null) {
            goodsList = new ArrayList<>();
            GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
            goodsNumInfoPerBean.setNum(num);
            goodsNumInfoPerBean.setType(106);
            goodsList.add(goodsNumInfoPerBean);
        } else {
            for (GoodsNumInfoPerBean per : goodsList) {
                if (per.getType() == 106) {
                    per.setNum(num);
                    return;
                }
            }
            GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
            goodsNumInfoPerBean.setNum(num);
            goodsNumInfoPerBean.setType(106);
            goodsList.add(goodsNumInfoPerBean);
        }
    }

    /**
     * Same update-or-append for type 100, then always posts GoodsNumChangedEvent so listeners
     * refresh.
     */
    public void setType100Num(int num) {
        if (goodsList != null) {

            boolean hasType = false;
            for (GoodsNumInfoPerBean per : goodsList) {
                if (per.getType() == 100) {
                    hasType = true;
                    per.setNum(num);
                    break;
                }
            }
            if (!hasType) {
                GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
                goodsNumInfoPerBean.setNum(num);
                goodsNumInfoPerBean.setType(100);
                goodsList.add(goodsNumInfoPerBean);
            }
        } else {
            goodsList = new ArrayList<>();
            GoodsNumInfoPerBean goodsNumInfoPerBean = new GoodsNumInfoPerBean();
            goodsNumInfoPerBean.setNum(num);
            goodsNumInfoPerBean.setType(100);
            goodsList.add(goodsNumInfoPerBean);
        }
        EventBus.getDefault().post(new GoodsNumChangedEvent());

    }

    /**
     * Delivered on the main thread; fetches the counts again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodsRefreshEvent event) {
        refreshGoods();
    }

    /**
     * An EmptyMarkerN also triggers a new fetch on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyMarkerN marker) {
        refreshGoods();
    }
}
