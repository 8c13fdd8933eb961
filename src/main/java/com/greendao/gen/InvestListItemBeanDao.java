/*
 * Stores InvestListItemBean objects as rows of a ten-column SQLite table through greenDAO's
 * AbstractDao. bindValues writes the fields into statement parameters 1 to 10, and readEntity
 * reads them back from cursor columns offset to offset + 9. Both follow the order fixed by
 * Properties and createTable. The String fields id and platform may be NULL, and the eight int
 * fields are always bound and declared NOT NULL. Although one field is named id, the DAO is keyed
 * by Void and reports no key, so that column is plain text with no uniqueness.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.InvestListItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of InvestListItemBean, in the form greenDAO generates: table "INVEST_LIST_ITEM_BEAN", one column a field.
 */
public class InvestListItemBeanDao extends AbstractDao<InvestListItemBean, Void> {

    public static final String TABLENAME = "INVEST_LIST_ITEM_BEAN";

    public static class Properties {
        /**
         * The fourth argument is false, so Id is not a primary key, and two rows may hold the same
         * id text.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Index = new Property(1, int.class, "index", false, "INDEX");
        public final static Property Balance = new Property(2, int.class, "balance", false, "BALANCE");
        public final static Property BalanceType = new Property(3, int.class, "balanceType", false, "BALANCE_TYPE");
        public final static Property Price = new Property(4, int.class, "price", false, "PRICE");
        public final static Property OriginPrice = new Property(5, int.class, "originPrice", false, "ORIGIN_PRICE");
        public final static Property Platform = new Property(6, String.class, "platform", false, "PLATFORM");
        public final static Property Reward = new Property(7, int.class, "reward", false, "REWARD");
        public final static Property RechargeType = new Property(8, int.class, "rechargeType", false, "RECHARGE_TYPE");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
    }

    public InvestListItemBeanDao(DaoConfig config) {
        super(config);
    }

    public InvestListItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID and PLATFORM lack NOT NULL, matching the two reference-typed fields. INDEX is
        // quoted because it is an SQL keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"INVEST_LIST_ITEM_BEAN\" (" +
                "\"ID\" TEXT" + "," +
                "\"INDEX\" INTEGER NOT NULL" + "," +
                "\"BALANCE\" INTEGER NOT NULL" + "," +
                "\"BALANCE_TYPE\" INTEGER NOT NULL" + "," +
                "\"PRICE\" INTEGER NOT NULL" + "," +
                "\"ORIGIN_PRICE\" INTEGER NOT NULL" + "," +
                "\"PLATFORM\" TEXT" + "," +
                "\"REWARD\" INTEGER NOT NULL" + "," +
                "\"RECHARGE_TYPE\" INTEGER NOT NULL" + "," +
                "\"STATUS\" INTEGER NOT NULL" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVEST_LIST_ITEM_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InvestListItemBean entity) {
        // Clearing matters because id and platform are bound only when they are non-null. Without
        // it, a reused statement would keep the previous entity's string for a null field.
        stmt.clearBindings();
        {
            String v = entity.getId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        // Bind parameters count from 1 while Properties positions count from 0, so property n is
        // parameter n + 1. For example, index is property 1 and parameter 2, and status is
        // property 9 and parameter 10.
        stmt.bindLong(2, entity.getIndex());
        stmt.bindLong(3, entity.getBalance());
        stmt.bindLong(4, entity.getBalanceType());
        stmt.bindLong(5, entity.getPrice());
        stmt.bindLong(6, entity.getOriginPrice());
        {
            String v = entity.getPlatform();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        stmt.bindLong(8, entity.getReward());
        stmt.bindLong(9, entity.getRechargeType());
        stmt.bindLong(10, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InvestListItemBean entity) {
        // This is the same mapping as the DatabaseStatement overload. Both must change together
        // when a column is added, removed or moved.
        stmt.clearBindings();
        {
            String v = entity.getId();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        stmt.bindLong(2, entity.getIndex());
        stmt.bindLong(3, entity.getBalance());
        stmt.bindLong(4, entity.getBalanceType());
        stmt.bindLong(5, entity.getPrice());
        stmt.bindLong(6, entity.getOriginPrice());
        {
            String v = entity.getPlatform();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        stmt.bindLong(8, entity.getReward());
        stmt.bindLong(9, entity.getRechargeType());
        stmt.bindLong(10, entity.getStatus());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public InvestListItemBean readEntity(Cursor cursor, int offset) {
        InvestListItemBean entity = new InvestListItemBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InvestListItemBean entity, int offset) {
        // Example: with offset 0, id comes from column 0 and status from column 9. A nonzero
        // offset lets this entity be read from the middle of a wider row, such as one that joins
        // several tables.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // The int columns are read without an isNull check because createTable declares them NOT
        // NULL.
        entity.setIndex(cursor.getInt(offset + 1));
        entity.setBalance(cursor.getInt(offset + 2));
        entity.setBalanceType(cursor.getInt(offset + 3));
        entity.setPrice(cursor.getInt(offset + 4));
        entity.setOriginPrice(cursor.getInt(offset + 5));
        entity.setPlatform(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReward(cursor.getInt(offset + 7));
        entity.setRechargeType(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
    }

    @Override
    protected final Void updateKeyAfterInsert(InvestListItemBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(InvestListItemBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(InvestListItemBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
