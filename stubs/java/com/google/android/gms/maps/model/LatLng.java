// Stand-in for Google Maps (a renderer not served here): written from this app's calls only; markers are listed as rows, with no tiles and no camera.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Both are stored as given, unlike Google Maps, which clamps latitude and wraps longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
