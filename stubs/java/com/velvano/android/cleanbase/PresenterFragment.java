// Stand-in for the cleanbase library (not available here): written from this app's calls only.
package com.velvano.android.cleanbase;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A support fragment driving its presenter's onCreate/onDestroy. Subclasses create the presenter
 * before calling super.onCreate.
 */
public abstract class PresenterFragment extends Fragment {

	public abstract Component getPresenter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPresenter().onCreate();
	}

	@Override
	public void onDestroy() {
		getPresenter().onDestroy();
		super.onDestroy();
	}
}
