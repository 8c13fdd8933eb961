/*
 * Wraps one UserPolicyItemBean as static resource type 110. The received version is in version,
 * and the saved one lives under STATIC_RESOURCE_VERSION_POLICY in SharedPrefsHelper and is
 * replaced by updateVersion. getDbDao returns the policy DAO from DatabaseManager's session.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import org.greenrobot.greendao.AbstractDao;

/**
 * 用户政策
 */
public class UserPolicyBean implements StaticStateResourceBean.StaticResourceItem<UserPolicyItemBean> {

    public String version;

    public UserPolicyItemBean data;


    @Override
    public UserPolicyItemBean getData() {
        return data;
    }

    @Override
    public int getStaticResourceType() {
        return 110;
    }

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public String getLastVersion() {
        return SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_POLICY");
    }

    @Override
    public void updateVersion(String version) {
        SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_VERSION_POLICY", version);
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getUserPolicyDao();
    }
}
