/*
 * Binds SerachingAttributeValuesAdapter's ViewHolder: inject casts the required R.id.imageButton
 * view to ImageView and assigns it to the button field, and reset clears that field.
 */
package com.velvano.android.telsavel.view.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import my.telsavel.R;

public class SerachingAttributeValuesAdapter$ViewHolder$$ViewInjector<T extends SerachingAttributeValuesAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the row has no such id.
    view = finder.findRequiredView(source, R.id.imageButton, "field 'button'");
    target.button = (ImageView) finder.castView(view, R.id.imageButton, "field 'button'");
  }

  @Override public void reset(T target) {
    target.button = null;
  }
}
