/*
 * Adapts a tag-type payload, a version and a list of HouseTypeTagItemBean, to the static resource
 * contract. Its version is kept under its own preference key, and its items are matched to the
 * HouseTypeTagItemBean DAO.
 */
package com.jalvetor.mutter.common.bean;

import com.jalvetor.mutter.database.DatabaseManager;
import com.jalvetor.mutter.utils.SharedPrefsHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 添加标签的元数据
 */

public class HouseTypeTagBean implements StaticStateResourceBean.StaticResourceItem<List<HouseTypeTagItemBean>> {
    /**
     * Private with no setters, unlike the sibling beans' public fields. Nothing in this class sets
     * them, so a plain new instance returns null from getCurrentVersion and getData.
     */
    private String version;
    private List<HouseTypeTagItemBean> data;

    @Override
    public String getCurrentVersion() {
        return version;
    }

    @Override
    public AbstractDao getDbDao() {
        return DatabaseManager.getInstance().getDaoSession().getHouseTypeTagItemBeanDao();
    }

    @Override
    public String getLastVersion() {
        return SharedPrefsHelper.getInstance().getString("STATIC_RESOURCE_VERSION_VOICE_TAG_TYPE");
    }

    @Override
    public void updateVersion(String lastVersion) {
        SharedPrefsHelper.getInstance().putString("STATIC_RESOURCE_VERSION_VOICE_TAG_TYPE", lastVersion);
    }

    @Override
    public List<HouseTypeTagItemBean> getData() {
        return data;
    }

    @Override
    public int getStaticResourceType() {
        return 100;
    }
}
