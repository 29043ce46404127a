package com.velvano.android.telsavel.view.fragments;

import com.velvano.android.telsavel.Navigator;
import com.velvano.android.telsavel.view.activities.TelsavelActivity;
import com.velvano.android.cleanbase.PresenterFragment;

import my.telsavel.R;

/**
 * Base for fragments that navigate inside R.id.content_fragment; the hosting activity must be a
 * TelsavelActivity.
 */
public abstract class BaseFragment extends PresenterFragment {
	Navigator navigation;

	/**
	 * Created lazily on first use, as the activity is not available when the fragment is
	 * constructed.
	 */
	public Navigator getNavigation(){
		if(navigation==null){
			navigation = new Navigator((TelsavelActivity)getActivity(),R.id.content_fragment);
		}
		return navigation;
	}
}
