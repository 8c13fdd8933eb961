/*
 * Maps UserPolicyItemBean objects to rows of one SQLite table with greenDAO, keyed by a Long id
 * that the database assigns. createTable and dropTable manage the schema. The two bindValues
 * variants write an entity's six fields into an insert or update statement, and the readEntity
 * pair rebuilds an entity from a cursor row. Column positions tie these together: the Properties
 * ordinal, the column order in createTable, the bind index minus one and the cursor offset from
 * the row start must all agree, so a new field has to go at the same position in each.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.UserPolicyItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of UserPolicyItemBean, in the form greenDAO generates: table "USER_POLICY_ITEM_BEAN", one column a field.
 */
public class UserPolicyItemBeanDao extends AbstractDao<UserPolicyItemBean, Long> {

    public static final String TABLENAME = "USER_POLICY_ITEM_BEAN";

    /**
     * Ordinals 0 to 5 follow the column order in createTable, and only Id has the primary-key flag
     * set, matching the single PRIMARY KEY column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Show = new Property(3, boolean.class, "show", false, "SHOW");
        public final static Property Ct = new Property(4, long.class, "ct", false, "CT");
        public final static Property Ut = new Property(5, long.class, "ut", false, "UT");
    }

    public UserPolicyItemBeanDao(DaoConfig config) {
        super(config);
    }

    public UserPolicyItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists, while false makes an existing table an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_POLICY_ITEM_BEAN\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                "\"TITLE\" TEXT" + "," +
                "\"CONTENT\" TEXT" + "," +
                "\"SHOW\" INTEGER NOT NULL" + "," +
                "\"CT\" INTEGER NOT NULL" + "," +
                "\"UT\" INTEGER NOT NULL" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_POLICY_ITEM_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPolicyItemBean entity) {
        // Bindings stay on a reused statement until they are cleared, so without this a null title
        // or content would keep the previous entity's value instead of going in as SQL NULL.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            // A null id leaves parameter 1 unbound, which inserts NULL into the AUTOINCREMENT key
            // so that SQLite picks the next row id.
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getTitle();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getContent();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        // show has no nullable form and is stored as 1 or 0 in the NOT NULL SHOW column.
        stmt.bindLong(4, entity.getShow() ? 1L : 0L);
        stmt.bindLong(5, entity.getCt());
        stmt.bindLong(6, entity.getUt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPolicyItemBean entity) {
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getTitle();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getContent();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        stmt.bindLong(4, entity.getShow() ? 1L : 0L);
        stmt.bindLong(5, entity.getCt());
        stmt.bindLong(6, entity.getUt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserPolicyItemBean readEntity(Cursor cursor, int offset) {
        UserPolicyItemBean entity = new UserPolicyItemBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserPolicyItemBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any non-zero SHOW value reads back as true, so the 1 written by bindValues becomes true
        // and 0 becomes false.
        entity.setShow(cursor.getShort(offset + 3) != 0);
        entity.setCt(cursor.getLong(offset + 4));
        entity.setUt(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserPolicyItemBean entity, long rowId) {
        // After an insert the new row id is written into the entity, so a later update or delete
        // of the same object can find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserPolicyItemBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserPolicyItemBean entity) {
        // Unlike getKey, this dereferences entity, so entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
