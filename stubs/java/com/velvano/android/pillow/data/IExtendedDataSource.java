// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data;

import com.velvano.android.pillow.data.core.IPillowResult;
import com.velvano.android.pillow.data.models.IdentificableModel;

import java.util.Collection;

public interface IExtendedDataSource<T extends IdentificableModel> extends IDataSource<T> {
    /** The models equal to every non-null object field of the filter. */
    IPillowResult<Collection<T>> index(T filter);
}
