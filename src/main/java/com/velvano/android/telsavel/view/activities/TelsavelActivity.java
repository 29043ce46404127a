/*
 * Hosts the main screen, with a content area switched by Navigator and a navigation drawer run by
 * DrawerHelper, which reports picks back through navigate. onCreate inflates the layout, binds the
 * views and initializes the drawer. It shows the buy item when LiteFuncs.isLite() is true and
 * starts a JSON load, which opens search on first creation only. A back press goes first to the
 * drawer, then to the current SearchFragment, then to the default handling. Saved-state and
 * configuration callbacks are forwarded to the helper.
 */
package com.velvano.android.telsavel.view.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velvano.android.telsavel.Navigator;
import com.velvano.android.telsavel.jsonloaders.JsonLoader;
import com.velvano.android.telsavel.lite.LiteFuncs;
import com.velvano.android.telsavel.view.fragments.SearchFragment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import my.telsavel.R;

public class TelsavelActivity extends AppCompatActivity implements DrawerHelper.ViewRenderer {
    // Views are assigned by TelsavelActivity$$ViewInjector
    Toolbar toolbar;
    NavigationView navigationView;
    DrawerLayout drawerLayout;

    /**
     * Navigator swaps screens into the view with id content_fragment.
     */
    Navigator navController = new Navigator(this, R.id.content_fragment);
    DrawerHelper presenter = new DrawerHelper();
    /**
     * Set from outside through setCurrentFragment and read only by onBackPressed.
     */
    Fragment currentFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        ButterKnife.inject(this);
        presenter.initialize(this, this, drawerLayout, navigationView, toolbar, savedInstanceState);
        presenter.getNavigationView().getMenu().findItem(R.id.action_buy_telsavel).setVisible(LiteFuncs.isLite());

        JsonLoader loader = new JsonLoader(this, new JsonLoader.OnLoadedListener() {
            @Override
            public void onLoaded() {
                // When the activity is being recreated, it does not open search again once loading
                // finishes.
                if(savedInstanceState==null)
                    navController.search();
            }
        });
        loader.loadIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume repeats the check each time the activity returns to the foreground.
        checkIsPressValid();
    }

    private void checkIsPressValid() {
        // For the press build, a current date past the cutoff shows a toast and finishes the
        // activity.
        if(LiteFuncs.isPress()) {
            //press version expires on 15 of nov 2015
            if (Calendar.getInstance().after(new GregorianCalendar(2015, Calendar.NOVEMBER, 15))) {
                Toast.makeText(this, "This Telsavel press version has expired", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper gets the first chance, so the home button opens the drawer before the default
        // handling runs.
        if(presenter.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if(presenter.backPressed())
            return;
        // The current SearchFragment can consume the press itself. Otherwise the default handling
        // runs.
        if(currentFragment instanceof SearchFragment && ((SearchFragment) currentFragment).backPressed())
            return;
        super.onBackPressed();
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    @Override
    public void navigate(int id) {
        // Maps a drawer item id to a Navigator call. Ids not listed here do nothing. The buy item
        // uses a static Navigator method with this activity as the context.
        if(id==R.id.action_list)
            navController.listMushrooms();
        else if(id==R.id.action_search)
            navController.search();
        else if(id==R.id.action_use_terms)
            navController.useTerms();
        else if(id==R.id.action_buy_telsavel)
            Navigator.telsavelGooglePlay(this);
        else if(id==R.id.action_map)
            navController.displayMap();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The framework state is saved first, and then the helper adds the checked drawer item id
        // to the same bundle.
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.onConfigurationChanged(newConfig);
    }
}
