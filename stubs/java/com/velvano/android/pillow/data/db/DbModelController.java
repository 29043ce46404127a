// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.velvano.android.pillow.AbstractDBHelper;
import com.velvano.android.pillow.PillowError;
import com.velvano.android.pillow.data.models.IdentificableModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The SQLite work of a DbDataSource; every value is bound as a parameter. */
public class DbModelController<T extends IdentificableModel> {
    private final DbDataSource<T> dataSource;
    private final Class<T> modelClass;
    private final IDbMapping<T> mapping;

    public DbModelController(DbDataSource<T> dataSource, Class<T> modelClass, IDbMapping<T> mapping) {
        this.dataSource = dataSource;
        this.modelClass = modelClass;
        this.mapping = mapping;
    }

    public AbstractDBHelper getDbHelper() {
        return dataSource.getDbHelper();
    }

    /** Every row, in insertion order. */
    public List<T> index() {
        return query(null, null);
    }

    /** The rows equal to every non-null object field of the filter (primitive fields are ignored). */
    public List<T> index(T filter) {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (Field field : mapping.getFields()) {
            Object value = field.getType().isPrimitive() ? null : read(field, filter);
            if (value == null) continue;
            if (selection.length() > 0) selection.append(" AND ");
            selection.append(field.getName()).append(" = ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
        }
        return selection.length() == 0 ? index() : query(selection.toString(), args.toArray(new String[0]));
    }

    /** The row with this id, or null. */
    public T show(String id) {
        List<T> found = query("id = ?", new String[]{id});
        return found.isEmpty() ? null : found.get(0);
    }

    /** Inserts the model, first giving it a random id when it has none. */
    public T create(T model) {
        if (model.getId() == null) model.setId(UUID.randomUUID().toString());
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> values = new ArrayList<>();
        for (Field field : mapping.getFields()) {
            if (values.size() > 0) {
                columns.append(", ");
                marks.append(", ");
            }
            columns.append(field.getName());
            marks.append('?');
            values.add(read(field, model));
        }
        getDbHelper().getWritableDatabase().execSQL("INSERT INTO " + mapping.getTableName()
                + " (" + columns + ") VALUES (" + marks + ")", values.toArray());
        return model;
    }

    public void destroy(T model) {
        getDbHelper().getWritableDatabase().delete(mapping.getTableName(), "id = ?", new String[]{model.getId()});
    }

    /** Counts the rows matching the selection (all when null). */
    public int count(String selection, String[] selectionArgs) {
        Cursor cursor = getDbHelper().getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + mapping.getTableName()
                + (selection == null ? "" : " WHERE " + selection), selectionArgs);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds a model from the cursor's current row, reading each field's column by name, so other
     * columns (such as a leading COUNT) do not matter. The flag (load related models) is not used.
     */
    public T createModel(SQLiteDatabase db, Cursor cursor, boolean loadRelations) {
        // Gson builds the instance: through the no-argument constructor when the class has one.
        T model = new Gson().fromJson("{}", modelClass);
        for (Field field : mapping.getFields()) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) continue;
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) value = cursor.getString(index);
            else if (type == int.class || type == Integer.class) value = cursor.getInt(index);
            else if (type == long.class || type == Long.class) value = cursor.getLong(index);
            else if (type == boolean.class || type == Boolean.class) value = cursor.getInt(index) != 0;
            else if (type == float.class || type == Float.class) value = cursor.getFloat(index);
            else value = cursor.getDouble(index);
            try {
                field.set(model, value);
            } catch (IllegalAccessException e) {
                throw new PillowError(e);
            }
        }
        return model;
    }

    private List<T> query(String selection, String[] selectionArgs) {
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + mapping.getTableName()
                + (selection == null ? "" : " WHERE " + selection) + " ORDER BY rowid", selectionArgs);
        List<T> models = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                models.add(createModel(db, cursor, true));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    private static Object read(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new PillowError(e);
        }
    }
}
