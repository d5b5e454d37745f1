package zenrelor.darna.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.services.NetworkStatusListener;
import zenrelor.darna.utils.AppUtils;
import zenrelor.darna.utils.CrashReporter;
import zenrelor.darna.utils.FeatureFlags;

/**
 * Receiver that on BOOT_COMPLETED resets the stored location and connectivity state, then
 * schedules the long alarm. Any other action skips the reset but still schedules and refreshes
 * network and provider status.
 */
public class BootUpReceiver extends BroadcastReceiver implements AlarmController, NetworkStatusListener {
    Context context;


    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            this.context = context;
            if (FeatureFlags.flag32) {
                if (Thread.getDefaultUncaughtExceptionHandler() != null)
                    Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this.context));
            }

            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", " Boot up receiver is received", context);
            // If getAction() returns null this throws. The catch below then logs and returns, so
            // nothing is reset or scheduled.
            if (!intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", " intent is different than android.intent.action.BOOT_COMPLETED", context);
                setAlarm(false);
                checkNetworkAndSchedule();
                logProviderStatus();
                return;}

            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", " Boot is completed", context);
        } catch (Exception e) {
            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", "BootUp Receiver Service Gate Problem", context);
            return;
        }

        // Reset the stored state after a boot
        try {
            // AppUtils.store is a shared static. It is created here only if no other component has
            // set it yet, since every step below writes through it.
            if (AppUtils.store == null)
                AppUtils.store = new DarnaPreferences(context);
            AppUtils.store.setAvailableLocationService(false);
            AppUtils.store.setInAvm(false);
            // Unset values are stored as the strings "0" and "null" rather than as Java null.
            AppUtils.store.setMallId("0");
            AppUtils.store.setBeaconEmitting(false);
            AppUtils.store.setWebViewOpened(false);
            AppUtils.store.setGpsEnabled(false);
            AppUtils.store.setNetworkBasedLocationEnabled(false);
            AppUtils.store.setWifiConnected(false);
            AppUtils.store.setMobileConnected(false);
            AppUtils.store.setLastDetailedLat("null");
            AppUtils.store.setLastDetailedLon("null");
            AppUtils.store.setLastLat("null");
            AppUtils.store.setLastLon("null");
            AppUtils.store.setFloor("null");
        } catch (Exception e) {
            // Reaching this catch does not stop the receiver: a partial reset still falls through
            // to scheduling. Only a failure while logging returns early.
            try {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", "Something went wrong : " + e.toString(), this.context);
            } catch (Exception ex) {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", "BootUp Receiver Service Gate Problem", context);
                return;
            }
        }

        // setAlarm(false) schedules whatever the connectivity. checkNetworkAndSchedule may then
        // schedule again per network. Each of these three methods catches its own exceptions.
        try {
            setAlarm(false);
            checkNetworkAndSchedule();
            logProviderStatus();
        } catch (Exception e) {
            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", "BootUp Receiver Service Gate Problem", context);
        }

    }
    /**
     * Records Wi-Fi and mobile state and schedules for each matching entry. Connected Wi-Fi is
     * handed to NetworkCheckTask instead. It always returns false, and exceptions end the loop
     * silently.
     */
    private boolean checkNetworkAndSchedule() {
        try {
            ConnectivityManager connectionManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfo = connectionManager.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {

                    if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (ni.isConnected() && ni.isAvailable()) {
                            NetworkCheckTask networkCheckTask=new NetworkCheckTask(this,this);
                            networkCheckTask.execute(new Void[0]);
                        }
                        else{
                            AppUtils.store.setWifiConnected(false);
                            setAlarm(false);
                        }
                    }
                    // For mobile the alarm is scheduled whether or not it is connected.
                    if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (ni.isConnected() && ni.isAvailable()) {
                            AppUtils.store.setMobileConnected(true);
                            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", "it will set long alarm", context);
                        }else
                            AppUtils.store.setMobileConnected(false);
                        setAlarm(false);
                    }

                }
            }
        } catch (Exception e) {
            new StringBuilder("problematic since : ").append(e.toString());
        }
        return false;
    }

    /**
     * After scheduling, the Wi-Fi flag is set to true only when connected is true. If scheduling throws,
     * the flag is left unchanged and the error is dropped.
     */
    private void setAlarm(boolean connected){
        try {
            AlarmScheduler myScheduler = new AlarmScheduler(context);
            myScheduler.scheduleLongAlarm(this, connected);
            if (AppUtils.store!=null){
                if (connected)
                    AppUtils.store.setWifiConnected(true);
            }else{
                AppUtils.store = new DarnaPreferences(context);
                if (connected)
                    AppUtils.store.setWifiConnected(true);
            }
        }catch (Exception ignored){};

    }

    @Override
    public void startAlarm() {
        // Schedules only when no long alarm is active, so repeated calls do not stack alarms.
        if (!AlarmScheduler.isLongAlarmActive(context)) {
            setAlarm(true);
        }
    }

    /**
     * cancelAlarm, restartAlarm and checkAlarm are no-ops in this receiver.
     */
    @Override
    public void cancelAlarm() {

    }

    @Override
    public void restartAlarm() {

    }

    @Override
    public void checkAlarm() {

    }

    @Override
    public void setAlarmWithLog(Context context) {
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", "it will set long alarm", context);
        setAlarm(false);
    }

    /**
     * Stores both provider states and logs them as one JSON-like string. Any exception, including
     * a null store, is swallowed.
     */
    private void logProviderStatus(){
        try {
            String gpsStatus;
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AppUtils.store.setGpsEnabled(true);
                gpsStatus = "{ \"GPS provider\" : \"true\"";
            } else {
                AppUtils.store.setGpsEnabled(false);
                gpsStatus = "{ \"GPS provider\" : \"false\"";
            }

            // Example log text: { "GPS provider" : "true", "Network provider" : "false" }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                AppUtils.store.setNetworkBasedLocationEnabled(true);
                gpsStatus += ", \"Network provider\" : \"true\" }";
            } else {
                AppUtils.store.setNetworkBasedLocationEnabled(false);
                gpsStatus += ", \"Network provider\" : \"false\" }";
            }

            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), " boot up receiver ", gpsStatus, context);

        }catch (Exception ex){}
    }
}
