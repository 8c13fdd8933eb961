/*
 * Static resource type 111 that carries only a version: getData and getDbDao return null, and the
 * version saved under STATIC_RESOURCE_VERSION_SHOP_NEW is read and written through
 * SharedPrefsHelper.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.utils.SharedPrefsHelper;

import org.greenrobot.greendao.AbstractDao;

/**
 * 商店版本号
 */
public class NewShopBean implements StaticStateResourceBean.StaticResourceItem {
    public String version;

    /**
     * The interface is implemented raw, so its T erases to Object and this narrower return type
     * compiles.
     */
    @Override
    public UserPolicyItemBean getData() {
        return null;
    }

    @Override
    public int getStaticResourceType() {
        return 111;
    }

    @Override
    public String getCurrentVersion() {
        return this.version;
    }

    @Override
    public String getLastVersion() {
        return SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_SHOP_NEW");
    }

    @Override
    public void updateVersion(String version) {
        SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_VERSION_SHOP_NEW",version);
    }

    @Override
    public AbstractDao getDbDao() {
        return null;
    }
}
