/*
 * Maps GoodsGiftBiographyItem to a one-column table whose only column, ID, is an autoincrement
 * primary key. bindValues writes the id, leaving it unbound when it is null so SQLite assigns one.
 * readEntity and readKey read it from the first column of the cursor block. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity's public id field.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.GoodsGiftBiographyItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of GoodsGiftBiographyItem, in the form greenDAO generates: table "GOODS_GIFT_BIOGRAPHY_ITEM", one column a field.
 */
public class GoodsGiftBiographyItemDao extends AbstractDao<GoodsGiftBiographyItem, Long> {

    public static final String TABLENAME = "GOODS_GIFT_BIOGRAPHY_ITEM";

    public static class Properties {
        /**
         * The type is boxed Long, so the id can stay null until the first insert. The true flag
         * marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }

    public GoodsGiftBiographyItemDao(DaoConfig config) {
        super(config);
    }

    public GoodsGiftBiographyItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_GIFT_BIOGRAPHY_ITEM\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_GIFT_BIOGRAPHY_ITEM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsGiftBiographyItem entity) {
        // Clearing first makes a null id go in as NULL, which lets AUTOINCREMENT pick the next id
        // instead of reusing the previous entity's bound value.
        stmt.clearBindings();
        {
            Long v = entity.id;
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsGiftBiographyItem entity) {
        stmt.clearBindings();
        {
            Long v = entity.id;
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL cell gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GoodsGiftBiographyItem readEntity(Cursor cursor, int offset) {
        GoodsGiftBiographyItem entity = new GoodsGiftBiographyItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GoodsGiftBiographyItem entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(GoodsGiftBiographyItem entity, long rowId) {
        // For example, an insert that SQLite gives row id 12 sets entity.id to 12 and returns 12
        // as the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GoodsGiftBiographyItem entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(GoodsGiftBiographyItem entity) {
        // An entity with a null id has not been stored yet. A null entity throws
        // NullPointerException here.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
