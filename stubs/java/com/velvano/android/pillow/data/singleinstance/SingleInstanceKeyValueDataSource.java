// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.data.singleinstance;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velvano.android.pillow.data.core.IPillowResult;
import com.velvano.android.pillow.data.core.PillowResult;
import com.velvano.android.pillow.data.models.IdentificableModel;

/** Keeps one instance of a model as Gson JSON in the preferences, under a key of its class. */
public class SingleInstanceKeyValueDataSource<T extends IdentificableModel> {
    private final Class<T> modelClass;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SingleInstanceKeyValueDataSource(Class<T> modelClass, SharedPreferences preferences) {
        this.modelClass = modelClass;
        this.preferences = preferences;
    }

    /** The stored instance, or a new one when none is stored. */
    public IPillowResult<T> get() {
        String json = preferences.getString(getKey(), null);
        return new PillowResult<>(gson.fromJson(json == null ? "{}" : json, modelClass));
    }

    public IPillowResult<T> update(T model) {
        preferences.edit().putString(getKey(), gson.toJson(model)).commit();
        return new PillowResult<>(model);
    }

    private String getKey() {
        return "single_instance_" + modelClass.getName();
    }
}
