// Stand-in for GreenDaoUpgradeHelper (com.github.yuweiguocn.library.greendao, not served): moves the
// rows of the given DAOs' tables across a schema change. Each existing table is copied aside, the
// listener drops and re-creates all tables, then the columns that the old and new tables share
// are copied back (new NOT NULL columns get 0 or '') and the copies are dropped.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the listener form of migrate is offered here, and it logs nothing; GreenDaoUpgradeHelper
 * also has forms that drop and re-create the tables through the DAO classes themselves.
 */
public final class MigrationHelper {
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(new DaoConfig(db, daoClass).tablename);
        }
        List<String> saved = new ArrayList<>();
        for (String table : tables) {
            if (tableExists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS " + quote(table + TEMP_SUFFIX));
                db.execSQL("CREATE TABLE " + quote(table + TEMP_SUFFIX) + " AS SELECT * FROM " + quote(table));
                saved.add(table);
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : saved) {
            String temp = table + TEMP_SUFFIX;
            Map<String, String[]> newColumns = columns(db, table);
            Map<String, String[]> oldColumns = columns(db, temp);
            List<String> into = new ArrayList<>();
            List<String> from = new ArrayList<>();
            for (Map.Entry<String, String[]> c : newColumns.entrySet()) {
                if (oldColumns.containsKey(c.getKey())) {
                    into.add(quote(c.getKey()));
                    from.add(quote(c.getKey()));
                } else if ("1".equals(c.getValue()[1]) && c.getValue()[2] == null) {
                    String type = c.getValue()[0].toUpperCase();
                    into.add(quote(c.getKey()));
                    from.add(type.contains("INT") || type.contains("REAL") || type.contains("NUM") ? "0" : "''");
                }
            }
            if (!into.isEmpty()) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + String.join(",", into) + ") SELECT "
                        + String.join(",", from) + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    /** Column name to {type, notnull, default} of a table. */
    private static Map<String, String[]> columns(Database db, String table) {
        Map<String, String[]> out = new LinkedHashMap<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            while (c.moveToNext()) {
                out.put(c.getString(c.getColumnIndex("name")), new String[]{
                        c.getString(c.getColumnIndex("type")), c.getString(c.getColumnIndex("notnull")),
                        c.getString(c.getColumnIndex("dflt_value"))});
            }
        }
        return out;
    }
}
