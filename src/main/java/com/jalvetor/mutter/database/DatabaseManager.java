/*
 * Opens the app's greenDAO database nannan.db once and hands out a single DaoSession through a
 * lazily created, synchronized singleton. The first getInstance call builds the helper on
 * NanApplication.context and opens the writable database, which is when greenDAO creates or
 * upgrades the schema. On a version upgrade the helper first wipes the http_data_cache preferences
 * and the stored static resource versions, then migrates the SongInfo and DownHistoryBean tables.
 */
package com.jalvetor.mutter.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.SharedPrefsHelper;
import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;
import com.greendao.gen.DownHistoryBeanDao;
import com.greendao.gen.SongInfoDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

/**
 * 数据库的管理类
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private DbOpenHelper dbHelper;
    private DaoSession daoSession;

    /**
     * Synchronized so that concurrent first calls still build only one instance.
     */
    public static synchronized DatabaseManager getInstance(){
        if (instance == null){
            instance = new DatabaseManager();
        }
        return instance;
    }

    private DatabaseManager(){
         dbHelper = new DbOpenHelper(NanApplication.context,"nannan.db",null);
         // Opening the writable database runs any onUpgrade before the session is created, so the
         // session is built on the current schema.
         daoSession = new DaoMaster(dbHelper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession(){
        return this.daoSession;
    }

    public class DbOpenHelper extends DaoMaster.OpenHelper {

        public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);

        }

        /**
         * 数据库版本升级
         */
        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            LogUtils.log("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");

            // Runs on every upgrade whatever the old and new version numbers are, and before the
            // tables are migrated.
            HttpCacheUtils.clearAll();

            SharedPrefsHelper.getInstance().clearStaticResourceVersions();
            // 数据库版本升级
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

                @Override
                public void onCreateAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, SongInfoDao.class, DownHistoryBeanDao.class);
        }
    }
}
