/*
 * Binds DisplayMushroomFragment's views after its layout is inflated. Four required views are cast
 * and assigned to the name, Latin name, description and image fields, and the more-images button
 * is wired to displayMoreImages. A missing id or a wrong view type fails at inject time.
 */
package com.velvano.android.telsavel.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.telsavel.R;

public class DisplayMushroomFragment$$ViewInjector<T extends DisplayMushroomFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mushroom_name, "field 'mushroomName'");
    target.mushroomName = (TextView) finder.castView(view, R.id.mushroom_name, "field 'mushroomName'");
    view = finder.findRequiredView(source, R.id.mushroom_latin_name, "field 'mushroomLatinName'");
    target.mushroomLatinName = (TextView) finder.castView(view, R.id.mushroom_latin_name, "field 'mushroomLatinName'");
    view = finder.findRequiredView(source, R.id.mushroom_description, "field 'mushroomLatinDescription'");
    target.mushroomLatinDescription = (TextView) finder.castView(view, R.id.mushroom_description, "field 'mushroomLatinDescription'");
    view = finder.findRequiredView(source, R.id.mushroom_image, "field 'mushroomImage'");
    target.mushroomImage = (ImageView) finder.castView(view, R.id.mushroom_image, "field 'mushroomImage'");
    view = finder.findRequiredView(source, R.id.more_images_button, "method 'displayMoreImages'");
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // one tap calls displayMoreImages once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.displayMoreImages();
      }
    });
  }

  /**
   * Clears only the four view fields; the click listener set on the button view stays in place.
   */
  @Override public void reset(T target) {
    target.mushroomName = null;
    target.mushroomLatinName = null;
    target.mushroomLatinDescription = null;
    target.mushroomImage = null;
  }
}
