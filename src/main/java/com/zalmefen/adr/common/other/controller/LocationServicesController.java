/*
 * Fetches the device location and stores latitude, longitude, altitude and accuracy as strings in
 * BlueSharedStorage, then calls AppboyUserSync.updateLastKnownLocation. The constructor registers
 * the instance on a Lifecycle, and ON_DESTROY triggers stopLocationService, which unregisters
 * everything that was started. requestLocation checks permission and then calls
 * requestFusedLocation, which asks the fused client for its last known location, registers a fused
 * update callback, and registers a network-provider listener when that provider is enabled. All
 * three paths write the same fields, so whichever fix arrives last wins. The fused callback and
 * the network listener each unregister themselves once they have handled a fix.
 */
package com.zalmefen.adr.common.other.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zalmefen.adr.common.utils.Logger;
import com.zalmefen.adr.common.other.locale.BlueSharedStorage;

public class LocationServicesController implements LifecycleObserver {
  private static final String TAG = "LocationServicesCont";

  /**
   * Serves as the context for system services, permission checks and the activity-scoped success
   * listener, and is the receiver that unregisterReceiver is called on.
   */
  private Activity activity;

  private LocationCallback fusedCallback;

  private FusedLocationProviderClient fusedLocationClient;

  private LocationManager locationManager;

  private BroadcastReceiver broadcastReceiver;

  private LocationListener gpsListener;

  private LocationListener networkListener;

  private final Lifecycle lifecycle;

  /**
   * Observer registration happens here, so stopLocationService runs on ON_DESTROY without any
   * further setup by the caller.
   */
  private LocationServicesController(Activity activity, Lifecycle lifecycle) {
    this.activity = activity;
    this.lifecycle = lifecycle;
    lifecycle.addObserver(this);

  }

  public static LocationServicesController create(Activity activity, Lifecycle lifecycle) {
    return new LocationServicesController(activity, lifecycle);
  }

