/*
 * Maps DownHistoryBean to a two-column table keyed by its text NAME column, with DESC as optional
 * text. The key comes from the entity itself rather than from SQLite, so updateKeyAfterInsert
 * returns the name and ignores the row id. bindValues binds name then desc as parameters 1 and 2.
 * readEntity reads them back from columns offset and offset+1 in the same order.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.DownHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of DownHistoryBean, in the form greenDAO generates: table "DOWN_HISTORY_BEAN", one column a field.
 */
public class DownHistoryBeanDao extends AbstractDao<DownHistoryBean, String> {

    public static final String TABLENAME = "DOWN_HISTORY_BEAN";

    public static class Properties {
        /**
         * The true flag marks NAME as the primary key. Ordinal 0 makes it the first column of the
         * block, which is the column readKey reads.
         */
        public final static Property Name = new Property(0, String.class, "Name", true, "NAME");
        public final static Property Desc = new Property(1, String.class, "desc", false, "DESC");
    }

    public DownHistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public DownHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here, NAME then DESC, must match the bind indexes 1 and 2 and the
        // cursor offsets 0 and 1 used below.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_HISTORY_BEAN\" (" +
                "\"NAME\" TEXT PRIMARY KEY" + "," +
                "\"DESC\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_HISTORY_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownHistoryBean entity) {
        // Clearing first makes a null name or desc go in as SQL NULL rather than as the value left
        // from the previous entity.
        stmt.clearBindings();
        {
            String v = entity.getName();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getDesc();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownHistoryBean entity) {
        stmt.clearBindings();
        {
            String v = entity.getName();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getDesc();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the NAME column at the start of the entity's block; a NULL cell gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DownHistoryBean readEntity(Cursor cursor, int offset) {
        DownHistoryBean entity = new DownHistoryBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownHistoryBean entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(DownHistoryBean entity, long rowId) {
        // The row id SQLite assigns is not this table's key. The key is the name the caller
        // already set, so that name is returned unchanged.
        return entity.getName();
    }

    @Override
    public String getKey(DownHistoryBean entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getName() : null;
    }

    @Override
    public boolean hasKey(DownHistoryBean entity) {
        // An entity whose name is null counts as having no key. Unlike getKey, a null entity here
        // throws NullPointerException.
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
