/*
 * Builds one DAO per entity for a single session and hands them out through getters. For each DAO
 * class, the constructor clones the DaoConfig the master registered, gives the clone an identity
 * scope of the requested type, and builds the DAO on that clone. It then registers each DAO under
 * its entity class so the base session's generic calls can find it. Because the configs are
 * cloned, each identity scope belongs to this session alone. clear empties all fifteen scopes at
 * once, and two getters return the same HostUrlData DAO.
 */
package com.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.jalvetor.mutter.base.db.bean.HostUrlData;
import com.jalvetor.mutter.common.bean.BannerItemBean;
import com.jalvetor.mutter.common.bean.DeliveryDoorItemBean;
import com.jalvetor.mutter.common.bean.DownHistoryBean;
import com.jalvetor.mutter.common.bean.GiftLableBean;
import com.jalvetor.mutter.common.bean.GoodsGiftBiographyItem;
import com.jalvetor.mutter.common.bean.GoodsGiftItemBean;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.common.bean.HouseTypeTagItemBean;
import com.jalvetor.mutter.common.bean.InvestListItemBean;
import com.jalvetor.mutter.common.bean.OverallItemBean;
import com.jalvetor.mutter.common.bean.SplashPageItemBean;
import com.jalvetor.mutter.common.bean.UserPolicyItemBean;
import com.jalvetor.mutter.common.bean.VersionInfoItem;
import com.jalvetor.mutter.manage.bean.SongInfo;

