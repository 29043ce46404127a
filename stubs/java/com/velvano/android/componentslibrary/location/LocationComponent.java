// Stand-in for the componentslibrary location component (not available here): written from this app's calls only.
package com.velvano.android.componentslibrary.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.velvano.android.cleanbase.Component;

/**
 * Reads the device's location through Android's LocationManager; it makes up no coordinates.
 */
public class LocationComponent implements Component {
	private final Context context;

	public LocationComponent(Context context) {
		this.context = context;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * The newest last known location among the location providers, or null when none has one
	 * (or the location permission is not granted).
	 */
	public Location getCurrentLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		for (String provider : manager.getAllProviders()) {
			Location location;
			try {
				location = manager.getLastKnownLocation(provider);
			} catch (SecurityException e) {
				location = null;
			}
			if (location != null && (newest == null || location.getTime() > newest.getTime())) {
				newest = location;
			}
		}
		return newest;
	}
}
