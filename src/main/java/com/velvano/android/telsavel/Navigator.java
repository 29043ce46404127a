/*
 * Routes the user between the screens of a TelsavelActivity. Most methods build or fetch a
 * fragment and pass it to the overridden changeFragment, which calls the inherited NavigationUtil
 * switch and then records the fragment on the activity. Search results and the mushroom list are
 * gated by LiteFuncs.acceptSearch. Photos and the store page open through intents rather than
 * fragments.
 */
package com.velvano.android.telsavel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velvano.android.telsavel.datasources.NavigationData;
import com.velvano.android.telsavel.lite.LiteFuncs;
import com.velvano.android.telsavel.models.Mushroom;
import com.velvano.android.telsavel.models.SearchData;
import com.velvano.android.telsavel.view.activities.TelsavelActivity;
import com.velvano.android.telsavel.view.activities.MushroomGallery;
import com.velvano.android.telsavel.view.fragments.MapFragment;
import com.velvano.android.telsavel.view.fragments.MethodSelectionFragment;
import com.velvano.android.telsavel.view.fragments.SearchFragment;
import com.velvano.android.telsavel.view.fragments.SearchResultsFragment;
import com.velvano.android.telsavel.view.fragments.SendImageFragment;
import com.velvano.android.telsavel.view.fragments.UseTermsFragment;
import com.velvano.android.pillow.util.BundleUtils;
import com.velvano.android.pillow.view.NavigationUtil;

/**
 * Screen-to-screen navigation for a TelsavelActivity; every fragment switch goes through
 * changeFragment so the activity always knows which fragment is current.
 */
public class Navigator extends NavigationUtil {
	/**
	 * Kept as TelsavelActivity, not a plain Context, so the acceptSearch checks and
	 * setCurrentFragment can use it.
	 */
	TelsavelActivity activity;
	public Navigator(TelsavelActivity activity, int containerResourceId) {
		super(activity, containerResourceId);
		this.activity=activity;
	}
	
	public void showResultFragment(SearchData searchData){
		// A refused request sends the user to method selection, and NavigationData is never told
		// about it.
		if(!LiteFuncs.acceptSearch(activity)){
			search();
			return;
		}
		// The search is counted only after the gate passes and before the results screen appears.
		new NavigationData(activity).searchPerformed();
		
		// The search criteria reach SearchResultsFragment only through its arguments bundle.
		Bundle bundle=BundleUtils.createModelBundle(searchData);
		Fragment fragment=new SearchResultsFragment();
		fragment.setArguments(bundle);
		changeFragment(fragment);
	}
	
	public void iaSearch() {
		changeFragment(SendImageFragment.getInstance());
	}
	
	public void search() {
		changeFragment(MethodSelectionFragment.getInstance());
	}
	
	public void tradicionalSearch() {
		changeFragment(SearchFragment.getInstance());
	}
	
	public void showPhotos(Mushroom mushroom){
		Intent intent=new Intent(getContext(), MushroomGallery.class);
		// Only the mushroom's id is passed to the gallery, not the object itself.
		intent.putExtra("id", mushroom.getId());
		getContext().startActivity(intent);
	}
	
	public void listMushrooms() {
		// Unlike showResultFragment, a refusal here has no fallback screen and nothing changes.
		if(!LiteFuncs.acceptSearch(activity)){
			return;
		}
		displayListModel(Mushroom.class);
	}
	public void displayMap(){
		changeFragment(MapFragment.getInstance());
	}
	public void useTerms(){
		changeFragment(new UseTermsFragment());
	}	
	/**
	 * Static so any Context can open the store page; startActivity throws
	 * ActivityNotFoundException if no app handles the market URI.
	 */
	public static void telsavelGooglePlay(Context context){
		Intent intent=new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=my.telsavel"));
		context.startActivity(intent);
	}
	
	@Override
	public void changeFragment(Fragment fragment) {
		// The base switch runs first, and the fragment is recorded on the activity only after it.
		super.changeFragment(fragment);
		activity.setCurrentFragment(fragment);
	}
}
