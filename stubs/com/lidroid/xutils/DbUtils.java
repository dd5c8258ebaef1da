// Stand-in for xUtils 2 (com.lidroid.xutils): DbUtils, a small ORM over the platform's SQLite.
// Tables come from the entity classes (TableInfo); save/update/delete/find with Selector/WhereBuilder.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps one instance per database name and replaces it once closed. On a version change from a
 * non-zero version, it calls the upgrade listener, or drops every user table when there is none.
 * Tables are created on first insert and remembered once seen, so update and delete on a missing
 * table do nothing and the finds give null. saveAll, updateAll and deleteAll each run their whole
 * list in one transaction. It offers fewer calls than xUtils 2, which also has saveOrUpdate and
 * count.
 */
public class DbUtils {

    /** 同一数据库文件只有一个实例 */
    private static final HashMap<String, DbUtils> daoMap = new HashMap<>();

    private final SQLiteDatabase database;
    /** 已确认存在的表 */
    private final Set<String> checkedTables = new HashSet<>();

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private DbUtils(Context context, String dbName) {
        this.database = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener dbUpgradeListener) {
        DbUtils dao = daoMap.get(dbName);
        if (dao == null || !dao.database.isOpen()) {
            dao = new DbUtils(context, dbName);
            daoMap.put(dbName, dao);
        }
        // 版本变化: 有监听交给监听, 否则删库
        SQLiteDatabase db = dao.database;
        int oldVersion = db.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (dbUpgradeListener != null) {
                    dbUpgradeListener.onUpgrade(dao, oldVersion, dbVersion);
                } else {
                    try {
                        dao.dropDb();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
            db.setVersion(dbVersion);
        }
        return dao;
    }

    // ---------------- save ----------------

    public void save(Object entity) throws DbException {
        try {
            database.beginTransaction();
            insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            database.beginTransaction();
            for (Object entity : entities) {
                insert(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void insert(Object entity) throws DbException {
        TableInfo table = TableInfo.get(entity.getClass());
        createTableIfNotExist(table);
        ContentValues values = table.toContentValues(entity, !table.id.isAutoIncrement());
        try {
            long rowId = database.insertOrThrow(quote(table.tableName), null, values);
            if (rowId == -1) {
                throw new DbException("insert into " + table.tableName + " failed");
            }
        } catch (android.database.SQLException e) {
            throw new DbException(e);
        }
    }

    // ---------------- update ----------------

    /** 按 id 更新; updateColumnNames 为空时更新全部列 */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo table = TableInfo.get(entity.getClass());
        if (!tableIsExist(table)) {
            return;
        }
        Object idValue = table.id.get(entity);
        if (idValue == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        update(table, entity, WhereBuilder.b(table.id.name, "=", idValue), updateColumnNames);
    }

    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        TableInfo table = TableInfo.get(entity.getClass());
        if (!tableIsExist(table)) {
            return;
        }
        update(table, entity, whereBuilder, updateColumnNames);
    }

    public void updateAll(List<?> entities, String... updateColumnNames) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            database.beginTransaction();
            for (Object entity : entities) {
                update(entity, updateColumnNames);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void update(TableInfo table, Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        ContentValues values = table.toContentValues(entity, false, updateColumnNames);
        if (values.size() == 0) {
            return;
        }
        String where = whereBuilder == null || whereBuilder.getWhereItemSize() == 0 ? null : whereBuilder.toString();
        try {
            database.update(quote(table.tableName), values, where, null);
        } catch (android.database.SQLException e) {
            throw new DbException(e);
        }
    }

    // ---------------- delete ----------------

    public void delete(Object entity) throws DbException {
        TableInfo table = TableInfo.get(entity.getClass());
        if (!tableIsExist(table)) {
            return;
        }
        Object idValue = table.id.get(entity);
        if (idValue == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        delete(table, WhereBuilder.b(table.id.name, "=", idValue));
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (!tableIsExist(table)) {
            return;
        }
        delete(table, whereBuilder);
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            database.beginTransaction();
            for (Object entity : entities) {
                delete(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    private void delete(TableInfo table, WhereBuilder whereBuilder) throws DbException {
        String where = whereBuilder == null || whereBuilder.getWhereItemSize() == 0 ? null : whereBuilder.toString();
        try {
            database.delete(quote(table.tableName), where, null);
        } catch (android.database.SQLException e) {
            throw new DbException(e);
        }
    }

    // ---------------- find ----------------

    /** 表不存在时返回 null */
    @SuppressWarnings("unchecked")
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (!tableIsExist(table)) {
            return null;
        }
        return (T) findFirst(Selector.from(entityType).where(table.id.name, "=", idValue));
    }

    /** 表不存在时返回 null */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<Object> list = query(selector, 1);
        return list == null || list.isEmpty() ? null : (T) list.get(0);
    }

    /** 表不存在时返回 null */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector, 0);
    }

    /** 表不存在时返回 null */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    private List<Object> query(Selector selector, int max) throws DbException {
        TableInfo table = TableInfo.get(selector.getEntityType());
        if (!tableIsExist(table)) {
            return null;
        }
        String sql = selector.toSql(table.tableName);
        if (max > 0) {
            sql += " LIMIT " + max;
        }
        List<Object> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                result.add(table.newEntity(cursor));
            }
        } catch (android.database.SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    // ---------------- tables ----------------

    /** 删除库中所有表 */
    public void dropDb() throws DbException {
        List<String> names = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence' AND name<>'android_metadata'", null);
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            for (String name : names) {
                database.execSQL("DROP TABLE " + quote(name));
            }
        } catch (android.database.SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            synchronized (checkedTables) {
                checkedTables.clear();
            }
        }
    }

    private boolean tableIsExist(TableInfo table) throws DbException {
        synchronized (checkedTables) {
            if (checkedTables.contains(table.tableName)) {
                return true;
            }
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{table.tableName});
            boolean exist = cursor.moveToFirst() && cursor.getInt(0) > 0;
            if (exist) {
                synchronized (checkedTables) {
                    checkedTables.add(table.tableName);
                }
            }
            return exist;
        } catch (android.database.SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void createTableIfNotExist(TableInfo table) throws DbException {
        if (tableIsExist(table)) {
            return;
        }
        try {
            database.execSQL(table.createTableSql());
        } catch (android.database.SQLException e) {
            throw new DbException(e);
        }
        synchronized (checkedTables) {
            checkedTables.add(table.tableName);
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
