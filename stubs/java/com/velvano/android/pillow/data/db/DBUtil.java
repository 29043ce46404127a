// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data.db;

import java.lang.reflect.Field;

/** SQL text for mappings. */
public class DBUtil {

    /** TEXT, INTEGER or REAL for a supported Java type, null for any other. */
    public static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        return null;
    }

    /** CREATE TABLE with a column per mapped field; id is the TEXT primary key. */
    public static String createTable(IDbMapping<?> mapping) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(mapping.getTableName()).append(" (");
        boolean first = true;
        for (Field field : mapping.getFields()) {
            if (!first) sql.append(", ");
            first = false;
            sql.append(field.getName()).append(' ').append(sqlType(field.getType()));
            if (field.getName().equals("id")) sql.append(" PRIMARY KEY");
        }
        return sql.append(");").toString();
    }

    public static String dropTable(IDbMapping<?> mapping) {
        return "DROP TABLE IF EXISTS " + mapping.getTableName();
    }
}
