// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls: a WHERE
// clause of "column op ?" terms joined by AND; the values are kept apart and bound as SQL parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (clause.length() > 0) {
            clause.append(" AND ");
        }
        clause.append(columnName).append(' ');
        if (value == null && ("=".equals(op) || "==".equals(op))) {
            clause.append("IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            clause.append("IS NOT NULL");
        } else {
            clause.append(op).append(" ?");
            args.add(toSqlValue(value));
        }
        return this;
    }

    public WhereBuilder expr(String columnName, String op, Object value) {
        return and(columnName, op, value);
    }

    /** The bind values, in the order of the clause's "?" marks. */
    public Object[] getArgs() {
        return args.toArray();
    }

    /** The clause with "?" for each value, "" when empty. */
    @Override
    public String toString() {
        return clause.toString();
    }

    /** How a Java value is stored: booleans as 1/0, dates as epoch milliseconds. */
    public static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }
}
