// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data.db;

import java.lang.reflect.Field;
import java.util.List;

/** A model's table: its name, one column per field (named as the field) and its triggers. */
public interface IDbMapping<T> {
    String getTableName();

    List<Field> getFields();

    List<String> getTriggers();
}
