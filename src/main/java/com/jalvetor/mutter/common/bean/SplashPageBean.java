/*
 * Wraps a versioned list of SplashPageItemBean as static resource type 105. The received version
 * sits in version, and the saved one is read from and written to
 * STATIC_RESOURCE_VERSION_START_PAGE through SharedPrefsHelper. getDbDao returns the splash page
 * DAO from DatabaseManager's session.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 启动页
 */
public class SplashPageBean implements StaticStateResourceBean.StaticResourceItem<List<SplashPageItemBean>> {

    public String version;
    public List<SplashPageItemBean> data;

    @Override
    public List<SplashPageItemBean> getData() {
        return data;
    }

    @Override
    public int getStaticResourceType() {
        return 105;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public String getLastVersion() {
        return SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_START_PAGE");
    }

    @Override
    public void updateVersion(String version) {
        SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_VERSION_START_PAGE", version);
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getSplashPageDao();
    }
}
