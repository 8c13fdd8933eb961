/*
 * Wraps one VersionInfoItem as static resource type 106. It pairs the received version with the
 * one stored under STATIC_RESOURCE_VERSION_UPGRADE_INFO in SharedPrefsHelper. updateVersion
 * overwrites the stored value, and getDbDao returns the version info DAO from DatabaseManager's
 * session.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import org.greenrobot.greendao.AbstractDao;

public class VersionInfoBean implements StaticStateResourceBean.StaticResourceItem<VersionInfoItem> {

    public String version;

    public VersionInfoItem data;

    @Override
    public VersionInfoItem getData() {
        return data;
    }

    @Override
    public int getStaticResourceType() {
        return 106;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public String getLastVersion() {
        return SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_UPGRADE_INFO");
    }

    @Override
    public void updateVersion(String version) {
        SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_VERSION_UPGRADE_INFO", version);

    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getVersionInfoDao();
    }
}