/**
 * Session of the app's greenDAO schema, in the form greenDAO generates: one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO. These are kept as fields so that clear can reach each identity
     * scope after construction.
     */
    private final DaoConfig hostUrlDataDaoConfig;
    private final DaoConfig goodsItemBeanDaoConfig;
    private final DaoConfig goodsGiftItemBeanDaoConfig;
    private final DaoConfig songInfoDaoConfig;
    private final DaoConfig downHistoryBeanDaoConfig;
    private final DaoConfig houseTypeTagItemBeanDaoConfig;
    private final DaoConfig bannerItemBeanDaoConfig;
    private final DaoConfig giftLableBeanDaoConfig;
    private final DaoConfig userPolicyItemBeanDaoConfig;
    private final DaoConfig versionInfoItemDaoConfig;
    private final DaoConfig splashPageItemBeanDaoConfig;
    private final DaoConfig investListItemBeanDaoConfig;
    private final DaoConfig overallItemBeanDaoConfig;
    private final DaoConfig deliveryDoorItemBeanDaoConfig;
    private final DaoConfig goodsGiftBiographyItemDaoConfig;

    /**
     * Each DAO is built once in the constructor and returned by its getter, so the same instance
     * serves the whole session.
     */
    private final HostUrlDataDao hostUrlDataDao;
    private final GoodsItemBeanDao goodsItemBeanDao;
    private final GoodsGiftItemBeanDao goodsGiftItemBeanDao;
    private final SongInfoDao songInfoDao;
    private final DownHistoryBeanDao downHistoryBeanDao;
    private final HouseTypeTagItemBeanDao houseTypeTagItemBeanDao;
    private final BannerItemBeanDao bannerItemBeanDao;
    private final GiftLableBeanDao giftLableBeanDao;
    private final UserPolicyItemBeanDao userPolicyItemBeanDao;
    private final VersionInfoItemDao versionInfoItemDao;
    private final SplashPageItemBeanDao splashPageItemBeanDao;
    private final InvestListItemBeanDao investListItemBeanDao;
    private final OverallItemBeanDao overallItemBeanDao;
    private final DeliveryDoorItemBeanDao deliveryDoorItemBeanDao;
    private final GoodsGiftBiographyItemDao goodsGiftBiographyItemDao;

    /**
     * daoConfigMap must hold a config for all fifteen DAO classes. If one is missing, get returns
     * null and the clone call on it throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone gives this session its own copy, so the initIdentityScope call below leaves the
        // master's config, and any other session built from it, unchanged.
        hostUrlDataDaoConfig = daoConfigMap.get(HostUrlDataDao.class).clone();
        // Must run before the DAO is built, because the DAO reads its identity scope from the
        // config when it is constructed.
        hostUrlDataDaoConfig.initIdentityScope(type);
        // Passing this gives the DAO a link back to its session. The same three steps (clone, init
        // scope, build) repeat for each DAO below.
        hostUrlDataDao = new HostUrlDataDao(hostUrlDataDaoConfig, this);

        goodsItemBeanDaoConfig = daoConfigMap.get(GoodsItemBeanDao.class).clone();
        goodsItemBeanDaoConfig.initIdentityScope(type);
        goodsItemBeanDao = new GoodsItemBeanDao(goodsItemBeanDaoConfig, this);

        goodsGiftItemBeanDaoConfig = daoConfigMap.get(GoodsGiftItemBeanDao.class).clone();
        goodsGiftItemBeanDaoConfig.initIdentityScope(type);
        goodsGiftItemBeanDao = new GoodsGiftItemBeanDao(goodsGiftItemBeanDaoConfig, this);

        songInfoDaoConfig = daoConfigMap.get(SongInfoDao.class).clone();
        songInfoDaoConfig.initIdentityScope(type);
        songInfoDao = new SongInfoDao(songInfoDaoConfig, this);

        downHistoryBeanDaoConfig = daoConfigMap.get(DownHistoryBeanDao.class).clone();
        downHistoryBeanDaoConfig.initIdentityScope(type);
        downHistoryBeanDao = new DownHistoryBeanDao(downHistoryBeanDaoConfig, this);

        houseTypeTagItemBeanDaoConfig = daoConfigMap.get(HouseTypeTagItemBeanDao.class).clone();
        houseTypeTagItemBeanDaoConfig.initIdentityScope(type);
        houseTypeTagItemBeanDao = new HouseTypeTagItemBeanDao(houseTypeTagItemBeanDaoConfig, this);

        bannerItemBeanDaoConfig = daoConfigMap.get(BannerItemBeanDao.class).clone();
        bannerItemBeanDaoConfig.initIdentityScope(type);
        bannerItemBeanDao = new BannerItemBeanDao(bannerItemBeanDaoConfig, this);

        giftLableBeanDaoConfig = daoConfigMap.get(GiftLableBeanDao.class).clone();
        giftLableBeanDaoConfig.initIdentityScope(type);
        giftLableBeanDao = new GiftLableBeanDao(giftLableBeanDaoConfig, this);

        userPolicyItemBeanDaoConfig = daoConfigMap.get(UserPolicyItemBeanDao.class).clone();
        userPolicyItemBeanDaoConfig.initIdentityScope(type);
        userPolicyItemBeanDao = new UserPolicyItemBeanDao(userPolicyItemBeanDaoConfig, this);

        versionInfoItemDaoConfig = daoConfigMap.get(VersionInfoItemDao.class).clone();
        versionInfoItemDaoConfig.initIdentityScope(type);
        versionInfoItemDao = new VersionInfoItemDao(versionInfoItemDaoConfig, this);

        splashPageItemBeanDaoConfig = daoConfigMap.get(SplashPageItemBeanDao.class).clone();
        splashPageItemBeanDaoConfig.initIdentityScope(type);
        splashPageItemBeanDao = new SplashPageItemBeanDao(splashPageItemBeanDaoConfig, this);

        investListItemBeanDaoConfig = daoConfigMap.get(InvestListItemBeanDao.class).clone();
        investListItemBeanDaoConfig.initIdentityScope(type);
        investListItemBeanDao = new InvestListItemBeanDao(investListItemBeanDaoConfig, this);

        overallItemBeanDaoConfig = daoConfigMap.get(OverallItemBeanDao.class).clone();
        overallItemBeanDaoConfig.initIdentityScope(type);
        overallItemBeanDao = new OverallItemBeanDao(overallItemBeanDaoConfig, this);

        deliveryDoorItemBeanDaoConfig = daoConfigMap.get(DeliveryDoorItemBeanDao.class).clone();
        deliveryDoorItemBeanDaoConfig.initIdentityScope(type);
        deliveryDoorItemBeanDao = new DeliveryDoorItemBeanDao(deliveryDoorItemBeanDaoConfig, this);

        goodsGiftBiographyItemDaoConfig = daoConfigMap.get(GoodsGiftBiographyItemDao.class).clone();
        goodsGiftBiographyItemDaoConfig.initIdentityScope(type);
        goodsGiftBiographyItemDao = new GoodsGiftBiographyItemDao(goodsGiftBiographyItemDaoConfig, this);

        // Maps each entity class to its DAO, so the base session's entity-based calls, such as
        // insert or delete on an object, pick the right DAO. An entity class left out of this list
        // cannot be handled that way.
        registerDao(HostUrlData.class, hostUrlDataDao);
        registerDao(GoodsItemBean.class, goodsItemBeanDao);
        registerDao(GoodsGiftItemBean.class, goodsGiftItemBeanDao);
        registerDao(SongInfo.class, songInfoDao);
        registerDao(DownHistoryBean.class, downHistoryBeanDao);
        registerDao(HouseTypeTagItemBean.class, houseTypeTagItemBeanDao);
        registerDao(BannerItemBean.class, bannerItemBeanDao);
        registerDao(GiftLableBean.class, giftLableBeanDao);
        registerDao(UserPolicyItemBean.class, userPolicyItemBeanDao);
        registerDao(VersionInfoItem.class, versionInfoItemDao);
        registerDao(SplashPageItemBean.class, splashPageItemBeanDao);
        registerDao(InvestListItemBean.class, investListItemBeanDao);
        registerDao(OverallItemBean.class, overallItemBeanDao);
        registerDao(DeliveryDoorItemBean.class, deliveryDoorItemBeanDao);
        registerDao(GoodsGiftBiographyItem.class, goodsGiftBiographyItemDao);
    }

    /**
     * Drops every cached entity object in all fifteen scopes, so later loads read fresh rows
     * instead of returning instances already held in memory. The rows in the database are left as
     * they are.
     */
    public void clear() {
        hostUrlDataDaoConfig.clearIdentityScope();
        goodsItemBeanDaoConfig.clearIdentityScope();
        goodsGiftItemBeanDaoConfig.clearIdentityScope();
        songInfoDaoConfig.clearIdentityScope();
        downHistoryBeanDaoConfig.clearIdentityScope();
        houseTypeTagItemBeanDaoConfig.clearIdentityScope();
        bannerItemBeanDaoConfig.clearIdentityScope();
        giftLableBeanDaoConfig.clearIdentityScope();
        userPolicyItemBeanDaoConfig.clearIdentityScope();
        versionInfoItemDaoConfig.clearIdentityScope();
        splashPageItemBeanDaoConfig.clearIdentityScope();
        investListItemBeanDaoConfig.clearIdentityScope();
        overallItemBeanDaoConfig.clearIdentityScope();
        deliveryDoorItemBeanDaoConfig.clearIdentityScope();
        goodsGiftBiographyItemDaoConfig.clearIdentityScope();
    }

    /**
     * The first of two getters for the HostUrlData DAO.
     */
    public HostUrlDataDao getHostUrlDataDao() {
        return hostUrlDataDao;
    }

    /**
     * A second name for the same DAO as getHostUrlDataDao; both return the one instance built in
     * the constructor.
     */
    public HostUrlDataDao getHostUrlDao() {
        return hostUrlDataDao;
    }

    public GoodsItemBeanDao getGoodsItemBeanDao() {
        return goodsItemBeanDao;
    }

    public GoodsGiftItemBeanDao getGoodsGiftItemBeanDao() {
        return goodsGiftItemBeanDao;
    }

    public SongInfoDao getSongInfoDao() {
        return songInfoDao;
    }

    /**
     * Several getters from here on drop the "Item" or "Bean" part of their DAO's class name, so
     * search by return type when looking for a DAO's getter.
     */
    public DownHistoryBeanDao getDownHistoryDao() {
        return downHistoryBeanDao;
    }

    public HouseTypeTagItemBeanDao getHouseTypeTagItemBeanDao() {
        return houseTypeTagItemBeanDao;
    }

    public BannerItemBeanDao getBannerItemBeanDao() {
        return bannerItemBeanDao;
    }

    public GiftLableBeanDao getGiftLableBeanDao() {
        return giftLableBeanDao;
    }

    public UserPolicyItemBeanDao getUserPolicyDao() {
        return userPolicyItemBeanDao;
    }

    public VersionInfoItemDao getVersionInfoDao() {
        return versionInfoItemDao;
    }

    public SplashPageItemBeanDao getSplashPageDao() {
        return splashPageItemBeanDao;
    }

    public InvestListItemBeanDao getInvestListDao() {
        return investListItemBeanDao;
    }

    public OverallItemBeanDao getOverallDao() {
        return overallItemBeanDao;
    }

    public DeliveryDoorItemBeanDao getDeliveryDoorItemBeanDao() {
        return deliveryDoorItemBeanDao;
    }

    /**
     * The last getter. Like all the others, it returns the field set in the constructor, so
     * callers get the same object every time for the life of the session.
     */
    public GoodsGiftBiographyItemDao getGoodsGiftBiographyItemDao() {
        return goodsGiftBiographyItemDao;
    }
}
