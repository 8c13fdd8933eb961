/*
 * Stores SplashPageItemBean objects as rows of a six-column SQLite table through greenDAO's
 * AbstractDao, keyed by Void. bindValues writes id, index, pic, state, targetUrl and time into
 * parameters 1 to 6, and readEntity reads them back from columns offset to offset + 5. Both use
 * the order fixed by Properties and createTable. The three String fields may be NULL, and the
 * three int fields are always bound and NOT NULL. No key is kept, so rows can be inserted and read
 * but not matched to an entity by key.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.SplashPageItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of SplashPageItemBean, in the form greenDAO generates: table "SPLASH_PAGE_ITEM_BEAN", one column a field.
 */
public class SplashPageItemBeanDao extends AbstractDao<SplashPageItemBean, Void> {

    public static final String TABLENAME = "SPLASH_PAGE_ITEM_BEAN";

    public static class Properties {
        /**
         * Id is text and not a primary key, so duplicate ids are allowed and the DAO does not find
         * rows by it.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Index = new Property(1, int.class, "index", false, "INDEX");
        public final static Property Pic = new Property(2, String.class, "pic", false, "PIC");
        public final static Property State = new Property(3, int.class, "state", false, "STATE");
        public final static Property TargetUrl = new Property(4, String.class, "targetUrl", false, "TARGET_URL");
        public final static Property Time = new Property(5, int.class, "time", false, "TIME");
    }

    public SplashPageItemBeanDao(DaoConfig config) {
        super(config);
    }

    public SplashPageItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INDEX is double-quoted because it is an SQL keyword. The int fields index, state and
        // time become NOT NULL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"SPLASH_PAGE_ITEM_BEAN\" (" +
                "\"ID\" TEXT" + "," +
                "\"INDEX\" INTEGER NOT NULL" + "," +
                "\"PIC\" TEXT" + "," +
                "\"STATE\" INTEGER NOT NULL" + "," +
                "\"TARGET_URL\" TEXT" + "," +
                "\"TIME\" INTEGER NOT NULL" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQLException.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPLASH_PAGE_ITEM_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SplashPageItemBean entity) {
        // The statement is reused between entities. Clearing it keeps a null id, pic or targetUrl
        // as NULL rather than the previous entity's string.
        stmt.clearBindings();
        {
            String v = entity.getId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        // Parameter numbers are the Properties positions plus one, so index (position 1) is
        // parameter 2 and pic (position 2) is parameter 3.
        stmt.bindLong(2, entity.getIndex());
        {
            String v = entity.getPic();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        stmt.bindLong(4, entity.getState());
        {
            String v = entity.getTargetUrl();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SplashPageItemBean entity) {
        // This overload binds the same values for the platform SQLiteStatement, so both overloads
        // must change together.
        stmt.clearBindings();
        {
            String v = entity.getId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        stmt.bindLong(2, entity.getIndex());
        {
            String v = entity.getPic();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        stmt.bindLong(4, entity.getState());
        {
            String v = entity.getTargetUrl();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so this is always null.
        return null;
    }

    @Override
    public SplashPageItemBean readEntity(Cursor cursor, int offset) {
        SplashPageItemBean entity = new SplashPageItemBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SplashPageItemBean entity, int offset) {
        // Six columns are read from offset onward. At offset 0, TARGET_URL is column 4 and is a
        // nullable string, and TIME is column 5 and is read as an int.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIndex(cursor.getInt(offset + 1));
        entity.setPic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setTargetUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getInt(offset + 5));
    }

    @Override
    protected final Void updateKeyAfterInsert(SplashPageItemBean entity, long rowId) {
        // No key is kept, so the row id from an insert is dropped.
        return null;
    }

    @Override
    public Void getKey(SplashPageItemBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(SplashPageItemBean entity) {
        // This is always false, because no entity of this type has a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
