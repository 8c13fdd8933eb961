/*
 * Holds the app's whole greenDAO schema at version 1. The constructor registers fifteen DAO
 * classes with the base master, and the static createAllTables and dropAllTables call each DAO's
 * createTable or dropTable in that same order. newSession passes the database and the registered
 * configs to a DaoSession, which builds the DAO instances. OpenHelper creates every table when the
 * database is first made; it is declared abstract, so it must be subclassed before use.
 */
package com.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app's greenDAO schema, in the form greenDAO generates: it knows every DAO, creates
 * and drops their tables, and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to OpenHelper. The open helper compares it with the version
     * stored in the database file to choose between creating and upgrading.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A DAO must be listed here, in dropAllTables and in the constructor. A DAO left out of
        // this list gets no table.
        HostUrlDataDao.createTable(db, ifNotExists);
        GoodsItemBeanDao.createTable(db, ifNotExists);
        GoodsGiftItemBeanDao.createTable(db, ifNotExists);
        SongInfoDao.createTable(db, ifNotExists);
        DownHistoryBeanDao.createTable(db, ifNotExists);
        HouseTypeTagItemBeanDao.createTable(db, ifNotExists);
        BannerItemBeanDao.createTable(db, ifNotExists);
        GiftLableBeanDao.createTable(db, ifNotExists);
        UserPolicyItemBeanDao.createTable(db, ifNotExists);
        VersionInfoItemDao.createTable(db, ifNotExists);
        SplashPageItemBeanDao.createTable(db, ifNotExists);
        InvestListItemBeanDao.createTable(db, ifNotExists);
        OverallItemBeanDao.createTable(db, ifNotExists);
        DeliveryDoorItemBeanDao.createTable(db, ifNotExists);
        GoodsGiftBiographyItemDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        HostUrlDataDao.dropTable(db, ifExists);
        GoodsItemBeanDao.dropTable(db, ifExists);
        GoodsGiftItemBeanDao.dropTable(db, ifExists);
        SongInfoDao.dropTable(db, ifExists);
        DownHistoryBeanDao.dropTable(db, ifExists);
        HouseTypeTagItemBeanDao.dropTable(db, ifExists);
        BannerItemBeanDao.dropTable(db, ifExists);
        GiftLableBeanDao.dropTable(db, ifExists);
        UserPolicyItemBeanDao.dropTable(db, ifExists);
        VersionInfoItemDao.dropTable(db, ifExists);
        SplashPageItemBeanDao.dropTable(db, ifExists);
        InvestListItemBeanDao.dropTable(db, ifExists);
        OverallItemBeanDao.dropTable(db, ifExists);
        DeliveryDoorItemBeanDao.dropTable(db, ifExists);
        GoodsGiftBiographyItemDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface, so the other constructor
        // handles both kinds of input.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration has the base master put a DaoConfig for that DAO into daoConfigMap,
        // which DaoSession then looks up by class. If a DAO is not registered, that lookup returns
        // null and the session constructor throws when it calls clone.
        registerDaoClass(HostUrlDataDao.class);
        registerDaoClass(GoodsItemBeanDao.class);
        registerDaoClass(GoodsGiftItemBeanDao.class);
        registerDaoClass(SongInfoDao.class);
        registerDaoClass(DownHistoryBeanDao.class);
        registerDaoClass(HouseTypeTagItemBeanDao.class);
        registerDaoClass(BannerItemBeanDao.class);
        registerDaoClass(GiftLableBeanDao.class);
        registerDaoClass(UserPolicyItemBeanDao.class);
        registerDaoClass(VersionInfoItemDao.class);
        registerDaoClass(SplashPageItemBeanDao.class);
        registerDaoClass(InvestListItemBeanDao.class);
        registerDaoClass(OverallItemBeanDao.class);
        registerDaoClass(DeliveryDoorItemBeanDao.class);
        registerDaoClass(GoodsGiftBiographyItemDao.class);
    }

    public DaoSession newSession() {
        // The Session scope keeps one entity object per key for as long as the session lives, so
        // loading the same row twice gives back the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose a different identity scope, such as IdentityScopeType.None to get
        // a new object on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; upgrades
     * are left to the subclass.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false gives a plain CREATE TABLE. onCreate runs only for a brand-new database, where
            // none of the tables exists yet.
            createAllTables(db, false);
        }
    }
}
