/*
 * Persists OverallItemBean objects as rows of an eleven-column SQLite table through greenDAO's
 * AbstractDao, keyed by Void. Nine fields are Strings stored as TEXT and may be NULL.
 * account_status and rand_room_hide are ints stored in NOT NULL INTEGER columns. bindValues writes
 * the fields into parameters 1 to 11, and readEntity reads them back from columns offset to offset
 * + 10, both in the order set by Properties and createTable. No key is kept, so rows are only
 * inserted and read, never matched to an entity by key.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.OverallItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of OverallItemBean, in the form greenDAO generates: table "OVERALL_ITEM_BEAN", one column a field.
 */
public class OverallItemBeanDao extends AbstractDao<OverallItemBean, Void> {

    public static final String TABLENAME = "OVERALL_ITEM_BEAN";

    public static class Properties {
        /**
         * Property names keep the bean's field names as they are spelled, underscores included.
         * Column names are the upper-case forms, so webIM becomes WEB_IM.
         */
        public final static Property Exchange_goods_type = new Property(0, String.class, "exchange_goods_type", false, "EXCHANGE_GOODS_TYPE");
        public final static Property Recharge_contact_info = new Property(1, String.class, "recharge_contact_info", false, "RECHARGE_CONTACT_INFO");
        public final static Property Shop_mine_top = new Property(2, String.class, "shop_mine_top", false, "SHOP_MINE_TOP");
        public final static Property Account_status = new Property(3, int.class, "account_status", false, "ACCOUNT_STATUS");
        public final static Property WebIM = new Property(4, String.class, "webIM", false, "WEB_IM");
        public final static Property Ban_user_times = new Property(5, String.class, "ban_user_times", false, "BAN_USER_TIMES");
        public final static Property Withdraw_goods_type = new Property(6, String.class, "withdraw_goods_type", false, "WITHDRAW_GOODS_TYPE");
        public final static Property Exchange_rate = new Property(7, String.class, "exchange_rate", false, "EXCHANGE_RATE");
        public final static Property Friend_score_level = new Property(8, String.class, "friend_score_level", false, "FRIEND_SCORE_LEVEL");
        public final static Property Releation_type = new Property(9, String.class, "releation_type", false, "RELEATION_TYPE");
        /**
         * rand_room_hide is the last of eleven properties, at position 10. It is bound as
         * parameter 11 and read at offset + 10.
         */
        public final static Property Rand_room_hide = new Property(10, int.class, "rand_room_hide", false, "RAND_ROOM_HIDE");
    }

    public OverallItemBeanDao(DaoConfig config) {
        super(config);
    }

    public OverallItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The nine text columns accept NULL. ACCOUNT_STATUS and RAND_ROOM_HIDE are NOT NULL
        // because their fields are primitive ints and always have a value. Calling this with
        // ifNotExists false when the table already exists makes execSQL throw an SQLException.
        db.execSQL("CREATE TABLE " + constraint + "\"OVERALL_ITEM_BEAN\" (" +
                "\"EXCHANGE_GOODS_TYPE\" TEXT" + "," +
                "\"RECHARGE_CONTACT_INFO\" TEXT" + "," +
                "\"SHOP_MINE_TOP\" TEXT" + "," +
                "\"ACCOUNT_STATUS\" INTEGER NOT NULL" + "," +
                "\"WEB_IM\" TEXT" + "," +
                "\"BAN_USER_TIMES\" TEXT" + "," +
                "\"WITHDRAW_GOODS_TYPE\" TEXT" + "," +
                "\"EXCHANGE_RATE\" TEXT" + "," +
                "\"FRIEND_SCORE_LEVEL\" TEXT" + "," +
                "\"RELEATION_TYPE\" TEXT" + "," +
                "\"RAND_ROOM_HIDE\" INTEGER NOT NULL" + ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws an SQLException instead
        // of doing nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVERALL_ITEM_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OverallItemBean entity) {
        // The statement is reused between entities. Clearing it lets every string skipped below
        // stay NULL instead of keeping the last entity's value.
        stmt.clearBindings();
        {
            // Each string is bound only when it is non-null. A skipped parameter stays NULL, and
            // readEntity turns that NULL back into null.
            String v = entity.getExchange_goods_type();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getRecharge_contact_info();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getShop_mine_top();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        // An int field is bound without a check, so a zero is stored as 0, never as NULL.
        stmt.bindLong(4, entity.getAccount_status());
        {
            String v = entity.getWebIM();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getBan_user_times();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getWithdraw_goods_type();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            String v = entity.getExchange_rate();
            if (v != null) {
                stmt.bindString(8, v);
            }
        }
        {
            String v = entity.getFriend_score_level();
            if (v != null) {
                stmt.bindString(9, v);
            }
        }
        {
            String v = entity.getReleation_type();
            if (v != null) {
                stmt.bindString(10, v);
            }
        }
        // Parameter 11 is the last one and must match the column count in createTable. Otherwise
        // the prepared insert and the table fall out of step.
        stmt.bindLong(11, entity.getRand_room_hide());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OverallItemBean entity) {
        // This binds the same values for the platform SQLiteStatement. The parameter order must
        // stay identical to the DatabaseStatement overload.
        stmt.clearBindings();
        {
            String v = entity.getExchange_goods_type();
            if (v != null) {
                stmt.bindString(1, v);
            }
        }
        {
            String v = entity.getRecharge_contact_info();
            if (v != null) {
                stmt.bindString(2, v);
            }
        }
        {
            String v = entity.getShop_mine_top();
            if (v != null) {
                stmt.bindString(3, v);
            }
        }
        stmt.bindLong(4, entity.getAccount_status());
        {
            String v = entity.getWebIM();
            if (v != null) {
                stmt.bindString(5, v);
            }
        }
        {
            String v = entity.getBan_user_times();
            if (v != null) {
                stmt.bindString(6, v);
            }
        }
        {
            String v = entity.getWithdraw_goods_type();
            if (v != null) {
                stmt.bindString(7, v);
            }
        }
        {
            String v = entity.getExchange_rate();
            if (v != null) {
                stmt.bindString(8, v);
            }
        }
        {
            String v = entity.getFriend_score_level();
            if (v != null) {
                stmt.bindString(9, v);
            }
        }
        {
            String v = entity.getReleation_type();
            if (v != null) {
                stmt.bindString(10, v);
            }
        }
        stmt.bindLong(11, entity.getRand_room_hide());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public OverallItemBean readEntity(Cursor cursor, int offset) {
        OverallItemBean entity = new OverallItemBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OverallItemBean entity, int offset) {
        // String columns are checked with isNull first, so a stored NULL comes back as null on the
        // entity.
        entity.setExchange_goods_type(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRecharge_contact_info(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShop_mine_top(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Example: at offset 0, ACCOUNT_STATUS is column 3 and is read with getInt, so a value of
        // 1 bound by bindLong reads back as 1.
        entity.setAccount_status(cursor.getInt(offset + 3));
        entity.setWebIM(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBan_user_times(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWithdraw_goods_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExchange_rate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFriend_score_level(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReleation_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Reading stops at offset + 10. A cursor must therefore hold at least eleven columns from
        // offset onward in createTable's order.
        entity.setRand_room_hide(cursor.getInt(offset + 10));
    }

    @Override
    protected final Void updateKeyAfterInsert(OverallItemBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(OverallItemBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(OverallItemBean entity) {
        // This is always false, since no entity of this type carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
