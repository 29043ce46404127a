// Stand-in for the cleanbase library (not available here): written from this app's calls only.
package com.velvano.android.cleanbase;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * An AppCompat activity driving its presenter's onCreate/onDestroy.
 */
public abstract class PresenterActivity extends AppCompatActivity {

	public abstract Component getPresenter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPresenter().onCreate();
	}

	@Override
	protected void onDestroy() {
		getPresenter().onDestroy();
		super.onDestroy();
	}
}
