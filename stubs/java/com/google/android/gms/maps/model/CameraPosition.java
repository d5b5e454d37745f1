package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps Android SDK (play-services-maps needs Google Play services, which does not run here): only the members the app calls. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;

        public Builder target(LatLng location) { target = location; return this; }
        public Builder zoom(float value) { zoom = value; return this; }
        public CameraPosition build() { return new CameraPosition(target, zoom); }
    }
}
