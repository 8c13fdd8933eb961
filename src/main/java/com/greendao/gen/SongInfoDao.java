/*
 * Persists SongInfo objects in an SQLite table whose ID column is an auto-increment primary key,
 * through greenDAO's AbstractDao with Long keys. On insert, bindValues leaves ID unbound when the
 * entity's id is null, so SQLite picks the next id, and updateKeyAfterInsert copies that row id
 * back onto the entity. getKey and hasKey then report that id as the entity's key. readKey and
 * readEntity take the key and the fields from the cursor starting at a given offset.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.manage.bean.SongInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of SongInfo, in the form greenDAO generates: table "SONG_INFO", one column a field.
 */
public class SongInfoDao extends AbstractDao<SongInfo, Long> {

    public static final String TABLENAME = "SONG_INFO";

    public static class Properties {
        /**
         * Only Id has the primary-key flag set to true. Its Long type lets null mean the entity
         * has no row yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Singer = new Property(2, String.class, "singer", false, "SINGER");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property UserId = new Property(4, int.class, "userId", false, "USER_ID");
        public final static Property MusicId = new Property(5, int.class, "musicId", false, "MUSIC_ID");
        public final static Property Duration = new Property(6, long.class, "duration", false, "DURATION");
        public final static Property Size = new Property(7, long.class, "size", false, "SIZE");
    }

    public SongInfoDao(DaoConfig config) {
        super(config);
    }

    public SongInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is an INTEGER PRIMARY KEY, so it is the SQLite row id, and AUTOINCREMENT keeps ids
        // from being reused after rows are deleted. The four numeric fields are primitives and so
        // are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SONG_INFO\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT" + "," +
                "\"NAME\" TEXT" + "," +
                "\"SINGER\" TEXT" + "," +
                "\"PATH\" TEXT" + "," +
                "\"USER_ID\" INTEGER NOT NULL" + "," +
                "\"MUSIC_ID\" INTEGER NOT NULL" + "," +
                "\"DURATION\" INTEGER NOT NULL" + "," +
                "\"SIZE\" INTEGER NOT NULL" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SONG_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SongInfo entity) {
        // Clearing lets a null id, name, singer or path leave its parameter NULL instead of
        // keeping the previous entity's value. A NULL ID on insert makes SQLite assign a new key.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                // Example: an entity with id 5 is bound as 5 and goes to row 5. With id null the
                // parameter stays NULL and the row gets a fresh id.
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getName();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getSinger();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getPath();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getMusicId());
        // duration and size are longs bound at full width, and the int fields userId and musicId
        // are widened by bindLong.
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SongInfo entity) {
        // This binds the same values for the platform SQLiteStatement and must stay in step with
        // the DatabaseStatement overload.
        stmt.clearBindings();
        {
            Long v = entity.getId();
            if (v != null) {
                stmt.bindLong(1, v);
            }
        }
        {
            String v = entity.getName();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getSinger();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        {
            String v = entity.getPath();
            if (v != null) {
                stmt.bindString(4, v);
            }
        }
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getMusicId());
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // This gives the key from the row's first column at offset, and a NULL id comes back as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SongInfo readEntity(Cursor cursor, int offset) {
        SongInfo entity = new SongInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SongInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSinger(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.getInt(offset + 4));
        entity.setMusicId(cursor.getInt(offset + 5));
        // DURATION and SIZE are read with getLong to match their long fields, while USER_ID and
        // MUSIC_ID use getInt.
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setSize(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(SongInfo entity, long rowId) {
        // Because ID is the row id, the value returned by the insert is the new key. Example:
        // inserting an entity with a null id yields row id 12, so its id becomes 12 and 12 is
        // returned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SongInfo entity) {
        // A null entity gives a null key here rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SongInfo entity) {
        // Unlike getKey, this calls a method on the entity, so the entity must not be null. An
        // entity whose id is null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
