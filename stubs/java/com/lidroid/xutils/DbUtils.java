// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project from the app's calls: maps entity
// classes to SQLite tables (android.database.sqlite). Table = @Table(name) or the class name with '.' -> '_';
// columns = every non-static, non-transient field of a simple type (int/long/short/boolean/double/float, their
// boxes, String, Date), named by @Column(column) or the field name; the key is the @Id field, else a field named
// id or _id, AUTOINCREMENT when it is int/long. Values are always bound as parameters.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<>();
    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (or creates) the database. On a version change of an existing database the listener is
     * called, or, without a listener, every table is dropped.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        // Each call opens a new database handle and returns a new DbUtils, whereas xUtils keeps
        // one DbUtils per database name and hands back that same instance on later calls.
        DbUtils db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = db.database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, dbVersion);
                } else {
                    List<String> tables = new ArrayList<>();
                    try (Cursor c = db.database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                            + " AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'", null)) {
                        while (c.moveToNext()) {
                            tables.add(c.getString(0));
                        }
                    }
                    for (String table : tables) {
                        db.database.execSQL("DROP TABLE IF EXISTS " + quote(table));
                    }
                }
            }
            db.database.setVersion(dbVersion);
        }
        return db;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        TableInfo t = table(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(t.name)).append(" (")
                .append(quote(t.idColumn)).append(t.autoId() ? " INTEGER PRIMARY KEY AUTOINCREMENT"
                        : " " + sqlType(t.id.getType()) + " PRIMARY KEY");
        for (int i = 0; i < t.fields.size(); i++) {
            sql.append(", ").append(quote(t.columns.get(i))).append(' ').append(sqlType(t.fields.get(i).getType()));
        }
        execDdl(sql.append(')').toString());
    }

    public void dropTable(Class<?> entityType) throws DbException {
        execDdl("DROP TABLE IF EXISTS " + quote(table(entityType).name));
    }

    /** Inserts the entity; an empty (null/0) int/long id is generated and set on the entity. */
    public void save(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        createTableIfNotExist(entity.getClass());
        insert(t, entity, "INSERT");
    }

    /** Inserts the entity, or replaces the row with the same id. */
    public void saveOrUpdate(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        createTableIfNotExist(entity.getClass());
        insert(t, entity, "INSERT OR REPLACE");
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Updates the row with the entity's id: the given columns, or all non-id columns. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo t = table(entity.getClass());
        if (!tableExists(t)) {
            return;
        }
        Object id = idValue(t, entity);
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(t.name)).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (int i = 0; i < t.fields.size(); i++) {
            String column = t.columns.get(i);
            if (updateColumnNames.length > 0 && !Arrays.asList(updateColumnNames).contains(column)) {
                continue;
            }
            sql.append(args.isEmpty() ? "" : ", ").append(quote(column)).append(" = ?");
            args.add(fieldValue(t.fields.get(i), entity));
        }
        if (args.isEmpty()) {
            return;
        }
        sql.append(" WHERE ").append(quote(t.idColumn)).append(" = ?");
        args.add(id);
        exec(sql.toString(), args.toArray(), false);
    }

    /** Deletes the row with the entity's id. */
    public void delete(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        if (tableExists(t)) {
            exec("DELETE FROM " + quote(t.name) + " WHERE " + quote(t.idColumn) + " = ?",
                    new Object[]{idValue(t, entity)}, false);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo t = table(entityType);
        if (tableExists(t)) {
            StringBuilder sql = new StringBuilder("DELETE FROM ").append(quote(t.name));
            Object[] args = where(sql, whereBuilder);
            exec(sql.toString(), args, false);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    /** The first matching entity, or null. */
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query(selector, true);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The matching entities (empty when none, or when the table does not exist yet). */
    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, false);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(Selector.from(entityType), false);
    }

    public long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType));
    }

    public long count(Selector selector) throws DbException {
        TableInfo t = table(selector.getEntityType());
        if (!tableExists(t)) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(quote(t.name));
        Object[] args = where(sql, selector.getWhereBuilder());
        try (Cursor c = database.rawQuery(sql.toString(), strings(args))) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, boolean first) throws DbException {
        TableInfo t = table(selector.getEntityType());
        List<T> list = new ArrayList<>();
        if (!tableExists(t)) {
            // A table that does not exist yet gives an empty list here, and so null from
            // findFirst; xUtils's findAll returns null in that case instead of a list.
            return list;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(t.name));
        Object[] args = where(sql, selector.getWhereBuilder());
        if (selector.getOrderBy() != null) {
            sql.append(" ORDER BY ").append(selector.getOrderBy());
        }
        if (first) {
            sql.append(" LIMIT 1");
        }
        try (Cursor c = database.rawQuery(sql.toString(), strings(args))) {
            while (c.moveToNext()) {
                Object entity = t.constructor.newInstance();
                read(c, t.id, t.idColumn, entity);
                for (int i = 0; i < t.fields.size(); i++) {
                    read(c, t.fields.get(i), t.columns.get(i), entity);
                }
                list.add((T) entity);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return list;
    }

    private void insert(TableInfo t, Object entity, String verb) throws DbException {
        Object id = fieldValue(t.id, entity);
        boolean generateId = t.autoId() && (id == null || ((Number) id).longValue() == 0);
        List<String> columns = new ArrayList<>(t.columns);
        List<Object> args = new ArrayList<>();
        for (Field f : t.fields) {
            args.add(fieldValue(f, entity));
        }
        if (!generateId) {
            columns.add(t.idColumn);
            args.add(id);
        }
        StringBuilder sql = new StringBuilder(verb).append(" INTO ").append(quote(t.name)).append(" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i > 0 ? ", " : "").append(quote(columns.get(i)));
            marks.append(i > 0 ? ", ?" : "?");
        }
        long rowId = exec(sql.append(") VALUES (").append(marks).append(')').toString(), args.toArray(), true);
        if (generateId) {
            try {
                Class<?> type = t.id.getType();
                t.id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }

    private long exec(String sql, Object[] args, boolean insert) throws DbException {
        try (SQLiteStatement statement = database.compileStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, args[i]);
            }
            return insert ? statement.executeInsert() : statement.executeUpdateDelete();
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void execDdl(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private boolean tableExists(TableInfo t) throws DbException {
        try (Cursor c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{t.name})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private static Object[] where(StringBuilder sql, WhereBuilder whereBuilder) {
        if (whereBuilder == null || whereBuilder.toString().isEmpty()) {
            return new Object[0];
        }
        sql.append(" WHERE ").append(whereBuilder);
        return whereBuilder.getArgs();
    }

    private static String[] strings(Object[] args) {
        String[] result = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            result[i] = String.valueOf(args[i]);
        }
        return result;
    }

    private static Object idValue(TableInfo t, Object entity) throws DbException {
        Object id = fieldValue(t.id, entity);
        if (id == null) {
            throw new DbException("id of " + entity.getClass().getName() + " is null");
        }
        return id;
    }

    private static Object fieldValue(Field field, Object entity) throws DbException {
        try {
            return WhereBuilder.toSqlValue(field.get(entity));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void read(Cursor c, Field f, String column, Object entity) throws IllegalAccessException {
        int i = c.getColumnIndex(column);
        if (i < 0) {
            return;
        }
        Class<?> type = f.getType();
        if (c.isNull(i)) {
            if (!type.isPrimitive()) {
                f.set(entity, null);
            }
        } else if (type == int.class || type == Integer.class) {
            f.set(entity, c.getInt(i));
        } else if (type == long.class || type == Long.class) {
            f.set(entity, c.getLong(i));
        } else if (type == short.class || type == Short.class) {
            f.set(entity, c.getShort(i));
        } else if (type == boolean.class || type == Boolean.class) {
            f.set(entity, c.getInt(i) != 0);
        } else if (type == double.class || type == Double.class) {
            f.set(entity, c.getDouble(i));
        } else if (type == float.class || type == Float.class) {
            f.set(entity, c.getFloat(i));
        } else if (type == Date.class) {
            f.set(entity, new Date(c.getLong(i)));
        } else {
            f.set(entity, c.getString(i));
        }
    }

    /** The SQLite column type of a field type, or null when the type is not mapped. */
    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return type == String.class ? "TEXT" : null;
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static TableInfo table(Class<?> entityType) throws DbException {
        TableInfo t = TABLES.get(entityType);
        if (t == null) {
            t = new TableInfo(entityType);
            if (t.id == null) {
                throw new DbException("no id field in " + entityType.getName());
            }
            TABLES.put(entityType, t);
        }
        return t;
    }

    private static final class TableInfo {
        final String name;
        final Constructor<?> constructor;
        Field id;
        String idColumn;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();

        TableInfo(Class<?> type) throws DbException {
            Table table = type.getAnnotation(Table.class);
            name = table != null && !table.name().isEmpty() ? table.name() : type.getName().replace('.', '_');
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new DbException(e);
            }
            Field namedId = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || sqlType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    Id idAnnotation = f.getAnnotation(Id.class);
                    if (idAnnotation != null && id == null) {
                        id = f;
                        idColumn = idAnnotation.column().isEmpty() ? f.getName() : idAnnotation.column();
                        continue;
                    }
                    if (namedId == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                        namedId = f;
                    }
                    Column column = f.getAnnotation(Column.class);
                    fields.add(f);
                    columns.add(column != null && !column.column().isEmpty() ? column.column() : f.getName());
                }
            }
            if (id == null && namedId != null) {
                id = namedId;
                idColumn = columns.remove(fields.indexOf(namedId));
                fields.remove(namedId);
            }
        }

        boolean autoId() {
            Class<?> type = id.getType();
            return type == int.class || type == Integer.class || type == long.class || type == Long.class;
        }
    }
}
