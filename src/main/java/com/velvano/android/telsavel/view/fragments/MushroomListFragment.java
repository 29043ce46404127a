package com.velvano.android.telsavel.view.fragments;

import com.velvano.android.telsavel.models.Mushroom;
import com.velvano.android.pillow.view.list.PillowListAdapter;
import com.velvano.android.pillow.view.list.PillowListFragment;

/**
 * Every mushroom; rows are drawn by the adapter of Mushroom's view configuration and a tap opens
 * its detail.
 */
public class MushroomListFragment extends PillowListFragment {
	public static MushroomListFragment getInstance() {
		return new MushroomListFragment();
	}

	@Override
	public PillowListAdapter createAdapter() {
		// The class decides both which rows are loaded and, through its view configuration, how
		// each row is drawn.
		return new PillowListAdapter<>(getActivity(), Mushroom.class);
	}
}
