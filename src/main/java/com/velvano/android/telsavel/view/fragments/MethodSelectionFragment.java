/*
 * Shows a screen with two choices. When one is tapped, it builds a Navigator on the host
 * activity's content container and starts the matching search path. ButterKnife.inject in
 * onCreateView attaches the click handlers, so the two handler methods run only after the view
 * exists.
 */
package com.velvano.android.telsavel.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.velvano.android.telsavel.Navigator;
import com.velvano.android.telsavel.view.activities.TelsavelActivity;

import my.telsavel.R;

public class MethodSelectionFragment extends Fragment {
    /**
     * Returns a fresh instance with no arguments. The empty public constructor lets the framework
     * recreate the fragment by reflection after a process restart.
     */
    public static Fragment getInstance() {
        return new MethodSelectionFragment();
    }

    public MethodSelectionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_method_selection, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    public void iaMethod(){
        // The host activity must be a TelsavelActivity or this cast throws; the new Navigator swaps
        // fragments inside R.id.content_fragment.
        Navigator navigation = new Navigator((TelsavelActivity) getActivity(),R.id.content_fragment);
        navigation.iaSearch();
    }

    /**
     * Same host-activity requirement as iaMethod. A new Navigator is built on every tap and not
     * kept.
     */
    public void tradicionalMethod(){
        Navigator navigation = new Navigator((TelsavelActivity) getActivity(),R.id.content_fragment);
        navigation.tradicionalSearch();
    }


}
