// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data.db;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The mapping built from a model class: table named by its simple name, a column per declared
 * field of the class and its superclasses (superclass fields first, so id comes first) whose type
 * has an SQL type; static, transient and synthetic fields are skipped. No triggers.
 */
public class FieldsDbMapping<T> implements IDbMapping<T> {
    private final String tableName;
    private final List<Field> fields = new ArrayList<>();

    public FieldsDbMapping(Class<T> modelClass) {
        tableName = modelClass.getSimpleName();
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || DBUtil.sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    @Override
    public List<Field> getFields() {
        return fields;
    }

    @Override
    public List<String> getTriggers() {
        return Collections.emptyList();
    }
}
