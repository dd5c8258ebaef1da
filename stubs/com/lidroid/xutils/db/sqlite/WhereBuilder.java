// Stand-in for xUtils 2 (com.lidroid.xutils): WhereBuilder builds the WHERE clause of DbUtils queries.
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class WhereBuilder {

    private final List<String> whereItems = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    /**
     * @param columnName 列名
     * @param op         =, !=, <>, >, >=, <, <=, like, not like, in, not in, between, not between, is, is not
     * @param value      值; in 时为数组或集合, between 时为两个值的数组或集合
     */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.appendCondition(null, columnName, op, value);
        return builder;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        appendCondition(whereItems.isEmpty() ? null : "AND", columnName, op, value);
        return this;
    }

    /**
     * expr is package-private here and or() does not exist, whereas xUtils offers both as public
     * methods.
     */
    WhereBuilder expr(String expr) {
        whereItems.add(" " + expr);
        return this;
    }

    public int getWhereItemSize() {
        return whereItems.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String item : whereItems) {
            sb.append(item);
        }
        return sb.toString().trim();
    }

    private void appendCondition(String conj, String columnName, String op, Object value) {
        StringBuilder sb = new StringBuilder();
        if (!whereItems.isEmpty()) {
            sb.append(" ");
        }
        if (conj != null) {
            sb.append(conj).append(" ");
        }
        sb.append(columnName);
        String o = op.trim();
        String lower = o.toLowerCase();
        if (value == null) {
            if ("=".equals(o) || "is".equals(lower)) {
                sb.append(" IS NULL");
            } else if ("!=".equals(o) || "<>".equals(o) || "is not".equals(lower)) {
                sb.append(" IS NOT NULL");
            } else {
                sb.append(" ").append(o).append(" NULL");
            }
        } else if ("in".equals(lower) || "not in".equals(lower)) {
            sb.append(" ").append(o.toUpperCase()).append(" (");
            List<Object> items = items(value);
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(literal(items.get(i)));
            }
            sb.append(")");
        } else if ("between".equals(lower) || "not between".equals(lower)) {
            List<Object> items = items(value);
            if (items.size() != 2) {
                throw new IllegalArgumentException("value must have tow items.");
            }
            sb.append(" ").append(o.toUpperCase()).append(" ").append(literal(items.get(0)))
                    .append(" AND ").append(literal(items.get(1)));
        } else {
            sb.append(" ").append(o).append(" ").append(literal(value));
        }
        whereItems.add(sb.toString());
    }

    private static List<Object> items(Object value) {
        List<Object> list = new ArrayList<>();
        if (value instanceof Collection) {
            list.addAll((Collection<?>) value);
        } else if (value.getClass().isArray()) {
            int len = Array.getLength(value);
            for (int i = 0; i < len; i++) {
                list.add(Array.get(value, i));
            }
        } else {
            list.add(value);
        }
        return list;
    }

    static String literal(Object v) {
        if (v == null) {
            return "NULL";
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? "1" : "0";
        }
        if (v instanceof Date) {
            return String.valueOf(((Date) v).getTime());
        }
        if (v instanceof Number) {
            return v.toString();
        }
        return "'" + v.toString().replace("'", "''") + "'";
    }
}
