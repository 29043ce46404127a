/*
 * Shows the static use-terms layout, inflated without attaching to the container. No view binding
 * or state is involved.
 */
package com.velvano.android.telsavel.view.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import my.telsavel.R;

public class UseTermsFragment extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.use_terms, container, false);
	}
}
