/*
 * Stand-in for xUtils 2's DbUtils (outside code that can't be had): keeps objects in the app's
 * SQLite database, a table per class and a column per field, the field "id" being the key.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();
    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /** One DbUtils, and one open database, for each database file. */
    public static synchronized DbUtils create(Context context) {
        String path = context.getDatabasePath("xUtils.db").getPath();
        DbUtils open = OPEN.get(path);
        if (open == null || !open.db.isOpen()) {
            open = new DbUtils(context.getApplicationContext().openOrCreateDatabase("xUtils.db",
                    Context.MODE_PRIVATE, null));
            OPEN.put(path, open);
        }
        return open;
    }

    public <T> List<T> findAll(Class<T> type) throws DbException {
        try {
            // Unlike xUtils, whose findAll gives null when the table does not exist yet, this stub
            // creates the table and returns an empty list.
            createTable(type);
            List<T> all = new ArrayList<T>();
            try (Cursor cursor = db.query(type.getSimpleName(), null, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    T item = type.getDeclaredConstructor().newInstance();
                    for (Field field : fields(type)) {
                        int column = cursor.getColumnIndex(field.getName());
                        if (!cursor.isNull(column)) {
                            field.set(item, read(cursor, column, field.getType()));
                        }
                    }
                    all.add(item);
                }
            }
            return all;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            createTable(entity.getClass());
            ContentValues values = new ContentValues();
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                if (value == null || field.getName().equals("id") && value.equals(0)) {
                    continue;
                }
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer || value instanceof Long) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
            // Unlike xUtils, which writes a generated id back into the entity, this stub leaves
            // the entity's id field as it was.
            db.insertWithOnConflict(entity.getClass().getSimpleName(), null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void createTable(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + type.getSimpleName() + "\" (");
        List<Field> fields = fields(type);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            boolean key = field.getName().equals("id");
            boolean numeric = Number.class.isAssignableFrom(box(field.getType()));
            sql.append(i == 0 ? "" : ", ").append('"').append(field.getName()).append('"')
                    .append(key && numeric ? " INTEGER PRIMARY KEY AUTOINCREMENT" : key ? " TEXT PRIMARY KEY" : "");
        }
        db.execSQL(sql.append(')').toString());
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        return type;
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        Class<?> boxed = box(type);
        if (boxed == Integer.class) return cursor.getInt(column);
        if (boxed == Long.class) return cursor.getLong(column);
        if (boxed == Double.class) return cursor.getDouble(column);
        if (boxed == Float.class) return cursor.getFloat(column);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(column) != 0;
        return cursor.getString(column);
    }
}
