// Stand-in for the cleanbase library (not available here): written from this app's calls only.
package com.velvano.android.cleanbase;

/**
 * A piece of screen logic that follows the life of the fragment or activity holding it.
 */
public interface Component {
	void onCreate();

	void onDestroy();
}
