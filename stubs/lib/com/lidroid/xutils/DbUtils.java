/*
 * Stand-in for the xUtils DB library (not served): opens an SQLite file through Android's
 * SQLiteDatabase and reads the first row matching a Selector into an entity, field by field as
 * its @Id and @Column annotations name the columns.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class DbUtils {
    /** One open database per file, as long as the process lives. */
    private static final Map<String, DbUtils> opened = new HashMap<String, DbUtils>();
    private final SQLiteDatabase db;
    private boolean debug;
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized DbUtils create(Context context, String dir, String name) {
        File file = new File(dir, name);
        DbUtils utils = opened.get(file.getPath());
        if (utils == null || !utils.db.isOpen()) {
            utils = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
            opened.put(file.getPath(), utils);
        }
        return utils;
    }

    /** Logs each query when on. */
    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Runs each query in a transaction when on. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    /** The first row that matches, or null. */
    public Object findFirst(Selector selector) throws Exception {
        Class<?> type = selector.getEntityType();
        String sql = "SELECT * FROM " + type.getAnnotation(Table.class).name()
                + (selector.getWhere().length() > 0 ? " WHERE " + selector.getWhere() : "") + " LIMIT 1";
        if (debug) {
            Log.d("DbUtils", sql);
        }
        if (allowTransaction) {
            db.beginTransaction();
        }
        Cursor cursor = db.rawQuery(sql, selector.getArgs());
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Object entity = type.newInstance();
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    String column = field.isAnnotationPresent(Id.class) ? "id"
                            : field.isAnnotationPresent(Column.class) ? field.getAnnotation(Column.class).column() : null;
                    int index = column == null ? -1 : cursor.getColumnIndex(column);
                    if (index < 0) {
                        continue;
                    }
                    field.setAccessible(true);
                    // Only int fields get a number here; every other annotated field is given the
                    // column's string, so fields of other types fail. xUtils instead converts
                    // long, boolean, date and other column types.
                    if (field.getType() == int.class) {
                        field.setInt(entity, cursor.getInt(index));
                    } else {
                        field.set(entity, cursor.getString(index));
                    }
                }
            }
            if (allowTransaction) {
                db.setTransactionSuccessful();
            }
            return entity;
        } finally {
            cursor.close();
            if (allowTransaction) {
                db.endTransaction();
            }
        }
    }
}
