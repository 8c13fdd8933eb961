/*
 * Maps DeliveryDoorItemBean to a one-column table whose only column, ID, is an autoincrement
 * primary key, so the entity holds nothing but its key. bindValues writes the id, and readEntity
 * and readKey read it back. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity so that later updates and deletes can find the row.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.DeliveryDoorItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of DeliveryDoorItemBean, in the form greenDAO generates: table "DELIVERY_DOOR_ITEM_BEAN", one column a field.
 */
public class DeliveryDoorItemBeanDao extends AbstractDao<DeliveryDoorItemBean, Long> {

    public static final String TABLENAME = "DELIVERY_DOOR_ITEM_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }

    public DeliveryDoorItemBeanDao(DaoConfig config) {
        super(config);
    }

    public DeliveryDoorItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DELIVERY_DOOR_ITEM_BEAN\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DELIVERY_DOOR_ITEM_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeliveryDoorItemBean entity) {
        // Clearing first leaves parameter 1 unbound when id is null. The insert then sends NULL,
        // and SQLite picks the next id itself.
        stmt.clearBindings();
        {
            Long v = entity.id;
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeliveryDoorItemBean entity) {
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
        // The key is the first column of this entity's block in the cursor, which starts at
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeliveryDoorItemBean readEntity(Cursor cursor, int offset) {
        DeliveryDoorItemBean entity = new DeliveryDoorItemBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeliveryDoorItemBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(DeliveryDoorItemBean entity, long rowId) {
        // For example, if 7 is the highest id the table has used, inserting an entity with a null
        // id gets row id 8. That value is written to entity.id and returned as the key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DeliveryDoorItemBean entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(DeliveryDoorItemBean entity) {
        // Unlike getKey, this method does not check for a null entity, so a null entity throws
        // NullPointerException here.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
