package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;

/** Stand-in for the Google Maps Android SDK (play-services-maps needs Google Play services, which does not run here): only the members the app calls. */
/* Shows an empty frame and hands its map to each caller of getMapAsync. */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }
}
