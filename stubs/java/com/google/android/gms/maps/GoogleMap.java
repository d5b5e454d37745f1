package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Google Maps Android SDK (play-services-maps needs Google Play services, which does not run here): only the members the app calls. */
/* A map without tiles: it keeps its settings, markers and camera position. */
public final class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition cameraPosition;
    private int mapType;

    public UiSettings getUiSettings() { return uiSettings; }
    public void setMapType(int type) { mapType = type; }
    public void addMarker(MarkerOptions options) { markers.add(options); }
    public void animateCamera(CameraUpdate update) { cameraPosition = update.position; }
}
