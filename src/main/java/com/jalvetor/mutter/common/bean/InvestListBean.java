/*
 * Wraps a versioned list of InvestListItemBean as static resource type 103. getCurrentVersion
 * returns the version as received, and getLastVersion reads the value saved under
 * STATIC_RESOURCE_VERSION_RECHARGE_CHILI_LIST in SharedPrefsHelper. updateVersion overwrites that
 * saved value, and getDbDao supplies the DAO from DatabaseManager's session.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class InvestListBean implements StaticStateResourceBean.StaticResourceItem<List<InvestListItemBean>> {

    public String version;
    public List<InvestListItemBean> data;
    @Override
    public List<InvestListItemBean> getData() {
        return data;
    }

    @Override
    public int getStaticResourceType() {
        return 103;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public String getLastVersion() {
        return SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_RECHARGE_CHILI_LIST");
    }

    @Override
    public void updateVersion(String version) {
        SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_VERSION_RECHARGE_CHILI_LIST",version);
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getInvestListDao();
    }
}
