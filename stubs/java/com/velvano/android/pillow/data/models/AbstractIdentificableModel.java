// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data.models;

public abstract class AbstractIdentificableModel implements IdentificableModel {
    protected String id;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
}
