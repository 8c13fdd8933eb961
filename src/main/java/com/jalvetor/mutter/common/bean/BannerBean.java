/*
 * Wraps a banner payload, a version string plus a list of BannerItemBean, for the shared static
 * resource contract. It reports the payload version, reads and writes the last stored version
 * under its own preference key, and names the greenDAO DAO for its items.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class BannerBean implements StaticStateResourceBean.StaticResourceItem<List<BannerItemBean>> {
    public String version;
    public List<BannerItemBean> data;

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getBannerItemBeanDao();
    }

    @Override
    public String getLastVersion() {
        return SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_HOME_BANNER");
    }

    @Override
    public void updateVersion(String lastVersion) {
        SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_VERSION_HOME_BANNER", lastVersion);
    }

    @Override
    public List<BannerItemBean> getData() {
        return data;
    }

    @Override
    public int getStaticResourceType() {
        // Fixed type code; each resource bean shown here returns a different one, just as each
        // uses a different preference key.
        return 102;
    }
}
