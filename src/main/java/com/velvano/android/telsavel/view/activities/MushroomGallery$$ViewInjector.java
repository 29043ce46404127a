/*
 * Binds the gallery's ViewPager: inject finds the required view_pager view in the source, casts it
 * and assigns it to target.viewPager. reset sets the field back to null.
 */
package com.velvano.android.telsavel.view.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import my.telsavel.R;

public class MushroomGallery$$ViewInjector<T extends MushroomGallery> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
  }
}
