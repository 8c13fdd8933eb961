/*
 * Wraps one OverallItemBean as static resource type 104. It pairs the received version with the
 * one saved under STATIC_RESOURCE_VERSION_GLOBAL in SharedPrefsHelper; updateVersion overwrites
 * the saved value and getDbDao takes the DAO from DatabaseManager's session.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import org.greenrobot.greendao.AbstractDao;

public class OverallBean implements StaticStateResourceBean.StaticResourceItem<OverallItemBean> {

    public String version;

    public OverallItemBean data;


    @Override
    public OverallItemBean getData() {
        return data;
    }

    @Override
    public int getStaticResourceType() {
        return 104;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public String getLastVersion() {
        return SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_GLOBAL");
    }

    @Override
    public void updateVersion(String version) {
        SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_VERSION_GLOBAL", version);
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getOverallDao();
    }
}
