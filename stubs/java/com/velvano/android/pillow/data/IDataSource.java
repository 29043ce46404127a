// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data;

import com.velvano.android.pillow.data.core.IPillowResult;
import com.velvano.android.pillow.data.models.IdentificableModel;

import java.util.Collection;

public interface IDataSource<T extends IdentificableModel> {
    IPillowResult<Collection<T>> index();

    IPillowResult<T> show(T model);

    IPillowResult<T> create(T model);

    IPillowResult<Void> destroy(T model);
}
