/*
 * Lists search results through PillowListFragment. loadDataFromBundle reads a SearchData from the
 * fragment arguments, and createAdapter passes it to MushromResultAdapter. A tap goes through only
 * when LiteFuncs.showResultAllowed accepts that position, and then the details of the model
 * returned by getMushroom are shown instead of the result itself. isHideButtons always returns
 * true.
 */
package com.velvano.android.telsavel.view.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velvano.android.telsavel.lite.LiteFuncs;
import com.velvano.android.telsavel.models.MushroomResult;
import com.velvano.android.telsavel.models.SearchData;
import com.velvano.android.telsavel.view.adapters.MushromResultAdapter;
import com.velvano.android.pillow.data.models.IdentificableModel;
import com.velvano.android.pillow.util.BundleUtils;
import com.velvano.android.pillow.view.list.PillowListFragment;

public class SearchResultsFragment extends PillowListFragment {
	SearchData searchData;

	public SearchResultsFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public MushromResultAdapter createAdapter() {
		MushromResultAdapter adapter = new MushromResultAdapter(getActivity());
		// Relies on searchData having been read by loadDataFromBundle before the adapter is
		// created; if it has not, the adapter receives null.
		adapter.setSearchData(searchData);
		return adapter;
	}
	
	@Override
	protected void displayModelDetails(IdentificableModel model) {
		// The cast assumes every item in the list is a MushroomResult and throws
		// ClassCastException otherwise.
		super.displayModelDetails(((MushroomResult)model).getMushroom());
	}

	@Override
	protected void loadDataFromBundle() {
		searchData = (SearchData) BundleUtils.getModel(getArguments());
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps at positions refused by showResultAllowed are ignored: super is not called, so no
		// details open.
		if(LiteFuncs.showResultAllowed(getActivity(), position))
			super.onItemClick(parent, view, position, id);
	}

	@Override
	public boolean isHideButtons() {
		return true;
	}

}
