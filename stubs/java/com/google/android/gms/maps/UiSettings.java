package com.google.android.gms.maps;

/** Stand-in for the Google Maps Android SDK (play-services-maps needs Google Play services, which does not run here): only the members the app calls. */
public final class UiSettings {
    private boolean compassEnabled;
    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled;

    public boolean isCompassEnabled() { return compassEnabled; }
    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
}
