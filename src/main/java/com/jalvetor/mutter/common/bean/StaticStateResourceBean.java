/*
 * Groups one field per static resource, each typed to its own bean, and defines
 * StaticResourceItem, the shape those beans share. That shape covers the payload, a numeric
 * resource type, the received and saved versions, a way to save a new version, and a greenDAO DAO.
 */
package com.jalvetor.mutter.common.bean;

import org.greenrobot.greendao.AbstractDao;

/**
 * 静态资源包的所有 版本
 */
public class StaticStateResourceBean {
    /**
     * 全局配置
     */
    public OverallBean g;

    public BannerBean banner;

    public GoodsGiftListBean gift;

    public GoodsGiftBiographyBean goods_lock;

    public GoodsBean goods;

    public NewShopBean goods_shop;


    public InvestListBean android_recharge_config;
    public SplashPageBean first_page;

    public VersionInfoBean android_info;
    public DeliveryDoorBean voice_random;
    public UserPolicyBean policy;
    public LampSpeed horse_race_lamp_speed;// 跑马灯速度
    public HouseTypeTagBean room_type;// 房间类型

    /**
     * 静态资源 接口的（ Item ） 代理方法
     */
    public interface StaticResourceItem<T> {
        T getData();

        int getStaticResourceType();

        String getCurrentVersion();

        String getLastVersion();

        void updateVersion(String version);

        /**
         * May be null; NewShopBean returns null here.
         */
        AbstractDao getDbDao();

    }



}
