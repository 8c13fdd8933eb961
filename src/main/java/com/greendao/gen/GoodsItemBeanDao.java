/*
 * Stores GoodsItemBean objects in the GoodsDB table through greenDAO's AbstractDao, one row per
 * item keyed by the text ID column. Thirty-six columns follow one fixed order, shared by the
 * Properties ordinals, the CREATE TABLE column list, the 1-based indices in both bindValues
 * overloads and the offsets in readEntity, which also passes them by position to the GoodsItemBean
 * constructor. Writes go from entity to statement through bindValues and reads go from cursor to a
 * new entity through readEntity. The three-argument readEntity copies such a freshly read entity
 * into an existing instance by reflection.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalvetor.mutter.common.bean.GoodsItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GoodsItemBeanDao extends AbstractDao<GoodsItemBean, String> {

    /**
     * The SQL in createTable and dropTable writes this name out directly instead of reading the
     * constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "GoodsDB";

    public static class Properties {
        /**
         * The only primary-key property; a property with ordinal n is read at offset + n and bound
         * at index n + 1, so Worth at 9 is read at offset + 9 and bound at 10.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Icon = new Property(1, String.class, "icon", false, "ICON");
        public final static Property Resource = new Property(2, String.class, "resource", false, "RESOURCE");
        public final static Property Animation = new Property(3, String.class, "animation", false, "ANIMATION");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * Ct is the only long property here; it is bound with bindLong and read with getLong, so
         * values beyond the int range survive the round trip, while every other numeric column
         * goes through getInt.
         */
        public final static Property Ct = new Property(5, long.class, "ct", false, "CT");
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property Grade = new Property(8, int.class, "grade", false, "GRADE");
        public final static Property Worth = new Property(9, int.class, "worth", false, "WORTH");
        public final static Property AddType = new Property(10, int.class, "addType", false, "ADD_TYPE");
        public final static Property Delivery = new Property(11, int.class, "delivery", false, "DELIVERY");
        public final static Property NoticeType = new Property(12, int.class, "noticeType", false, "NOTICE_TYPE");
        public final static Property CurType = new Property(13, int.class, "curType", false, "CUR_TYPE");
        public final static Property LuckGoodsLevel = new Property(14, int.class, "luckGoodsLevel", false, "LUCK_GOODS_LEVEL");
        public final static Property LuckGoodsLevelConsume = new Property(15, int.class, "luckGoodsLevelConsume", false, "LUCK_GOODS_LEVEL_CONSUME");
        /**
         * The column name DESC is an SQL keyword; createTable double-quotes every column name,
         * which is what lets SQLite accept it as an identifier.
         */
        public final static Property Desc = new Property(16, String.class, "desc", false, "DESC");
        public final static Property SecondName = new Property(17, String.class, "secondName", false, "SECOND_NAME");
        public final static Property SecondNameStatus = new Property(18, int.class, "secondNameStatus", false, "SECOND_NAME_STATUS");
        public final static Property ShowSort = new Property(19, int.class, "showSort", false, "SHOW_SORT");
        public final static Property ShowType = new Property(20, int.class, "showType", false, "SHOW_TYPE");
        public final static Property GoodsLevel = new Property(21, int.class, "goodsLevel", false, "GOODS_LEVEL");
        public final static Property GoodsUser = new Property(22, int.class, "goodsUser", false, "GOODS_USER");
        public final static Property GoodsUserId = new Property(23, String.class, "goodsUserId", false, "GOODS_USER_ID");
        public final static Property GoodsRoom = new Property(24, int.class, "goodsRoom", false, "GOODS_ROOM");
        public final static Property GoodsRoomId = new Property(25, String.class, "goodsRoomId", false, "GOODS_ROOM_ID");
        public final static Property GoodsCorner = new Property(26, int.class, "goodsCorner", false, "GOODS_CORNER");
        public final static Property GoodsCornerRgb = new Property(27, String.class, "goodsCornerRgb", false, "GOODS_CORNER_RGB");
        public final static Property GoodsCornerText = new Property(28, String.class, "goodsCornerText", false, "GOODS_CORNER_TEXT");
        public final static Property GoodsNoble = new Property(29, int.class, "goodsNoble", false, "GOODS_NOBLE");
        public final static Property GoodsNobleLevel = new Property(30, int.class, "goodsNobleLevel", false, "GOODS_NOBLE_LEVEL");
        public final static Property GoodsNobleName = new Property(31, String.class, "goodsNobleName", false, "GOODS_NOBLE_NAME");
        public final static Property BoxLevel = new Property(32, int.class, "boxLevel", false, "BOX_LEVEL");
        public final static Property GoodsPallet = new Property(33, int.class, "goodsPallet", false, "GOODS_PALLET");
        public final static Property GoodsSubType = new Property(34, int.class, "goodsSubType", false, "GOODS_SUB_TYPE");
        /**
         * Last ordinal, 35, so it is bound at index 36 and read at offset + 35; a new column would
         * take ordinal 36 and bind index 37, with matching changes in createTable, both bindValues
         * overloads and readEntity.
         */
        public final static Property ForbidState = new Property(35, int.class, "forbidState", false, "FORBID_STATE");
    }


    public GoodsItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "GoodsDB", which
        // makes it a no-op on a table that already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // String columns are plain TEXT and may hold NULL, while every numeric column is INTEGER
        // NOT NULL, matching the primitive int and long bean fields that cannot be null.
        db.execSQL("CREATE TABLE " + constraint + "\"GoodsDB\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ICON\" TEXT," + // 1: icon
                "\"RESOURCE\" TEXT," + // 2: Resource
                "\"ANIMATION\" TEXT," + // 3: Animation
                "\"NAME\" TEXT," + // 4: Name
                "\"CT\" INTEGER NOT NULL ," + // 5: Ct
                "\"STATUS\" INTEGER NOT NULL ," + // 6: Status
                "\"TYPE\" INTEGER NOT NULL ," + // 7: Type
                "\"GRADE\" INTEGER NOT NULL ," + // 8: Grade
                "\"WORTH\" INTEGER NOT NULL ," + // 9: Worth
                "\"ADD_TYPE\" INTEGER NOT NULL ," + // 10: AddType
                "\"DELIVERY\" INTEGER NOT NULL ," + // 11: Delivery
                "\"NOTICE_TYPE\" INTEGER NOT NULL ," + // 12: NoticeType
                "\"CUR_TYPE\" INTEGER NOT NULL ," + // 13: CurType
                "\"LUCK_GOODS_LEVEL\" INTEGER NOT NULL ," + // 14: LuckGoodsLevel
                "\"LUCK_GOODS_LEVEL_CONSUME\" INTEGER NOT NULL ," + // 15: LuckGoodsLevelConsume
                "\"DESC\" TEXT," + // 16: Desc
                "\"SECOND_NAME\" TEXT," + // 17: SecondName
                "\"SECOND_NAME_STATUS\" INTEGER NOT NULL ," + // 18: SecondNameStatus
                "\"SHOW_SORT\" INTEGER NOT NULL ," + // 19: ShowSort
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 20: ShowType
                "\"GOODS_LEVEL\" INTEGER NOT NULL ," + // 21: GoodsLevel
                "\"GOODS_USER\" INTEGER NOT NULL ," + // 22: GoodsUser
                "\"GOODS_USER_ID\" TEXT," + // 23: GoodsUserId
                "\"GOODS_ROOM\" INTEGER NOT NULL ," + // 24: GoodsRoom
                "\"GOODS_ROOM_ID\" TEXT," + // 25: GoodsRoomId
                "\"GOODS_CORNER\" INTEGER NOT NULL ," + // 26: GoodsCorner
                "\"GOODS_CORNER_RGB\" TEXT," + // 27: GoodsCornerRgb
                "\"GOODS_CORNER_TEXT\" TEXT," + // 28: GoodsCornerText
                "\"GOODS_NOBLE\" INTEGER NOT NULL ," + // 29: GoodsNoble
                "\"GOODS_NOBLE_LEVEL\" INTEGER NOT NULL ," + // 30: GoodsNobleLevel
                "\"GOODS_NOBLE_NAME\" TEXT," + // 31: GoodsNobleName
                "\"BOX_LEVEL\" INTEGER NOT NULL ," + // 32: BoxLevel
                "\"GOODS_PALLET\" INTEGER NOT NULL ," + // 33: GoodsPallet
                "\"GOODS_SUB_TYPE\" INTEGER NOT NULL ," + // 34: GoodsSubType
                "\"FORBID_STATE\" INTEGER NOT NULL );"); // 35: ForbidState
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is a bare DROP TABLE, and SQLite reports an error if
        // GoodsDB is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GoodsDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsItemBean entity) {
        // The statement is reused between entities and each null string field skips its bind, so
        // clearing first makes those slots NULL instead of the previous entity's values.
        stmt.clearBindings();

        // The key goes to index 1; a null id leaves it NULL, and the insert then fails the NOT
        // NULL primary key.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        // The same null check repeats for every String field: a null field leaves its column NULL,
        // and readEntity turns that back into null.
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }

        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(3, resource);
        }

        String animation = entity.getAnimation();
        if (animation != null) {
            stmt.bindString(4, animation);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        // Bound from index 6 because Ct has ordinal 5; the primitive fields are bound
        // unconditionally since their columns are NOT NULL.
        stmt.bindLong(6, entity.getCt());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getGrade());
        stmt.bindLong(10, entity.getWorth());
        stmt.bindLong(11, entity.getAddType());
        stmt.bindLong(12, entity.getDelivery());
        stmt.bindLong(13, entity.getNoticeType());
        stmt.bindLong(14, entity.getCurType());
        stmt.bindLong(15, entity.getLuckGoodsLevel());
        stmt.bindLong(16, entity.getLuckGoodsLevelConsume());

        // Desc has ordinal 16, so it takes index 17 here and offset + 16 in readEntity.
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(17, desc);
        }

        String secondName = entity.getSecondName();
        if (secondName != null) {
            stmt.bindString(18, secondName);
        }
        // Text and integer binds interleave in column order, so indices must follow the Properties
        // ordinals rather than grouping by type.
        stmt.bindLong(19, entity.getSecondNameStatus());
        stmt.bindLong(20, entity.getShowSort());
        stmt.bindLong(21, entity.getShowType());
        stmt.bindLong(22, entity.getGoodsLevel());
        stmt.bindLong(23, entity.getGoodsUser());

        // GoodsUserId is text even though GoodsUser beside it is an int, so it is bound with
        // bindString at 24.
        String goodsUserId = entity.getGoodsUserId();
        if (goodsUserId != null) {
            stmt.bindString(24, goodsUserId);
        }
        stmt.bindLong(25, entity.getGoodsRoom());

        String goodsRoomId = entity.getGoodsRoomId();
        if (goodsRoomId != null) {
            stmt.bindString(26, goodsRoomId);
        }
        stmt.bindLong(27, entity.getGoodsCorner());

        String goodsCornerRgb = entity.getGoodsCornerRgb();
        if (goodsCornerRgb != null) {
            stmt.bindString(28, goodsCornerRgb);
        }

        String goodsCornerText = entity.getGoodsCornerText();
        if (goodsCornerText != null) {
            stmt.bindString(29, goodsCornerText);
        }
        stmt.bindLong(30, entity.getGoodsNoble());
        stmt.bindLong(31, entity.getGoodsNobleLevel());

        String goodsNobleName = entity.getGoodsNobleName();
        if (goodsNobleName != null) {
            stmt.bindString(32, goodsNobleName);
        }
        stmt.bindLong(33, entity.getBoxLevel());
        stmt.bindLong(34, entity.getGoodsPallet());
        stmt.bindLong(35, entity.getGoodsSubType());
        // Index 36 is the last placeholder, one per column, so the insert statement must have
        // exactly 36 parameters for this to bind.
        stmt.bindLong(36, entity.getForbidState());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsItemBean entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper;
        // any change to one must be copied to the other.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }

        String resource = entity.getResource();
        if (resource != null) {
            stmt.bindString(3, resource);
        }

        String animation = entity.getAnimation();
        if (animation != null) {
            stmt.bindString(4, animation);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getCt());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getGrade());
        stmt.bindLong(10, entity.getWorth());
        stmt.bindLong(11, entity.getAddType());
        stmt.bindLong(12, entity.getDelivery());
        stmt.bindLong(13, entity.getNoticeType());
        stmt.bindLong(14, entity.getCurType());
        stmt.bindLong(15, entity.getLuckGoodsLevel());
        stmt.bindLong(16, entity.getLuckGoodsLevelConsume());

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(17, desc);
        }

        String secondName = entity.getSecondName();
        if (secondName != null) {
            stmt.bindString(18, secondName);
        }
        stmt.bindLong(19, entity.getSecondNameStatus());
        stmt.bindLong(20, entity.getShowSort());
        stmt.bindLong(21, entity.getShowType());
        stmt.bindLong(22, entity.getGoodsLevel());
        stmt.bindLong(23, entity.getGoodsUser());

        String goodsUserId = entity.getGoodsUserId();
        if (goodsUserId != null) {
            stmt.bindString(24, goodsUserId);
        }
        stmt.bindLong(25, entity.getGoodsRoom());

        String goodsRoomId = entity.getGoodsRoomId();
        if (goodsRoomId != null) {
            stmt.bindString(26, goodsRoomId);
        }
        stmt.bindLong(27, entity.getGoodsCorner());

        String goodsCornerRgb = entity.getGoodsCornerRgb();
        if (goodsCornerRgb != null) {
            stmt.bindString(28, goodsCornerRgb);
        }

        String goodsCornerText = entity.getGoodsCornerText();
        if (goodsCornerText != null) {
            stmt.bindString(29, goodsCornerText);
        }
        stmt.bindLong(30, entity.getGoodsNoble());
        stmt.bindLong(31, entity.getGoodsNobleLevel());

        String goodsNobleName = entity.getGoodsNobleName();
        if (goodsNobleName != null) {
            stmt.bindString(32, goodsNobleName);
        }
        stmt.bindLong(33, entity.getBoxLevel());
        stmt.bindLong(34, entity.getGoodsPallet());
        stmt.bindLong(35, entity.getGoodsSubType());
        stmt.bindLong(36, entity.getForbidState());
    }

    @Override
    public String getKey(GoodsItemBean entity) {
        // A null entity gives a null key rather than an exception, which lets hasKey return false
        // for it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public GoodsItemBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position, so their order must match the GoodsItemBean
        // constructor's parameters as well as the column order; a swap between two int columns
        // would compile and silently store values in the wrong fields.
        GoodsItemBean entity = new GoodsItemBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // icon
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Resource
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Animation
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.getLong(offset + 5), // Ct
                cursor.getInt(offset + 6), // Status
                cursor.getInt(offset + 7), // Type
                cursor.getInt(offset + 8), // Grade
                cursor.getInt(offset + 9), // Worth
                cursor.getInt(offset + 10), // AddType
                cursor.getInt(offset + 11), // Delivery
                cursor.getInt(offset + 12), // NoticeType
                cursor.getInt(offset + 13), // CurType
                cursor.getInt(offset + 14), // LuckGoodsLevel
                cursor.getInt(offset + 15), // LuckGoodsLevelConsume
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),// Desc
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),// SecondName
                cursor.getInt(offset + 18), // SecondNameStatus
                cursor.getInt(offset + 19), // ShowSort
                cursor.getInt(offset + 20), // ShowType
                cursor.getInt(offset + 21), // GoodsLevel
                cursor.getInt(offset + 22), // GoodsUser
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23),// GoodsUserId
                cursor.getInt(offset + 24), // goodsRoom
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // GoodsRoomId
                cursor.getInt(offset + 26), // GoodsCorner
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // GoodsCornerRgb
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // GoodsCornerText
                cursor.getInt(offset + 29), // GoodsNoble
                cursor.getInt(offset + 30), // GoodsNobleLevel
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // GoodsNobleName
                cursor.getInt(offset + 32), // boxLevel
                cursor.getInt(offset + 33), // goodsPallet
                cursor.getInt(offset + 34), // goodsSubType
                cursor.getInt(offset + 35) // forbidState
        );
        // The offset lets the entity's columns start anywhere in the cursor; with offset 0, id
        // comes from column 0 and forbidState from column 35.
        return entity;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, so a key can be had without building the full 36-field
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected final String updateKeyAfterInsert(GoodsItemBean entity, long rowId) {
        // The key is the caller-set text id, so the SQLite rowId from the insert is not used.
        return entity.getId();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public boolean hasKey(GoodsItemBean entity) {
        // Goes through getKey, so both a null entity and a null id give false.
        return getKey(entity) != null;
    }

    @Override
    public void readEntity(Cursor cursor, GoodsItemBean entity, int offset) {
        // Copies the row, read as a new entity, field by field into the given one.
        GoodsItemBean read = readEntity(cursor, offset);
        // getDeclaredFields covers only fields declared in GoodsItemBean itself, so inherited
        // fields are not copied; static fields are skipped so class-wide state is not overwritten.
        for (java.lang.reflect.Field field : GoodsItemBean.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // setAccessible lets the copy read and write the bean's fields whatever their access
            // modifiers are.
            field.setAccessible(true);
            try {
                field.set(entity, field.get(read));
            } catch (IllegalAccessException e) {
                // IllegalAccessException is checked and this override cannot declare it, so it is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

}
