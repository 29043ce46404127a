// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.util;

import android.os.Bundle;

import com.velvano.android.pillow.data.models.IdentificableModel;

import java.io.Serializable;

/** Bundles carrying a model's id (key "id") or a whole model (key "model"). */
public class BundleUtils {
    public static final String ID = "id";
    public static final String MODEL = "model";

    public static Bundle createIdBundle(IdentificableModel model) {
        Bundle bundle = new Bundle();
        bundle.putString(ID, model.getId());
        return bundle;
    }

    public static String getId(Bundle bundle) {
        return bundle.getString(ID);
    }

    public static Bundle createModelBundle(Serializable model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(MODEL, model);
        return bundle;
    }

    public static Serializable getModel(Bundle bundle) {
        return bundle.getSerializable(MODEL);
    }
}
