// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data.db;

import android.content.Context;

import com.velvano.android.pillow.AbstractDBHelper;
import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.PillowError;
import com.velvano.android.pillow.data.core.IPillowResult;
import com.velvano.android.pillow.data.core.PillowResult;
import com.velvano.android.pillow.data.models.IdentificableModel;

import java.util.Collection;

/**
 * A model's data source over the Pillow's SQLite database. The work is synchronous, so every
 * result comes back finished; a failure comes back as an error result.
 */
public class DbDataSource<T extends IdentificableModel> implements IDBDataSource<T> {
    protected final Class<T> modelClass;
    protected final Context context;
    private final DbModelController<T> dbModelController;

    /** Looks nothing up: it runs while the Pillow configuration is being built. */
    public DbDataSource(Class<T> modelClass, Context context, IDbMapping<T> dbMapping) {
        this.modelClass = modelClass;
        this.context = context;
        this.dbModelController = new DbModelController<>(this, modelClass, dbMapping);
    }

    /** The Pillow's helper, looked up when used. */
    public AbstractDBHelper getDbHelper() {
        return Pillow.getInstance(context).getDbHelper();
    }

    public DbModelController<T> getDbModelController() {
        return dbModelController;
    }

    @Override
    public IPillowResult<Collection<T>> index() {
        try {
            return new PillowResult<Collection<T>>(dbModelController.index());
        } catch (RuntimeException e) {
            return new PillowResult<>(e);
        }
    }

    @Override
    public IPillowResult<Collection<T>> index(T filter) {
        try {
            return new PillowResult<Collection<T>>(dbModelController.index(filter));
        } catch (RuntimeException e) {
            return new PillowResult<>(e);
        }
    }

    @Override
    public IPillowResult<T> show(T model) {
        try {
            T found = dbModelController.show(model.getId());
            if (found == null) {
                return new PillowResult<>(new PillowError("No " + modelClass.getSimpleName() + " with id " + model.getId()));
            }
            return new PillowResult<>(found);
        } catch (RuntimeException e) {
            return new PillowResult<>(e);
        }
    }

    @Override
    public IPillowResult<T> create(T model) {
        try {
            return new PillowResult<>(dbModelController.create(model));
        } catch (RuntimeException e) {
            return new PillowResult<>(e);
        }
    }

    @Override
    public IPillowResult<Void> destroy(T model) {
        try {
            dbModelController.destroy(model);
            return new PillowResult<>((Void) null);
        } catch (RuntimeException e) {
            return new PillowResult<>(e);
        }
    }

    @Override
    public IPillowResult<Integer> count(String selection, String[] selectionArgs) {
        try {
            return new PillowResult<>(dbModelController.count(selection, selectionArgs));
        } catch (RuntimeException e) {
            return new PillowResult<>(e);
        }
    }
}
