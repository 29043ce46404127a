// Stand-in for the Pillow library (not available here): written from this app's calls only.
package com.velvano.android.pillow.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.velvano.android.pillow.Pillow;
import com.velvano.android.pillow.util.BundleUtils;
import com.velvano.android.pillow.data.models.IdentificableModel;

/**
 * Swaps fragments in one container of an activity. The constructor only stores its arguments:
 * it runs in field initializers, before the activity's onCreate.
 */
public class NavigationUtil {
	private final FragmentActivity operator;
	private final int containerId;

	public NavigationUtil(FragmentActivity operator, int containerId) {
		this.operator = operator;
		this.containerId = containerId;
	}

	public Context getContext() {
		return operator;
	}

	/** Replaces the container's fragment, keeping the old one on the back stack. */
	public void changeFragment(Fragment fragment) {
		operator.getSupportFragmentManager().beginTransaction()
				.replace(containerId, fragment)
				.addToBackStack(null)
				.commit();
	}

	public void displayListModel(Class<? extends IdentificableModel> cls) {
		changeFragment(Pillow.getInstance(getContext()).getViewConfiguration(cls).getListFragment());
	}

	/** Shows the model's show fragment, which gets the model id as its arguments. */
	public void displayModel(IdentificableModel model) {
		Fragment fragment = Pillow.getInstance(getContext()).getViewConfiguration(model.getClass()).getShowFragment();
		fragment.setArguments(BundleUtils.createIdBundle(model));
		changeFragment(fragment);
	}
}
