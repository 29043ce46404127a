// Stand-in for Google Maps (a renderer not served here): written from this app's calls only; markers are listed as rows, with no tiles and no camera.
package com.google.android.gms.maps;

/**
 * The list of markers has no zoom controls, gestures or compass: these settings change nothing.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
