// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.conf;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.velvano.android.pillow.data.models.IdentificableModel;
import com.velvano.android.pillow.view.base.IModelAdapter;
import com.velvano.android.pillow.view.list.DefaultModelAdapter;

/** Defaults: a DefaultModelAdapter for rows, no show or list fragment. */
public class DefaultModelViewConfiguration<T extends IdentificableModel> implements ModelViewConfiguration<T> {
    private final Class<T> modelClass;

    public DefaultModelViewConfiguration(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public IModelAdapter<T> getModelAdapter(Context context) {
        return new DefaultModelAdapter<T>(context);
    }

    @Override
    public Fragment getShowFragment() {
        return null;
    }

    @Override
    public Fragment getListFragment() {
        return null;
    }

    @Override
    public Class<T> getModelClass() {
        return modelClass;
    }
}
