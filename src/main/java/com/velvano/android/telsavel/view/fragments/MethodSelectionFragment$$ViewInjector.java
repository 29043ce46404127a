/*
 * Connects the method-selection layout to its fragment. Inject finds the two required views in the
 * source and sends their clicks to the fragment's iaMethod and tradicionalMethod. No field of the
 * fragment is set, so reset has nothing to clear.
 */
package com.velvano.android.telsavel.view.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.telsavel.R;

public class MethodSelectionFragment$$ViewInjector<T extends MethodSelectionFragment> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws when an id is absent, so the inflated layout must contain both
     * R.id.ia_method and R.id.tradicional_method. The DebouncingOnClickListener drops further
     * clicks until the main thread has handled the current one, so a double tap does not start two
     * navigations.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ia_method, "method 'iaMethod'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clicked
            ) {
                target.iaMethod();
            }
        });
        view = finder.findRequiredView(source, R.id.tradicional_method, "method 'tradicionalMethod'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clicked
            ) {
                target.tradicionalMethod();
            }
        });
    }

    /**
     * Empty because inject stores no view references on the target.
     */
    @Override public void reset(T target) {
    }
}
