/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no package registry serves: a small ORM over
 * android.database.sqlite with the members the app calls. A class is stored in the table named after
 * its full class name with '.' replaced by '_'; each non-static, non-transient field is a column of
 * the field's name; the @PrimaryKey field is the key, assigned by the caller.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.TableManager;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class LiteOrm {
    private final DataBaseConfig config;
    private final TableManager tableManager = new TableManager();
    private SQLiteDatabase database;

    private LiteOrm(DataBaseConfig config) {
        this.config = config;
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public SQLiteDatabase openOrCreateDatabase() {
        if (database == null || !database.isOpen()) {
            // Opening the file directly ignores dbVersion and onUpdateListener; LiteOrm opens
            // through a SQLiteOpenHelper that uses them for upgrades.
            database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    public SQLiteDatabase getReadableDatabase() {
        return openOrCreateDatabase();
    }

    public TableManager getTableManager() {
        return tableManager;
    }

    /** Inserts the object, or replaces the row with the same primary key. */
    public long save(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : TableManager.columns(entity.getClass())) {
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // LiteOrm creates the class's table on first save; here it must already exist through
        // TableManager.checkOrCreateTable, or the insert fails.
        return getReadableDatabase().insertWithOnConflict(TableManager.tableName(entity.getClass()), null,
                values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(builder.createSql(), builder.getArgs());
        try {
            while (cursor.moveToNext()) {
                T entity = builder.getQueryClass().newInstance();
                for (Field field : TableManager.columns(builder.getQueryClass())) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        field.set(entity, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(entity, cursor.getLong(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(entity, cursor.getInt(index) != 0);
                    } else if (type == float.class || type == Float.class) {
                        field.set(entity, cursor.getFloat(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(entity, cursor.getDouble(index));
                    } else {
                        field.set(entity, cursor.getString(index));
                    }
                }
                list.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public int delete(WhereBuilder where) {
        return getReadableDatabase().delete(TableManager.tableName(where.getTableClass()), where.getWhere(),
                where.getArgs());
    }
}
