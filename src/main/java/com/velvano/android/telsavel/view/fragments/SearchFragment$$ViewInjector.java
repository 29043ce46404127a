/*
 * Binds SearchFragment's three view fields from its inflated layout. Inject looks up each id as a
 * required view and casts it to the field's type. Reset sets the fields back to null so the
 * fragment no longer holds views from a destroyed layout.
 */
package com.velvano.android.telsavel.view.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.telsavel.R;

public class SearchFragment$$ViewInjector<T extends SearchFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        // castView throws if the view found for the id is not of the field's type, here a
        // RecyclerView; the two TextView fields below work the same way.
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.attribute_name, "field 'attributeNameTextView'");
        target.attributeNameTextView = finder.castView(view, R.id.attribute_name, "field 'attributeNameTextView'");
        view = finder.findRequiredView(source, R.id.attribute_description, "field 'attributeDescriptionTextView'");
        target.attributeDescriptionTextView = finder.castView(view, R.id.attribute_description, "field 'attributeDescriptionTextView'");
    }

    @Override public void reset(T target) {
        // After reset the fields stay null until the next inject, so any code that touches them in
        // between gets a NullPointerException.
        target.recyclerView = null;
        target.attributeNameTextView = null;
        target.attributeDescriptionTextView = null;
    }
}
