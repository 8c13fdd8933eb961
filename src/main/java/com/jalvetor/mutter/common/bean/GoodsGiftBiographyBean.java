/*
 * Adapts a gift-biography payload, a version and a list of GoodsGiftBiographyItem, to the static
 * resource contract. Its last version is kept in preferences, and its items are matched to the
 * GoodsGiftBiographyItem DAO.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 礼物简历信息
 */
public class GoodsGiftBiographyBean implements StaticStateResourceBean.StaticResourceItem<List<GoodsGiftBiographyItem>> {

    public String version;
    public List<GoodsGiftBiographyItem> data;

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getGoodsGiftBiographyItemDao();
    }

    @Override
    public String getLastVersion() {
        // The key is shared with updateVersion, so what one writes the other reads. It differs
        // from the gift list's key, so the two versions are tracked separately.
        return SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GIFT_BIOGRAPHY");
    }

    @Override
    public void updateVersion(String lastVersion) {
        SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_VERSION_GIFT_BIOGRAPHY", lastVersion);
    }

    @Override
    public List<GoodsGiftBiographyItem> getData() {
        return data;
    }

    @Override
    public int getStaticResourceType() {
        return 112;
    }
}
