// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data.models;

import java.io.Serializable;

/** A model with a String id; Serializable so bundles can carry it. */
public interface IdentificableModel extends Serializable {
    String getId();

    void setId(String id);
}
