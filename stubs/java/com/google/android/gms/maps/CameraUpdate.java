package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Stand-in for the Google Maps Android SDK (play-services-maps needs Google Play services, which does not run here): only the members the app calls. */
public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
