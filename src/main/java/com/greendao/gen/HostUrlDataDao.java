/*
 * Persists HostUrlData name-value pairs in the host table through greenDAO's AbstractDao, with the
 * text urlName as primary key and urlValue as a nullable text column. Both bindValues overloads
 * bind urlName at index 1 and urlValue at 2, and readEntity reads them back at offset + 0 and
 * offset + 1. The three-argument readEntity copies a freshly read entity into an existing one by
 * reflection.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.base.db.bean.HostUrlData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HostUrlDataDao extends AbstractDao<HostUrlData, String> {

    public static final String TABLENAME = "host";

    public static class Properties {
        /**
         * Unlike the other tables, the column name here is the field name itself, urlName, rather
         * than an upper-case form.
         */
        public final static Property UrlName = new Property(0, String.class, "urlName", true, "urlName");
        public final static Property UrlValue = new Property(1, String.class, "urlValue", false, "urlValue");
    }


    public HostUrlDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "host", so it is
        // a no-op when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"host\" (" + //
                "\"urlName\" TEXT PRIMARY KEY NOT NULL ," + // 0: urlName
                "\"urlValue\" TEXT);"); // 1: urlValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"host\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HostUrlData entity) {
        // Clearing first makes a skipped null bind read as NULL instead of the previous entity's
        // value; a null urlName still fails the NOT NULL primary key on insert.
        stmt.clearBindings();

        String urlName = entity.getUrlName();
        if (urlName != null) {
            stmt.bindString(1, urlName);
        }

        String urlValue = entity.getUrlValue();
        if (urlValue != null) {
            stmt.bindString(2, urlValue);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HostUrlData entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper.
        stmt.clearBindings();

        String urlName = entity.getUrlName();
        if (urlName != null) {
            stmt.bindString(1, urlName);
        }

        String urlValue = entity.getUrlValue();
        if (urlValue != null) {
            stmt.bindString(2, urlValue);
        }
    }

    @Override
    public String getKey(HostUrlData entity) {
        // A null entity gives a null key, so hasKey returns false for it.
        if(entity != null) {
            return entity.getUrlName();
        } else {
            return null;
        }
    }

    @Override
    public HostUrlData readEntity(Cursor cursor, int offset) {
        // Both columns turn SQL NULL into Java null; the offset lets the row start at any cursor
        // column.
        HostUrlData entity = new HostUrlData( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // urlName
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // urlValue
        );
        return entity;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected final String updateKeyAfterInsert(HostUrlData entity, long rowId) {
        // The key is the caller-set urlName text, so the SQLite rowId is not used.
        return entity.getUrlName();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(HostUrlData entity) {
        return getKey(entity) != null;
    }

    @Override
    public void readEntity(Cursor cursor, HostUrlData entity, int offset) {
        // Copies the row, read as a new entity, field by field into the given one.
        HostUrlData read = readEntity(cursor, offset);
        // Only fields declared in HostUrlData itself are copied; static fields are skipped, and
        // setAccessible reaches private ones.
        for (java.lang.reflect.Field field : HostUrlData.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                field.set(entity, field.get(read));
            } catch (IllegalAccessException e) {
                // The checked IllegalAccessException cannot be declared here, so it is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

}
