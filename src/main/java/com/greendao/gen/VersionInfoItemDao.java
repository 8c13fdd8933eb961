/*
 * Maps VersionInfoItem objects to rows of a keyless greenDAO table with eleven columns.
 * createTable and dropTable manage the schema, the bindValues pair copies an entity's fields into
 * a prepared statement by position, and the readEntity pair fills an entity from a cursor row
 * starting at a given offset. Every key hook reports that there is no key: readKey, getKey and
 * updateKeyAfterInsert return null, and hasKey returns false. Positions are the shared contract:
 * Properties ordinal n is column n in createTable, bind index n+1 and cursor column offset+n, so a
 * field that is added or moved must change in all four places.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.VersionInfoItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of VersionInfoItem, in the form greenDAO generates: table "VERSION_INFO_ITEM", one column a field.
 */
public class VersionInfoItemDao extends AbstractDao<VersionInfoItem, Void> {

    public static final String TABLENAME = "VERSION_INFO_ITEM";

    /**
     * Every property passes false as the primary-key flag, which matches the table having no
     * PRIMARY KEY or UNIQUE column, so nothing here stops two rows with identical values.
     */
    public static class Properties {
        public final static Property AppId = new Property(0, int.class, "appId", false, "APP_ID");
        public final static Property AppUrl = new Property(1, String.class, "appUrl", false, "APP_URL");
        public final static Property AppVerId = new Property(2, int.class, "appVerId", false, "APP_VER_ID");
        public final static Property Ct = new Property(3, long.class, "ct", false, "CT");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property VerCode = new Property(6, int.class, "verCode", false, "VER_CODE");
        public final static Property VerDesc = new Property(7, String.class, "verDesc", false, "VER_DESC");
        public final static Property VerName = new Property(8, String.class, "verName", false, "VER_NAME");
        public final static Property VerStatus = new Property(9, int.class, "verStatus", false, "VER_STATUS");
        public final static Property VerType = new Property(10, int.class, "verType", false, "VER_TYPE");
    }

    public VersionInfoItemDao(DaoConfig config) {
        super(config);
    }

    public VersionInfoItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The primitive int and long fields map to INTEGER NOT NULL, while the four String fields
        // map to plain TEXT, which may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VERSION_INFO_ITEM\" (" +
                "\"APP_ID\" INTEGER NOT NULL" + "," +
                "\"APP_URL\" TEXT" + "," +
                "\"APP_VER_ID\" INTEGER NOT NULL" + "," +
                "\"CT\" INTEGER NOT NULL" + "," +
                "\"FILE_NAME\" TEXT" + "," +
                "\"STATUS\" INTEGER NOT NULL" + "," +
                "\"VER_CODE\" INTEGER NOT NULL" + "," +
                "\"VER_DESC\" TEXT" + "," +
                "\"VER_NAME\" TEXT" + "," +
                "\"VER_STATUS\" INTEGER NOT NULL" + "," +
                "\"VER_TYPE\" INTEGER NOT NULL" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VERSION_INFO_ITEM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VersionInfoItem entity) {
        // Clearing first makes a null String field go in as SQL NULL rather than as the value left
        // bound from the previous entity on this reused statement.
        stmt.clearBindings();
        // The int getters widen to long for bindLong, so each integer column stores exactly the
        // int value, negative values included.
        stmt.bindLong(1, entity.getAppId());
        {
            String v = entity.getAppUrl();
            // A null appUrl skips index 2, and the same pattern guards fileName, verDesc and
            // verName.
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        stmt.bindLong(3, entity.getAppVerId());
        stmt.bindLong(4, entity.getCt());
        {
            String v = entity.getFileName();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getVerCode());
        {
            String v = entity.getVerDesc();
            if (v != null) {
                stmt.bindString(8, v);
            }
        }
        {
            String v = entity.getVerName();
            if (v != null) {
                stmt.bindString(9, v);
            }
        }
        stmt.bindLong(10, entity.getVerStatus());
        stmt.bindLong(11, entity.getVerType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VersionInfoItem entity) {
        // This uses the same binding order as the DatabaseStatement variant above, so the two must
        // change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAppId());
        {
            String v = entity.getAppUrl();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        stmt.bindLong(3, entity.getAppVerId());
        stmt.bindLong(4, entity.getCt());
        {
            String v = entity.getFileName();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getVerCode());
        {
            String v = entity.getVerDesc();
            if (v != null) {
                stmt.bindString(8, v);
            }
        }
        {
            String v = entity.getVerName();
            if (v != null) {
                stmt.bindString(9, v);
            }
        }
        stmt.bindLong(10, entity.getVerStatus());
        stmt.bindLong(11, entity.getVerType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so no key can be read from the row.
        return null;
    }

    @Override
    public VersionInfoItem readEntity(Cursor cursor, int offset) {
        VersionInfoItem entity = new VersionInfoItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is where this entity's columns start in the cursor row, for example 0 for a plain
     * query, and each field then sits at offset plus its Properties ordinal.
     */
    @Override
    public void readEntity(Cursor cursor, VersionInfoItem entity, int offset) {
        // The non-null columns are read without an isNull check because createTable declares them
        // NOT NULL.
        entity.setAppId(cursor.getInt(offset + 0));
        entity.setAppUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppVerId(cursor.getInt(offset + 2));
        entity.setCt(cursor.getLong(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setVerCode(cursor.getInt(offset + 6));
        entity.setVerDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVerName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVerStatus(cursor.getInt(offset + 9));
        entity.setVerType(cursor.getInt(offset + 10));
    }

    @Override
    protected final Void updateKeyAfterInsert(VersionInfoItem entity, long rowId) {
        // The SQLite row id returned by the insert is dropped, so the entity keeps no link to its
        // row after saving.
        return null;
    }

    @Override
    public Void getKey(VersionInfoItem entity) {
        return null;
    }

    @Override
    public boolean hasKey(VersionInfoItem entity) {
        // This is always false, so greenDAO treats every instance as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
