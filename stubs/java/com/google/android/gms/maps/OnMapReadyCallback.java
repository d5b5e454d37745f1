package com.google.android.gms.maps;

/** Stand-in for the Google Maps Android SDK (play-services-maps needs Google Play services, which does not run here): only the members the app calls. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
