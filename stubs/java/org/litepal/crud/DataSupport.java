// Stands in for LitePal 1.x (org.litepal.crud.DataSupport), over Android's SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of the models. Each model class has a table named after the class (lower case) with an
 * `id` primary key and one column per field (name in lower case) of a supported type: int, long,
 * short, boolean, float, double (boxed too) and String. Static fields and fields marked
 * {@code @Column(ignore = true)} are left out.
 */
public class DataSupport {

    /** Row id, set once the object is saved or read from the table; 0 before. */
    transient long baseObjId;

    /** Inserts the object, or updates its row when it was saved or read before. */
    public synchronized boolean save() {
        SQLiteDatabase _db = database(getClass());
        ContentValues _values = new ContentValues();
        try {
            for (Field _f : columns(getClass())) {
                put(_values, column(_f), _f.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (baseObjId > 0) {
            return _db.update(tableName(getClass()), _values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long _id = _db.insert(tableName(getClass()), null, _values);
        if (_id > 0) {
            baseObjId = _id;
        }
        return _id > 0;
    }

    /** conditions[0] is the where clause as given, the rest its ? values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static ClusterQuery limit(int value) {
        return new ClusterQuery().limit(value);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    /** Largest value of the column, read as columnType (0 for an empty table, as LitePal). */
    public static <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        Cursor _c = database(modelClass).rawQuery("SELECT MAX(" + columnName + ") FROM "
                + tableName(modelClass), null);
        try {
            _c.moveToFirst();
            @SuppressWarnings("unchecked")
            T _value = (T) value(_c, 0, columnType);
            return _value;
        } finally {
            _c.close();
        }
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        String[] _args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, _args, 0, _args.length);
        return DatabaseUtils.queryNumEntries(database(modelClass), tableName(modelClass),
                conditions[0], _args) > 0;
    }

    static String tableName(Class<?> prmClass) {
        return prmClass.getSimpleName().toLowerCase(Locale.US);
    }

    static String column(Field prmField) {
        return prmField.getName().toLowerCase(Locale.US);
    }

    /** Stored fields of the model class and its superclasses below DataSupport. */
    static List<Field> columns(Class<?> prmClass) {
        List<Field> _fields = new ArrayList<>();
        for (Class<?> _c = prmClass; _c != DataSupport.class; _c = _c.getSuperclass()) {
            for (Field _f : _c.getDeclaredFields()) {
                Column _a = _f.getAnnotation(Column.class);
                if (!Modifier.isStatic(_f.getModifiers()) && !_f.isSynthetic()
                        && (_a == null || !_a.ignore()) && sqlType(_f.getType()) != null) {
                    _f.setAccessible(true);
                    _fields.add(_f);
                }
            }
        }
        return _fields;
    }

    /** Makes the model's table when missing and returns the database. */
    static SQLiteDatabase database(Class<?> prmClass) {
        StringBuilder _sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(prmClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field _f : columns(prmClass)) {
            _sql.append(", ").append(column(_f)).append(' ').append(sqlType(_f.getType()));
        }
        SQLiteDatabase _db = LitePalApplication.getDatabase();
        _db.execSQL(_sql.append(')').toString());
        return _db;
    }

    /** Makes an object of the model class from the cursor's current row. */
    static <T> T read(Cursor prmCursor, Class<T> prmClass) throws ReflectiveOperationException {
        Constructor<T> _ctor = prmClass.getDeclaredConstructor();
        _ctor.setAccessible(true);
        T _o = _ctor.newInstance();
        ((DataSupport) _o).baseObjId = prmCursor.getLong(prmCursor.getColumnIndexOrThrow("id"));
        for (Field _f : columns(prmClass)) {
            int _i = prmCursor.getColumnIndex(column(_f));
            if (_i >= 0 && !prmCursor.isNull(_i)) {
                _f.set(_o, value(prmCursor, _i, _f.getType()));
            }
        }
        return _o;
    }

    private static String sqlType(Class<?> prmType) {
        if (prmType == String.class) {
            return "TEXT";
        } else if (prmType == double.class || prmType == Double.class || prmType == float.class
                || prmType == Float.class) {
            return "REAL";
        } else if (prmType == int.class || prmType == Integer.class || prmType == long.class
                || prmType == Long.class || prmType == short.class || prmType == Short.class
                || prmType == boolean.class || prmType == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    private static Object value(Cursor prmCursor, int prmIndex, Class<?> prmType) {
        if (prmType == String.class) {
            return prmCursor.getString(prmIndex);
        } else if (prmType == double.class || prmType == Double.class) {
            return prmCursor.getDouble(prmIndex);
        } else if (prmType == float.class || prmType == Float.class) {
            return prmCursor.getFloat(prmIndex);
        } else if (prmType == long.class || prmType == Long.class) {
            return prmCursor.getLong(prmIndex);
        } else if (prmType == int.class || prmType == Integer.class) {
            return prmCursor.getInt(prmIndex);
        } else if (prmType == short.class || prmType == Short.class) {
            return prmCursor.getShort(prmIndex);
        }
        return prmCursor.getInt(prmIndex) != 0;
    }

    private static void put(ContentValues prmValues, String prmKey, Object prmValue) {
        if (prmValue == null) {
            prmValues.putNull(prmKey);
        } else if (prmValue instanceof String) {
            prmValues.put(prmKey, (String) prmValue);
        } else if (prmValue instanceof Boolean) {
            prmValues.put(prmKey, (Boolean) prmValue ? 1 : 0);
        } else if (prmValue instanceof Double || prmValue instanceof Float) {
            prmValues.put(prmKey, ((Number) prmValue).doubleValue());
        } else {
            prmValues.put(prmKey, ((Number) prmValue).longValue());
        }
    }
}
