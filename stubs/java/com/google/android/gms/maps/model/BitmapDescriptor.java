// Stand-in for Google Maps (a renderer not served here): written from this app's calls only; markers are listed as rows, with no tiles and no camera.
package com.google.android.gms.maps.model;

/**
 * An image for a marker, here the drawable resource it comes from.
 */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
