// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.view.base;

import android.view.View;
import android.view.ViewGroup;

/** Draws one model as a list row. */
public interface IModelAdapter<T> {
	View getView(T model, View convertView, ViewGroup parent);
}
