// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data.db;

import com.velvano.android.pillow.data.IExtendedDataSource;
import com.velvano.android.pillow.data.core.IPillowResult;
import com.velvano.android.pillow.data.models.IdentificableModel;

public interface IDBDataSource<T extends IdentificableModel> extends IExtendedDataSource<T> {
    /** Counts the rows matching the SQL selection (all rows when null). */
    IPillowResult<Integer> count(String selection, String[] selectionArgs);
}
