// Stand-in for xUtils 2 (com.lidroid.xutils): Selector builds the SELECT of DbUtils.findAll/findFirst.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    protected Class<?> entityType;
    protected WhereBuilder whereBuilder;
    protected List<String> orderByList;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector and(WhereBuilder where) {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        whereBuilder.expr((whereBuilder.getWhereItemSize() > 0 ? "AND " : "") + "(" + where.toString() + ")");
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector orderBy(String columnName, boolean desc) {
        if (orderByList == null) {
            orderByList = new ArrayList<>();
        }
        orderByList.add(columnName + (desc ? " DESC" : " ASC"));
        return this;
    }

    /** 表名由 DbUtils 给出 */
    public String toSql(String tableName) {
        // Unlike the xUtils Selector, the table name here is passed in by the caller, and there is
        // no limit or offset, so no LIMIT or OFFSET clause is ever added.
        StringBuilder sb = new StringBuilder("SELECT * FROM \"").append(tableName).append("\"");
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            sb.append(" WHERE ").append(whereBuilder.toString());
        }
        if (orderByList != null) {
            sb.append(" ORDER BY ");
            for (int i = 0; i < orderByList.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(orderByList.get(i));
            }
        }
        return sb.toString();
    }
}
