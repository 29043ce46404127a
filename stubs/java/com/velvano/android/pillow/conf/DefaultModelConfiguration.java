// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.conf;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velvano.android.pillow.data.IDataSource;
import com.velvano.android.pillow.data.db.FieldsDbMapping;
import com.velvano.android.pillow.data.db.IDbMapping;
import com.velvano.android.pillow.data.models.IdentificableModel;

import java.util.Collection;

/**
 * A model's configuration with the table mapping built from its fields. The type token and url
 * serve the library's REST sources, which this stand-in does not have; the data source is set
 * with setDataSource.
 */
public class DefaultModelConfiguration<T extends IdentificableModel> implements ModelConfiguration<T> {
    private final Class<T> modelClass;
    private final IDbMapping<T> dbMapping;
    private IDataSource<T> dataSource;

    public DefaultModelConfiguration(Context context, Class<T> modelClass, TypeToken<Collection<T>> typeToken, String url) {
        this.modelClass = modelClass;
        this.dbMapping = new FieldsDbMapping<>(modelClass);
    }

    @Override
    public Class<T> getModelClass() {
        return modelClass;
    }

    @Override
    public IDataSource<T> getDataSource() {
        return dataSource;
    }

    public void setDataSource(IDataSource<T> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public IDbMapping<T> getDbMapping() {
        return dbMapping;
    }
}
