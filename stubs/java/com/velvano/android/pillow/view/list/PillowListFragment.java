// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.view.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvano.android.pillow.data.models.IdentificableModel;
import com.velvano.android.pillow.view.NavigationUtil;

/**
 * A ListView over createAdapter(); a row tap shows the model's detail in this fragment's container.
 * The adapter is kept while the fragment lives, so coming back from a detail does not reload it.
 */
public abstract class PillowListFragment extends Fragment implements AdapterView.OnItemClickListener {
	protected PillowListAdapter adapter;

	public abstract PillowListAdapter createAdapter();

	/** Reads the arguments; runs before createAdapter(). */
	protected void loadDataFromBundle() {
	}

	public boolean isHideButtons() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (adapter == null) {
			loadDataFromBundle();
			adapter = createAdapter();
			if (!adapter.refreshed)
				adapter.refreshList();
		}
		ListView listView = new ListView(getActivity());
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		displayModelDetails((IdentificableModel) adapter.getItem(position));
	}

	/** getId() of a fragment added to a container is that container's id. */
	protected void displayModelDetails(IdentificableModel model) {
		new NavigationUtil(getActivity(), getId()).displayModel(model);
	}
}
