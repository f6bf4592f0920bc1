/* Stand-in for LiteOrm's TableManager (see com.litesuits.orm.LiteOrm): creates a class's table. */
package com.litesuits.orm.db;

import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class TableManager {

    public static String tableName(Class<?> cls) {
        return cls.getName().replaceAll("\\.", "_");
    }

    /** The stored fields: every non-static, non-transient field, made accessible. */
    public static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public void checkOrCreateTable(SQLiteDatabase db, Class<?> cls) {
        // Only a missing table is created; LiteOrm also adds columns for fields that appear after
        // the table exists.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(cls)).append(" (");
        boolean hasKey = false;
        List<Field> fields = columns(cls);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            Class<?> type = field.getType();
            sql.append(i == 0 ? "" : ", ").append(field.getName());
            if (type == int.class || type == long.class || type == boolean.class || type == short.class
                    || type == Integer.class || type == Long.class || type == Boolean.class) {
                sql.append(" INTEGER");
            } else if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
                sql.append(" REAL");
            } else {
                sql.append(" TEXT");
            }
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                sql.append(" PRIMARY KEY");
                hasKey = true;
            }
        }
        if (!hasKey) {
            throw new IllegalArgumentException(cls.getName() + " has no @PrimaryKey field");
        }
        db.execSQL(sql.append(")").toString());
    }
}
