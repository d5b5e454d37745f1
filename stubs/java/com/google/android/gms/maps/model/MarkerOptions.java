package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps Android SDK (play-services-maps needs Google Play services, which does not run here): only the members the app calls. */
public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng latLng) { position = latLng; return this; }
    public MarkerOptions icon(BitmapDescriptor descriptor) { icon = descriptor; return this; }
}
