/*
 * Maps GoodsGiftItemBean objects to rows of the GiftListDB table through greenDAO's AbstractDao,
 * keyed by the text goodsId. The Properties ordinals, the column order in createTable, the 1-based
 * bind indices in both bindValues overloads and the cursor offsets in readEntity all follow one
 * column order, so a column added or moved must be changed in all four together. Writes go from
 * entity to statement through bindValues, and reads go from cursor to a new entity through
 * readEntity; the three-argument readEntity reuses that new entity to refill an existing object.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.GoodsGiftItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GoodsGiftItemBeanDao extends AbstractDao<GoodsGiftItemBean, String> {

    /**
     * The SQL in createTable and dropTable spells this name out itself rather than reading the
     * constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "GiftListDB";

    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key; a property with ordinal n is read
         * at offset + n and bound at index n + 1, so ConsumeGoodsNum at 4 is read at offset + 4
         * and bound at 5.
         */
        public final static Property GoodsId = new Property(0, String.class, "goodsId", true, "GOODS_ID");
        public final static Property GoodsSendId = new Property(1, int.class, "goodsSendId", false, "GOODS_SEND_ID");
        public final static Property ConsumeGoodsType = new Property(2, int.class, "consumeGoodsType", false, "CONSUME_GOODS_TYPE");
        public final static Property ConsumeGoodsId = new Property(3, int.class, "consumeGoodsId", false, "CONSUME_GOODS_ID");
        public final static Property ConsumeGoodsNum = new Property(4, int.class, "consumeGoodsNum", false, "CONSUME_GOODS_NUM");
        public final static Property GoodsSendTypeId = new Property(5, int.class, "goodsSendTypeId", false, "GOODS_SEND_TYPE_ID");
        public final static Property GoodsSendTypeName = new Property(6, String.class, "goodsSendTypeName", false, "GOODS_SEND_TYPE_NAME");
    }


    public GoodsGiftItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "GiftListDB", so
        // running it against an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GiftListDB\" (" + //
                "\"GOODS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: goodsId
                "\"GOODS_SEND_ID\" INTEGER NOT NULL ," + // 1: goodsSendId
                "\"CONSUME_GOODS_TYPE\" INTEGER NOT NULL ," + // 2: consumeGoodsType
                "\"CONSUME_GOODS_ID\" INTEGER NOT NULL ," + // 3: consumeGoodsId
                "\"CONSUME_GOODS_NUM\" INTEGER NOT NULL ," + // 4: consumeGoodsNum
                "\"GOODS_SEND_TYPE_ID\" INTEGER NOT NULL ," + // 5: goodsSendTypeId
                "\"GOODS_SEND_TYPE_NAME\" TEXT);"); // 6: goodsSendTypeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GiftListDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsGiftItemBean entity) {
        // The statement is reused across entities, and a null goodsId or goodsSendTypeName skips
        // its bind, so clearing first makes that slot NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            // A null goodsId leaves index 1 NULL, and the insert then fails the NOT NULL primary
            // key.
            stmt.bindString(1, goodsId);
        }
        // The int fields are widened to long for bindLong and are bound unconditionally, matching
        // their INTEGER NOT NULL columns.
        stmt.bindLong(2, entity.getGoodsSendId());
        stmt.bindLong(3, entity.getConsumeGoodsType());
        stmt.bindLong(4, entity.getConsumeGoodsId());
        stmt.bindLong(5, entity.getConsumeGoodsNum());
        stmt.bindLong(6, entity.getGoodsSendTypeId());
 
        String goodsSendTypeName = entity.getGoodsSendTypeName();
        if (goodsSendTypeName != null) {
            stmt.bindString(7, goodsSendTypeName);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsGiftItemBean entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper;
        // the two must stay in step.
        stmt.clearBindings();
 
        String goodsId = entity.getGoodsId();
        if (goodsId != null) {
            stmt.bindString(1, goodsId);
        }
        stmt.bindLong(2, entity.getGoodsSendId());
        stmt.bindLong(3, entity.getConsumeGoodsType());
        stmt.bindLong(4, entity.getConsumeGoodsId());
        stmt.bindLong(5, entity.getConsumeGoodsNum());
        stmt.bindLong(6, entity.getGoodsSendTypeId());
 
        String goodsSendTypeName = entity.getGoodsSendTypeName();
        if (goodsSendTypeName != null) {
            stmt.bindString(7, goodsSendTypeName);
        }
    }

    @Override
    public String getKey(GoodsGiftItemBean entity) {
        // A null entity yields a null key instead of an exception, which lets hasKey report false
        // for it.
        if(entity != null) {
            return entity.getGoodsId();
        } else {
            return null;
        }
    }

    @Override
    public GoodsGiftItemBean readEntity(Cursor cursor, int offset) {
        // Each constructor argument is read at offset plus its ordinal, so the entity's columns
        // may start anywhere in the cursor; the two text columns turn SQL NULL into Java null.
        GoodsGiftItemBean entity = new GoodsGiftItemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // goodsId
            cursor.getInt(offset + 1), // goodsSendId
            cursor.getInt(offset + 2), // consumeGoodsType
            cursor.getInt(offset + 3), // consumeGoodsId
            cursor.getInt(offset + 4), // consumeGoodsNum
            cursor.getInt(offset + 5), // goodsSendTypeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // goodsSendTypeName
        );
        return entity;
    }
     
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    /**
     * The key is the caller-set text goodsId, so the SQLite rowId from the insert is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(GoodsGiftItemBean entity, long rowId) {
        return entity.getGoodsId();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(GoodsGiftItemBean entity) {
        return getKey(entity) != null;
    }

    @Override
    public void readEntity(Cursor cursor, GoodsGiftItemBean entity, int offset) {
        // Copies the row, read as a new entity, field by field into the given one.
        GoodsGiftItemBean read = readEntity(cursor, offset);
        // getDeclaredFields covers only fields declared in GoodsGiftItemBean itself, so inherited
        // fields are not copied; static fields are skipped so class-wide state is left untouched.
        for (java.lang.reflect.Field field : GoodsGiftItemBean.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            try {
                field.set(entity, field.get(read));
            } catch (IllegalAccessException e) {
                // IllegalAccessException is checked and this override cannot declare it, so it is
                // rethrown as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
    }

}
