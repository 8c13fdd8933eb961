/*
 * Maps GiftLableBean to a table whose single column, NAME, is both its only data and its primary
 * key, declared NOT NULL. Because the key is the whole row, each name can be stored only once, and
 * reading a row gives an entity that holds just that name. As with the other text-keyed DAOs, the
 * row id from an insert is ignored and the name serves as the key.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.GiftLableBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of GiftLableBean, in the form greenDAO generates: table "GIFT_LABLE_BEAN", keyed by its one
 * column, the name (the search history deletes a keyword by it).
 */
public class GiftLableBeanDao extends AbstractDao<GiftLableBean, String> {

    public static final String TABLENAME = "GIFT_LABLE_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 and the true flag make this the key column that readKey reads at offset.
         */
        public final static Property Name = new Property(0, String.class, "Name", true, "NAME");
    }

    public GiftLableBeanDao(DaoConfig config) {
        super(config);
    }

    public GiftLableBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because of NOT NULL, inserting an entity with a null name fails: bindValues leaves
        // parameter 1 unbound in that case, which sends NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GIFT_LABLE_BEAN\" (" +
                "\"NAME\" TEXT PRIMARY KEY NOT NULL" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIFT_LABLE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GiftLableBean entity) {
        // Clearing first stops a previous entity's name from being reused when this entity's name
        // is null.
        stmt.clearBindings();
        {
            String v = entity.getName();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GiftLableBean entity) {
        stmt.clearBindings();
        {
            String v = entity.getName();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The whole row is the key, so the key is read from the same column readEntity reads.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public GiftLableBean readEntity(Cursor cursor, int offset) {
        GiftLableBean entity = new GiftLableBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GiftLableBean entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected final String updateKeyAfterInsert(GiftLableBean entity, long rowId) {
        // The row id is ignored, because the key is the name the caller already set.
        return entity.getName();
    }

    @Override
    public String getKey(GiftLableBean entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getName() : null;
    }

    @Override
    public boolean hasKey(GiftLableBean entity) {
        // A null name means no key, and the NOT NULL column cannot store such an entity.
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
