// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.conf;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.velvano.android.pillow.data.models.IdentificableModel;
import com.velvano.android.pillow.view.base.IModelAdapter;

/** How one model is shown: its row adapter, its detail fragment and its list fragment. */
public interface ModelViewConfiguration<T extends IdentificableModel> {
    IModelAdapter<T> getModelAdapter(Context context);

    Fragment getShowFragment();

    Fragment getListFragment();

    Class<T> getModelClass();
}
