// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.conf;

import com.velvano.android.pillow.data.IDataSource;
import com.velvano.android.pillow.data.db.IDbMapping;
import com.velvano.android.pillow.data.models.IdentificableModel;

/** How one model is stored: its data source and its table mapping. */
public interface ModelConfiguration<T extends IdentificableModel> {
    Class<T> getModelClass();

    IDataSource<T> getDataSource();

    IDbMapping<T> getDbMapping();
}