  /**
   * Returns true when either the GPS or the network provider is enabled, and false for a null
   * activity.
   */
  public static Boolean isLocationEnabled(Activity activity) {
    if (activity == null) {
      return false;
    }
    LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
      return false;
    }
    return true;
  }

  public void requestLocation() {
    // Runtime permission is checked only above API 22. Without fine-location permission nothing is
    // requested, and no stored location changes.
    if (android.os.Build.VERSION.SDK_INT > 22) {

      if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)
              == PackageManager.PERMISSION_GRANTED) {
        requestFusedLocation();
      }

    } else {
      requestFusedLocation();
    }

  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void stopLocationService() {
    lifecycle.removeObserver(this);
    // Each removal is guarded because these fields stay null until requestFusedLocation has run.
    if (fusedLocationClient != null && fusedCallback != null) {
      fusedLocationClient.removeLocationUpdates(fusedCallback);
    }
    if (locationManager != null && gpsListener != null) {
      locationManager.removeUpdates(gpsListener);
    }
    if (locationManager != null && networkListener != null) {
      locationManager.removeUpdates(networkListener);
    }

    // unregisterReceiver throws for a receiver that is not registered. The catch lets teardown
    // finish anyway.
    try {
      if (broadcastReceiver != null) {
        activity.unregisterReceiver(broadcastReceiver);
      }
    } catch (Exception ex) {

    }
  }

  private void requestFusedLocation() {
    fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);

    if (fusedLocationClient != null && fusedLocationClient != null) {
      // getLastLocation can succeed with a null location when no cached fix exists; in that case
      // only the update callback or the network listener store a value.
      fusedLocationClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
        @Override
        public void onSuccess(Location location) {
          Logger.logInfo(TAG, "Location:onSuccess" + location);

          if (location != null) {
            double userLatitude = location.getLatitude();
            double userLongitude = location.getLongitude();
            double userLatitudeAltitude = location.getAltitude();
            double userLatitudeAccuracy = location.getAccuracy();

            // The previous latitude is read before it is overwritten, and equals is then called on
            // it, so this relies on getLat returning non-null.
            String oldLatitude = BlueSharedStorage.INSTANCE.getLat();

            // Values are stored through String.valueOf. A latitude of 52.5 becomes "52.5", and the
            // float accuracy is widened to double first, so 12.5f becomes "12.5".
            BlueSharedStorage.INSTANCE.setLat(String.valueOf(userLatitude));
            BlueSharedStorage.INSTANCE.setLng(String.valueOf(userLongitude));
            BlueSharedStorage.INSTANCE
                    .setLatLngAltitude(String.valueOf(userLatitudeAltitude));
            BlueSharedStorage.INSTANCE
                    .setLatLngAccuracy(String.valueOf(userLatitudeAccuracy));

            // Called only after all four values have been stored.
            AppboyUserSync sync = new AppboyUserSync(activity);
            sync.updateLastKnownLocation();

            if (oldLatitude.equals("0")) {

            }
          }
        }
      });

      LocationRequest locationRequest = LocationRequest.create();

      locationRequest.setPriority(102);

      // The callback is stored in the field before requestLocationUpdates, so it can unregister
      // itself through that field on its first result.
      fusedCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
          Logger.logInfo(TAG, "Location:onSuccessR" + locationResult);

          if (locationResult == null || locationResult.getLastLocation() == null) {
            return;
          }

          // Only a single fused update is needed
          if (fusedLocationClient != null && fusedCallback != null) {
            fusedLocationClient.removeLocationUpdates(fusedCallback);
          }

          Location location = locationResult.getLastLocation();

          if (location != null) {
            double userLatitude = location.getLatitude();
            double userLongitude = location.getLongitude();
            double userLatitudeAltitude = location.getAltitude();
            double userLatitudeAccuracy = location.getAccuracy();

            String oldLatitude = BlueSharedStorage.INSTANCE.getLat();

            BlueSharedStorage.INSTANCE.setLat(String.valueOf(userLatitude));
            BlueSharedStorage.INSTANCE.setLng(String.valueOf(userLongitude));
            BlueSharedStorage.INSTANCE
                    .setLatLngAltitude(String.valueOf(userLatitudeAltitude));
            BlueSharedStorage.INSTANCE
                    .setLatLngAccuracy(String.valueOf(userLatitudeAccuracy));

            AppboyUserSync sync = new AppboyUserSync(activity);
            sync.updateLastKnownLocation();

            if (oldLatitude.equals("0")) {

            }
          }
        }
      };

      // Looper.myLooper() delivers the callbacks on the Looper of the thread that called
      // requestLocation.
      fusedLocationClient.requestLocationUpdates(locationRequest, fusedCallback, Looper.myLooper());
    }

    // Created once and kept for later calls and for stopLocationService.
    if (locationManager == null) {
      locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }
    if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
      // A minimum time and distance of 0 take fixes as soon as the provider reports them; the
      // listener removes itself after the first one.
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, getNetworkListener());
    }
  }



  /**
   * Built once and cached, so the same instance that was registered is the one stopLocationService
   * removes.
   */
  private LocationListener getNetworkListener() {
    if (networkListener == null) {
      networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
          // A fix that arrives while the activity is finishing is ignored, and the listener stays
          // registered until stopLocationService runs.
          if (activity == null || activity.isFinishing()) {
            return;
          }
          if (locationManager != null) {
            locationManager.removeUpdates(this);
          }

          if (location != null) {
            double userLatitude = location.getLatitude();
            double userLongitude = location.getLongitude();
            double userLatitudeAltitude = location.getAltitude();
            double userLatitudeAccuracy = location.getAccuracy();

            String oldLatitude = BlueSharedStorage.INSTANCE.getLat();

            BlueSharedStorage.INSTANCE.setLat(String.valueOf(userLatitude));
            BlueSharedStorage.INSTANCE.setLng(String.valueOf(userLongitude));
            BlueSharedStorage.INSTANCE
                    .setLatLngAltitude(String.valueOf(userLatitudeAltitude));
            BlueSharedStorage.INSTANCE
                    .setLatLngAccuracy(String.valueOf(userLatitudeAccuracy));

            AppboyUserSync sync = new AppboyUserSync(activity);
            sync.updateLastKnownLocation();

            if (oldLatitude.equals("0")) {

            }
          }
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
      };
    }
    return networkListener;
  }

  public interface LocationUpdateListener {
    void onLocationAvailable();
  }
}
