/*
 * Binds the three views that TelsavelActivity passes to DrawerHelper. inject looks up
 * navigation_view, toolbar and drawer_layout as required views, casts each one and assigns it to
 * the matching target field. reset sets all three back to null. ButterKnife.inject in the
 * activity's onCreate runs this, and it must run before those fields reach
 * DrawerHelper.initialize.
 */
package com.velvano.android.telsavel.view.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import my.telsavel.R;

public class TelsavelActivity$$ViewInjector<T extends TelsavelActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation_view, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.navigation_view, "field 'navigationView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
  }

  @Override public void reset(T target) {
    target.navigationView = null;
    target.toolbar = null;
    target.drawerLayout = null;
  }
}
