package zenrelor.darna.services;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.tasks.HttpRequest;
import zenrelor.darna.utils.AppUtils;

/**
 * One location pass, run by its constructor: refreshes the provider states, stores the last known
 * position and, when send is true and a position is known, reports it to the back-end server on a
 * background thread with the request type and floor ("-1" when unknown).
 */
public class LocationService {
    public LocationService(int type, Context context, boolean send, String floor) {
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        AppUtils.updateLocationStatus(context);
        Location location = null;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (AppUtils.store.isGpsEnabled())
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null && AppUtils.store.isNetworkBasedLocationEnabled())
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Location", "no location permission", context);
        }
        if (location == null)
            return;
        AppUtils.store.setLastLat(String.valueOf(location.getLatitude()));
        AppUtils.store.setLastLon(String.valueOf(location.getLongitude()));
        AppUtils.store.setLocationAccuracy(String.valueOf(location.getAccuracy()));
        if (!send)
            return;
        final String url = AppUtils.store.getBackEndServer() + "location";
        final String body = "sid=" + AppUtils.urlEncode(AppUtils.store.getSessionId()) + "&type=" + type
                + "&lat=" + location.getLatitude() + "&lon=" + location.getLongitude()
                + "&acc=" + location.getAccuracy() + "&floor=" + AppUtils.urlEncode(floor);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequest.send(url, body);
            }
        }).start();
    }
}
