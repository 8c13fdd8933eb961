/*
 * Adapts a delivery-door payload, its version and list of DeliveryDoorItemBean, to the static
 * resource contract. It keeps the last seen version in preferences and points at the greenDAO DAO
 * for the items.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DeliveryDoorBean implements StaticStateResourceBean.StaticResourceItem<List<DeliveryDoorItemBean>> {

    public String version;
    public List<DeliveryDoorItemBean> data;

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getDeliveryDoorItemBeanDao();
    }

    @Override
    public String getLastVersion() {
        // Same key as updateVersion below; the two must stay equal for a stored version to be
        // found again.
        return SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_RANDOM_DOOR");
    }

    @Override
    public void updateVersion(String lastVersion) {
        SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_VERSION_RANDOM_DOOR", lastVersion);
    }

    @Override
    public List<DeliveryDoorItemBean> getData() {
        return data;
    }

    @Override
    public int getStaticResourceType() {
        return 107;
    }
}
