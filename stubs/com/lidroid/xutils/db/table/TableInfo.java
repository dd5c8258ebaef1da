// Stand-in for xUtils 2 (com.lidroid.xutils): the table an entity class maps to (name, id, columns),
// read from @Table/@Id/@Column/@Transient; every non-static field of a storable type is a column.
package com.lidroid.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TableInfo {

    private static final ConcurrentHashMap<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<>();

    public final Class<?> entityType;
    public final String tableName;
    public final ColumnInfo id;
    /** 除 id 外的列 */
    public final List<ColumnInfo> columns = new ArrayList<>();

    public static TableInfo get(Class<?> entityType) throws DbException {
        TableInfo info = CACHE.get(entityType);
        if (info == null) {
            info = new TableInfo(entityType);
            CACHE.put(entityType, info);
        }
        return info;
    }

    private TableInfo(Class<?> entityType) throws DbException {
        this.entityType = entityType;
        Table table = entityType.getAnnotation(Table.class);
        this.tableName = table == null || table.name().length() == 0
                ? entityType.getName().replace('.', '_') : table.name();

        List<Field> fields = new ArrayList<>();
        // 子类字段在前, 父类字段在后
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                fields.add(f);
            }
        }
        Field idField = null;
        for (Field f : fields) {
            if (f.getAnnotation(Id.class) != null) {
                idField = f;
                break;
            }
        }
        if (idField == null) {
            for (Field f : fields) {
                if (f.getName().equals("id") || f.getName().equals("_id")) {
                    idField = f;
                    break;
                }
            }
        }
        if (idField == null) {
            throw new DbException("the primary key not found in " + entityType.getName());
        }
        this.id = new ColumnInfo(idField);

        for (Field f : fields) {
            int mod = f.getModifiers();
            if (f == idField || Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                    || f.getAnnotation(Transient.class) != null || dbType(f.getType()) == null) {
                continue;
            }
            ColumnInfo column = new ColumnInfo(f);
            boolean dup = column.name.equals(id.name);
            for (ColumnInfo c : columns) {
                dup |= c.name.equals(column.name);
            }
            if (!dup) {
                columns.add(column);
            }
        }
    }

    public String createTableSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" ( \"")
                .append(id.name).append("\" ");
        if (id.isAutoIncrement()) {
            sb.append("INTEGER PRIMARY KEY AUTOINCREMENT");
        } else {
            sb.append(dbType(id.field.getType())).append(" PRIMARY KEY");
        }
        for (ColumnInfo c : columns) {
            sb.append(", \"").append(c.name).append("\" ").append(dbType(c.field.getType()));
        }
        return sb.append(" )").toString();
    }

    /** 实体转列值; 自增 id 不写入 */
    public ContentValues toContentValues(Object entity, boolean withId, String... onlyColumns) throws DbException {
        ContentValues values = new ContentValues();
        if (withId) {
            put(values, id.name, id.get(entity));
        }
        for (ColumnInfo c : columns) {
            if (onlyColumns != null && onlyColumns.length > 0 && !contains(onlyColumns, c.name)) {
                continue;
            }
            put(values, c.name, c.get(entity));
        }
        return values;
    }

    public Object newEntity(Cursor cursor) throws DbException {
        try {
            Constructor<?> ctor = entityType.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object entity = ctor.newInstance();
            id.read(entity, cursor);
            for (ColumnInfo c : columns) {
                c.read(entity, cursor);
            }
            return entity;
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static boolean contains(String[] names, String name) {
        for (String n : names) {
            if (name.equals(n)) {
                return true;
            }
        }
        return false;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            values.put(key, ((Number) v).intValue());
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else if (v instanceof Float) {
            values.put(key, (Float) v);
        } else if (v instanceof Double) {
            values.put(key, (Double) v);
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else if (v instanceof byte[]) {
            values.put(key, (byte[]) v);
        } else {
            values.put(key, v.toString());
        }
    }

    /** 可存储类型的列类型, 其他类型(列表、对象等)不是列 */
    static String dbType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || Date.class.isAssignableFrom(t)) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        // A char field is a TEXT column holding one character here; the real xUtils stores a char
        // as an INTEGER code.
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    public static class ColumnInfo {
        public final Field field;
        public final String name;

        ColumnInfo(Field field) {
            this.field = field;
            field.setAccessible(true);
            String n = "";
            Id idAnn = field.getAnnotation(Id.class);
            Column colAnn = field.getAnnotation(Column.class);
            if (idAnn != null) {
                n = idAnn.column();
            } else if (colAnn != null) {
                n = colAnn.column();
            }
            this.name = n.length() == 0 ? field.getName() : n;
        }

        public boolean isAutoIncrement() {
            Class<?> t = field.getType();
            return (t == int.class || t == Integer.class || t == long.class || t == Long.class)
                    && field.getAnnotation(NoAutoIncrement.class) == null;
        }

        public Object get(Object entity) throws DbException {
            try {
                Object v = field.get(entity);
                if (v instanceof Character) {
                    return v.toString();
                }
                return v;
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        public void set(Object entity, Object value) throws DbException {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void read(Object entity, Cursor cursor) throws DbException {
            int index = cursor.getColumnIndex(name);
            if (index < 0 || cursor.isNull(index)) {
                return;
            }
            Class<?> t = field.getType();
            Object v;
            if (t == int.class || t == Integer.class) {
                v = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                v = cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                v = cursor.getShort(index);
            } else if (t == byte.class || t == Byte.class) {
                v = (byte) cursor.getInt(index);
            } else if (t == boolean.class || t == Boolean.class) {
                v = cursor.getInt(index) == 1;
            } else if (t == float.class || t == Float.class) {
                v = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                v = cursor.getDouble(index);
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                v = s.length() > 0 ? s.charAt(0) : null;
            } else if (t == java.sql.Date.class) {
                v = new java.sql.Date(cursor.getLong(index));
            } else if (Date.class.isAssignableFrom(t)) {
                v = new Date(cursor.getLong(index));
            } else if (t == byte[].class) {
                v = cursor.getBlob(index);
            } else {
                v = cursor.getString(index);
            }
            if (v != null) {
                set(entity, v);
            }
        }
    }
}
