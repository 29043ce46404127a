/*
 * Binds SendImageFragment's imageView field to the R.id.sent_image view during inject and clears
 * it back to null in reset.
 */
package com.velvano.android.telsavel.view.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import my.telsavel.R;

public class SendImageFragment$$ViewInjector<T extends SendImageFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sent_image, "field 'imageView'");
        // castView throws if the view with that id is not an ImageView.
        target.imageView = finder.castView(view, R.id.sent_image, "field 'imageView'");
    }

    @Override public void reset(T target) {
        target.imageView = null;
    }
}
