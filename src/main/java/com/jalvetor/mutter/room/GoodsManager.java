/*
 * Keeps the user's in-memory package (owned goods with counts) and the latest luck-times counters
 * for types 2 and 3, in step with the server. fetchPackages replaces the whole list from a server
 * call and fills catalogue fields on each entry; addPackage and updatePackageNum change counts
 * locally. Each counter fetch stores the reply and posts an IntHolder carrying its type only when
 * the count changed. getPackagesWithTimes merges both views for display, with synthetic counter
 * entries in front. All state lives in one lazily created singleton, and the network callbacks
 * write the same fields the getters read.
 */
package com.jalvetor.mutter.room;

import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.http.exception.ApiException;
import com.jalvetor.mutter.net.observer.BaseObserver;
import com.jalvetor.mutter.contract.event.IntHolder;
import com.jalvetor.mutter.event.wallet.bean.PackageChangedEvent;
import com.jalvetor.mutter.module.pack.event.PackageLoadedEvent;
import com.jalvetor.mutter.balance.GoodsDownloadManager;
import com.jalvetor.mutter.api.GoodsApi;
import com.jalvetor.mutter.api.RoomApi;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.ui.room.bean.resp.UserGiftTimesInfoBean;
import com.jalvetor.mutter.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsManager {

    private static GoodsManager instance;

    /**
     * addPackage and findPackage treat goods id as the key and keep one entry per id they add, but
     * fetchPackages appends whatever the server returns without merging duplicates.
     */
    private List<PackageInfoPurBean> packages = new ArrayList<>();

    /**
     * Latest server reply for luck type 2; null until the first successful fetch, which both
     * getPackagesWithTimes and fetchTimesType2 treat as having no count.
     */
    private UserGiftTimesInfoBean timesInfoType2;

    private UserGiftTimesInfoBean timesInfoType3;

    /**
     * Lazily creates the single instance on first call; later calls return the same object.
     */
    public static GoodsManager getInstance() {
        if (instance == null) {
            instance = new GoodsManager();
        }
        return instance;
    }

    public void addPackage(GoodsItemBean goods, int num) {
        LogUtils.debug("MyPackageManager", "addPackage:" + num);
        // goods.getId() must parse as an int, or NumberFormatException propagates before anything
        // changes.
        PackageInfoPurBean packageInfoPurBean = findPackage(Integer.parseInt(goods.getId()));
        // A new entry is copied from the catalogue bean and appended, then gets its count through
        // the same addition as an existing entry.
        if (packageInfoPurBean == null) {
            packageInfoPurBean = new PackageInfoPurBean();
            packageInfoPurBean.setGoodsWorth(goods.worth);
            packageInfoPurBean.setGoodsId(Integer.parseInt(goods.id));
            packageInfoPurBean.setGoodsIoc(goods.icon);
            packageInfoPurBean.setName(goods.name);
            packageInfoPurBean.setType(goods.type);
            packageInfoPurBean.setGoodsStatus(goods.status);
            packageInfoPurBean.setGoodsSecondName(goods.secondName);
            packageInfoPurBean.setGoodsSecondNameState(goods.secondNameStatus);
            packages.add(packageInfoPurBean);
        }
        // Adds to the existing count: 3 held plus num 2 gives 5. A negative num subtracts but
        // never removes the entry, unlike updatePackageNum.
        int mNum = packageInfoPurBean.getNum();
        packageInfoPurBean.setNum(mNum + num);
    }

    public List<PackageInfoPurBean> getPackagesWithTimes() {
        // Works on a copy, so the synthetic counter entries never enter packages and findPackage
        // cannot return them.
        List<PackageInfoPurBean> result = new ArrayList<>(packages);
        if (timesInfoType3 != null && timesInfoType3.getTimes() > 0) {
            PackageInfoPurBean timesPackage = new PackageInfoPurBean();
            timesPackage.setLuckType(3);
            timesPackage.setNum(timesInfoType3.getTimes());
            // Fixed negative goods ids keep the two synthetic entries apart from each other.
            timesPackage.setGoodsId(-1234567);
            result.add(0, timesPackage);
        }
        // Type 3 goes in at index 0 first and type 2 after it. When both counts are positive, the
        // result starts with type 2, then type 3, then the real packages.
        if (timesInfoType2 != null && timesInfoType2.getTimes() > 0) {
            PackageInfoPurBean timesPackage = new PackageInfoPurBean();
            timesPackage.setLuckType(2);
            timesPackage.setNum(timesInfoType2.getTimes());
            timesPackage.setGoodsId(-1234568);
            result.add(0, timesPackage);
        }
        return result;
    }

    public PackageInfoPurBean findPackage(int id) {
        for (PackageInfoPurBean item : packages) {
            if (item.getGoodsId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Shallow copy: callers may reorder or trim the list freely, but the beans are shared with the
     * manager.
     */
    public List<PackageInfoPurBean> getPackagesCopy() {
        return new ArrayList<>(packages);
    }

    public UserGiftTimesInfoBean getTimesInfoType2() {
        return timesInfoType2;
    }

    public UserGiftTimesInfoBean getTimesInfoType3() {
        return timesInfoType3;
    }

    /**
     * Called once after login: loads the package items and both luck-times counters without
     * posting any event.
     */
    public void loadGoods() {
        refreshAll();
    }

    /**
     * Reloads the package items (posting PackageLoadedEvent / PackageChangedEvent as the flags
     * ask) and both luck-times counters. RoomActivity calls it before building its blocks.
     */
    public void refresh(boolean postLoaded, boolean postChanged) {
        fetchPackages(postLoaded, postChanged);
        fetchTimesType2();
        fetchTimesType3();
    }

    /**
     * Stores the count the server reported after a gift was sent from the package; same as
     * updatePackageNum (absolute count, zero removes the entry).
     */
    public void updateGoodsNum(int goodsId, int num) {
        updatePackageNum(goodsId, num);
    }

    /**
     * Equivalent to refresh(false, false).
     */
    public void refreshAll() {
        fetchPackages(false, false);
        fetchTimesType2();
        fetchTimesType3();
    }

    public void fetchTimesType2() {
        RoomApi.getLuckTimes(2, new BaseObserver<UserGiftTimesInfoBean>() {
            @Override
            public void onSuccess(UserGiftTimesInfoBean luckTimesBean) {
                // The first successful reply always counts as a change because there is nothing to
                // compare with. After that, 5 then 5 posts nothing, while 5 then 4 posts
                // IntHolder(2).
                boolean isChanged = true;
                if (timesInfoType2 != null && timesInfoType2.getTimes() == luckTimesBean.getTimes())
                    isChanged = false;
                // Stored even when unchanged, so the getter returns the newest bean.
                setTimesType2(luckTimesBean);
                if (isChanged) {
                    EventBus.getDefault().post(new IntHolder(2));
                }
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });
    }

    public void fetchTimesType3() {
        RoomApi.getLuckTimes(3, new BaseObserver<UserGiftTimesInfoBean>() {
            @Override
            public void onSuccess(UserGiftTimesInfoBean luckTimesBean) {
                // Same change rule as type 2, posting IntHolder(3).
                boolean isChanged = true;
                if (timesInfoType3 != null && timesInfoType3.getTimes() == luckTimesBean.getTimes())
                    isChanged = false;
                setTimesType3(luckTimesBean);
                if (isChanged) {
                    EventBus.getDefault().post(new IntHolder(3));
                }
            }

            @Override
            public void onFailure(ApiException e) {
            }
        });
    }


    public void fetchPackages(boolean postLoaded, boolean postChanged){
        // The reply maps an Integer type key to that type's entries.
        GoodsApi.getGoodsTypes("2,112", 0, true,
                new BaseObserver<HashMap<Integer, List<PackageInfoPurBean>>>() {
                    @Override
                    public void onSuccess(HashMap<Integer, List<PackageInfoPurBean>> beanInfo) {

                        // Cleared only on success, so a failed call keeps the old list. Counts
                        // added through addPackage since the last fetch are dropped here.
                        packages.clear();
                        for (Integer type : beanInfo.keySet()) {
                            // This local shadows the field, which is why the append below names
                            // GoodsManager.this.packages explicitly.
                            List<PackageInfoPurBean> packages = beanInfo.get(type);
                            if (packages == null) {
                                continue;
                            }
                            for (PackageInfoPurBean purBean : packages) {
                                // Worth and second-name fields from the local catalogue overwrite
                                // the server values. Entries whose goods are missing from the
                                // catalogue keep what the server sent.
                                GoodsItemBean goodsItemBean = GoodsDownloadManager.getInstance().findGoodsById(String.valueOf(purBean.getGoodsId()));
                                if (goodsItemBean != null) {
                                    purBean.setGoodsWorth(goodsItemBean.worth);
                                    purBean.setGoodsSecondName(goodsItemBean.secondName);
                                    purBean.setGoodsSecondNameState(goodsItemBean.secondNameStatus);
                                }
                            }
                            GoodsManager.this.packages.addAll(packages);
                        }
                        // Events are posted only after the whole list is rebuilt, so subscribers
                        // see the complete new contents.
                        if (postLoaded) {
                            EventBus.getDefault().post(new PackageLoadedEvent());
                        }
                        if (postChanged) {
                            EventBus.getDefault().post(new PackageChangedEvent());
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                    }
                });

    }

    public void setTimesType2(UserGiftTimesInfoBean info) {
        this.timesInfoType2 = info;
    }

    public void setTimesType3(UserGiftTimesInfoBean info) {
        this.timesInfoType3 = info;
    }

    /**
     * num is an absolute count, not a delta: 0 or less removes the entry. PackageChangedEvent is
     * posted even when goodsId is not found.
     */
    public void updatePackageNum(int goodsId, int num) {
        LogUtils.debug("MyPackageManager", "updatePackage:" + goodsId + "," + num);
        PackageInfoPurBean info = findPackage(goodsId);
        if (info != null) {
            info.setNum(num);
            if (info.getNum() <= 0) {
                packages.remove(info);
            }
        }
        EventBus.getDefault().post(new PackageChangedEvent());
    }
}
