/*
 * Adapts a goods payload, a version and a list of GoodsItemBean, to the static resource contract.
 * getData hands back the parsed list unchanged, and getDbDao returns the session's GoodsItemBean
 * DAO.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class GoodsBean implements StaticStateResourceBean.StaticResourceItem<List<GoodsItemBean>> {

    public String version;
    public List<GoodsItemBean> data;

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getGoodsItemBeanDao();
    }

    @Override
    public String getLastVersion() {
        return SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GOODS");
    }

    @Override
    public void updateVersion(String lastVersion) {
        SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_VERSION_GOODS",lastVersion);
    }

    @Override
    public List<GoodsItemBean> getData() {
        return data;
    }

    @Override
    public int getStaticResourceType() {
        // Type code that differs from the other resource beans here, each of which also has its
        // own preference key.
        return 108;
    }
}
