/*
 * Maps HouseTypeTagItemBean objects to rows of a four-column SQLite table for greenDAO's
 * AbstractDao. When writing, bindValues fills statement parameters 1 to 4 in column order and
 * turns the tag list into JSON with one shared Gson. When reading, readEntity takes the columns
 * from the cursor starting at offset and parses that JSON back into a list of TagInfoBeansBean.
 * The entity has no key: readKey, getKey and updateKeyAfterInsert give null and hasKey gives
 * false, so rows can be inserted and read but not found by key.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvetor.mutter.common.bean.HouseTypeTagItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of HouseTypeTagItemBean, in the form greenDAO generates: table "HOUSE_TYPE_TAG_ITEM_BEAN", one column a field; lists and objects are kept as JSON text.
 */
public class HouseTypeTagItemBeanDao extends AbstractDao<HouseTypeTagItemBean, Void> {

    public static final String TABLENAME = "HOUSE_TYPE_TAG_ITEM_BEAN";

    /**
     * Gson instances can be shared between threads, so this one static instance serves every bind
     * and every read.
     */
    private static final Gson GSON = new Gson();

    public static class Properties {
        /**
         * The first argument is the property's position. It must equal the column's place in
         * createTable and its cursor offset in readEntity. For example, Index is 2, is read at
         * offset + 2 and is bound as parameter 3.
         */
        public final static Property RoomType = new Property(0, int.class, "roomType", false, "ROOM_TYPE");
        public final static Property RoomTitle = new Property(1, String.class, "roomTitle", false, "ROOM_TITLE");
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property Tags = new Property(3, String.class, "tags", false, "TAGS");
    }

    public HouseTypeTagItemBeanDao(DaoConfig config) {
        super(config);
    }

    public HouseTypeTagItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INDEX is double-quoted because it is an SQL keyword, and the unquoted name would not
        // parse as a column. The two primitive int fields are NOT NULL, and the title and tags
        // columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_TYPE_TAG_ITEM_BEAN\" (" +
                "\"ROOM_TYPE\" INTEGER NOT NULL" + "," +
                "\"ROOM_TITLE\" TEXT" + "," +
                "\"INDEX\" INTEGER NOT NULL" + "," +
                "\"TAGS\" TEXT" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_TYPE_TAG_ITEM_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseTypeTagItemBean entity) {
        // The statement is reused between entities, and a null title or tag list leaves its
        // parameter unbound. Clearing first makes that parameter NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRoomType());
        {
            String v = entity.getRoomTitle();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        stmt.bindLong(3, entity.getIndex());
        {
            Object v = entity.getTags();
            if (v != null) {
                // Example: a list of two tag objects is stored as one JSON array text
                // "[{...},{...}]". An empty list is stored as "[]" and reads back as an empty
                // list, not null.
                stmt.bindString(4, GSON.toJson(v));
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseTypeTagItemBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRoomType());
        {
            String v = entity.getRoomTitle();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        stmt.bindLong(3, entity.getIndex());
        {
            Object v = entity.getTags();
            if (v != null) {
                stmt.bindString(4, GSON.toJson(v));
            }
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public HouseTypeTagItemBean readEntity(Cursor cursor, int offset) {
        HouseTypeTagItemBean entity = new HouseTypeTagItemBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HouseTypeTagItemBean entity, int offset) {
        entity.setRoomType(cursor.getInt(offset + 0));
        entity.setRoomTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        // A NULL column gives null tags. Otherwise the TypeToken gives Gson the element type, so
        // the array parses to a List of TagInfoBeansBean rather than generic maps. Text that is
        // not valid JSON makes fromJson throw JsonSyntaxException.
        entity.setTags(cursor.isNull(offset + 3) ? null : GSON.<java.util.List<com.jalvetor.mutter.common.bean.HouseTypeTagItemBean.TagInfoBeansBean>>fromJson(cursor.getString(offset + 3), new TypeToken<java.util.List<com.jalvetor.mutter.common.bean.HouseTypeTagItemBean.TagInfoBeansBean>>() {}.getType()));
    }

    /**
     * With no key there is nothing to write back, so the row id SQLite returns after an insert is
     * dropped.
     */
    @Override
    protected final Void updateKeyAfterInsert(HouseTypeTagItemBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(HouseTypeTagItemBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(HouseTypeTagItemBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
