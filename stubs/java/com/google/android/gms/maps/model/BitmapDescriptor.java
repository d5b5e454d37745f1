package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps Android SDK (play-services-maps needs Google Play services, which does not run here): only the members the app calls. */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
