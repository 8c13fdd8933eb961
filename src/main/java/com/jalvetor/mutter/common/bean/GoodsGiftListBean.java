/*
 * Turns a gift payload grouped by send type into the flat List<GoodsGiftItemBean> that the static
 * resource contract expects. Version handling and DAO lookup match the other resource beans.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class GoodsGiftListBean implements StaticStateResourceBean.StaticResourceItem<List<GoodsGiftItemBean>> {
    public String version;
    public List<GiftListData> data;

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getGoodsGiftItemBeanDao();
    }

    @Override
    public String getLastVersion() {
        return SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GIFT");
    }

    @Override
    public void updateVersion(String lastVersion) {
        SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_VERSION_GIFT", lastVersion);
    }

    @Override
    public List<GoodsGiftItemBean> getData() {
        // Null or empty data yields null rather than an empty list, so callers must check for
        // null.
        if (data == null || data.size() == 0) {
            return null;
        }
        // flatten the groups, copying each group's send type onto its gifts
        List<GoodsGiftItemBean> list = new ArrayList<>();
        // The output follows the order of data and then of each goods list; sortNum is not
        // applied. For example, group 1 with two gifts followed by group 2 with one gift gives
        // three gifts, the first two stamped 1. Each group's goods list must be non-null.
        for (GiftListData item : data) {
            for (GoodsGiftItemBean itemBean : item.goods) {
                // Changes the parsed item objects in place, so repeated calls return the same
                // objects.
                itemBean.setGoodsSendTypeId(item.goodsSendTypeId);
                itemBean.setGoodsSendTypeName(item.goodsSendTypeName);
                list.add(itemBean);
            }
        }
        return list;
    }

    @Override
    public int getStaticResourceType() {
        return 109;
    }

    public static class GiftListData {
        public int goodsSendTypeId;
        public String goodsSendTypeName;
        public String goodsSendTypeIoc;
        public int sortNum;
        public List<GoodsGiftItemBean> goods;
    }
}
