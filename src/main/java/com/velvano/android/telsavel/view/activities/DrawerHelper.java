/*
 * Attaches a navigation drawer to an AppCompat activity and reports which drawer item the user
 * picked. initialize stores the views, installs the toolbar as the action bar and sets up the
 * drawer. Picking a drawer item records its id, checks it, closes the drawers and hands the id to
 * the ViewRenderer's navigate. The checked id lives in currentNavItemId: onSaveInstanceState
 * writes it to the saved-state bundle, and the next initialize reads it back. initialize must be
 * called first, because every other public method uses fields that it sets.
 */
package com.velvano.android.telsavel.view.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import my.telsavel.R;

public class DrawerHelper {
    public interface ViewRenderer{
        public void navigate(int buttonId);
    }

    /**
     * The item checked on a fresh start, when there is no saved state to restore.
     */
    private static int defaultButton = R.id.action_search;
    private static final String NAV_ITEM_ID = "DrawerPresenter_navItemId";

    DrawerLayout drawerLayout;
    AppCompatActivity activity;
    ViewRenderer view;
    NavigationView navigationView;
    Toolbar toolbar;
    private ActionBarDrawerToggle mDrawerToggle;
    private int currentNavItemId;

    public void initialize(final AppCompatActivity activity, final ViewRenderer view, DrawerLayout drawerLayout, NavigationView navigationView, Toolbar toolbar, Bundle savedInstanceState) {
        this.drawerLayout = drawerLayout;
        this.activity = activity;
        this.view = view;
        this.navigationView = navigationView;
        this.toolbar = toolbar;
        initToolbar();
        setupDrawerLayout(savedInstanceState);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's home button opens the drawer instead of navigating up. Returning true
        // tells the activity the click is consumed.
        if(id == android.R.id.home){
            drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    public boolean backPressed(){
        // Returns true only when it used the press to close an open drawer, so the caller knows to
        // stop there.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)){
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    private void initToolbar(){
        activity.setSupportActionBar(toolbar);

        ActionBar actionBar = activity.getSupportActionBar();
        // Enabling the home button makes its clicks arrive in onOptionsItemSelected as
        // android.R.id.home.
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupDrawerLayout(Bundle savedInstanceState){
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(final MenuItem menuItem) {
                        // Stored so onSaveInstanceState can keep the current selection across
                        // recreation.
                        currentNavItemId = menuItem.getItemId();
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        view.navigate(menuItem.getItemId());
                        return true;
                    }
                }
        );

        // A fresh start checks the default item, while a recreated activity re-checks the id it
        // saved before.
        if (savedInstanceState==null) {
            currentNavItemId = defaultButton;
        } else {
            currentNavItemId = savedInstanceState.getInt(NAV_ITEM_ID);
        }
        navigationView.getMenu().findItem(currentNavItemId).setChecked(true);

        // The toggle ties the toolbar's drawer icon to the drawer's open and close events, and
        // syncState makes the icon match the drawer's current state.
        mDrawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.open, R.string.close);
        drawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    protected void onSaveInstanceState(Bundle outState) {
        // save the selected navigation item
        outState.putInt(NAV_ITEM_ID, currentNavItemId);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Lets the toggle adjust its indicator to the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    public NavigationView getNavigationView(){
        return navigationView;
    }
}
