package zenrelor.darna.services;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import zenrelor.darna.locations.LocationEntry;
import zenrelor.darna.locations.LocationList;
import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.receiver.AlarmControllerImpl;
import zenrelor.darna.receiver.AlarmScheduler;
import zenrelor.darna.tasks.HttpRequest;
import zenrelor.darna.utils.AppUtils;

/**
 * One location pass, run by its constructor: refreshes the provider states, stores the last known
 * position and, when send is true and a position is known, reports it to the back-end server on a
 * background thread with the request type and floor ("-1" when unknown). A position within
 * MALL_REACH_METERS of a LocationList mall (the nearest one) stores that mall and starts the short
 * alarm; out of reach of every mall, an active short alarm ends and the long alarm comes back.
 */
public class LocationService {
    static final float MALL_REACH_METERS = 200;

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
        String mallId = "0";
        float[] distance = new float[1];
        float nearest = MALL_REACH_METERS;
        for (Object entry : new LocationList().locations) {
            LocationEntry mall = (LocationEntry) entry;
            if (mall.lat.equals("0.0") && mall.lon.equals("0.0"))
                continue;
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), Double.parseDouble(mall.lat), Double.parseDouble(mall.lon), distance);
            if (distance[0] <= nearest) {
                nearest = distance[0];
                mallId = mall.id;
            }
        }
        if (!mallId.equals("0")) {
            AppUtils.store.setInAvm(true);
            AppUtils.store.setMallId(mallId);
            new AlarmScheduler(context).scheduleShortAlarm(new AlarmControllerImpl(context), false);
        } else if (AlarmScheduler.isAlarmActive(context)) {
            AlarmControllerImpl alarmController = new AlarmControllerImpl(context);
            new AlarmScheduler(context).cancelShortAlarmAndWifi(alarmController, false);
            alarmController.startAlarm();
        }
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
