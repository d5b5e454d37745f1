/*
 * Runs one pass of a scheduled job. It prepares the shared store, constructs a beacon scanner or
 * advertiser by the stored type, records the receive time, starts a WiFi scan chosen by location
 * and connectivity flags, may enable WiFi, and finally schedules the next job through
 * AlarmJobScheduler. That last step chains the jobs, each pass queuing the next. The power-save
 * exit on API 26 and above, a failure in the setup block, and a failure while logging a WiFi error
 * all return before it, so the chain is not renewed from those passes.
 */
package zenrelor.darna.receiver;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import zenrelor.darna.beacon.BeaconAdvertiser;
import zenrelor.darna.beacon.BeaconScanner;
import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.services.WifiService;
import zenrelor.darna.utils.AppUtils;
import zenrelor.darna.utils.CrashReporter;
import zenrelor.darna.utils.FeatureFlags;

public class AlarmJobReceiver extends JobService {
    /**
     * Both fields are set to this job service at the start of onStartJob and are used
     * interchangeably for logging, system services and WifiService.
     */
    Context context;
    Context appContext;

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            this.context = this;
            this.appContext = this;
            if (AppUtils.store == null) {
                AppUtils.store = new DarnaPreferences(context);
            }

            // Installs the crash reporter only when the flag is on and a default handler already
            // exists.
            if (FeatureFlags.crashHandlerEnabled) {
                if (Thread.getDefaultUncaughtExceptionHandler() != null) {
                    Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(context));
                }
            }

            // Type "1" constructs a BeaconScanner and "2" a BeaconAdvertiser with this context;
            // "0" or any other value constructs neither. The instance is not kept, so any effect
            // comes from its constructor.
            String beaconType = AppUtils.store.getBeaconType();
            if (beaconType.equals("0")) {
            } else if (beaconType.equals("1")) {
                BeaconScanner beaconScanner = new BeaconScanner(appContext);
            } else if (beaconType.equals("2")) {
                BeaconAdvertiser beaconAdvertiser = new BeaconAdvertiser(appContext);
            }
        } catch (Exception ex) {
            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", "Alarm Job Receiver Problem " + ex.toString(),appContext);
            return false;
        }


        //alarm log
        try {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", "in - " + String.valueOf(currentEpochSeconds()),appContext);

            // On API 26 and above in power save, the state is stored, stopSelf is called, and
            // onStartJob returns true before the next job is scheduled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PowerManager powerManager = (PowerManager) appContext.getSystemService(appContext.POWER_SERVICE);
                if (powerManager.isPowerSaveMode()) {
                    AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", "Power save mode enabled",appContext);
                    AppUtils.store.setPowerSaveMode("true");
                    stopSelf();
                    return true;
                } else {
                    AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", "Power save mode disable",appContext);
                    AppUtils.store.setPowerSaveMode("false");
                    AppUtils.isNetworkConnected(context);
                }
            }

            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", " out - " + String.valueOf(currentEpochSeconds()),appContext);
        } catch (Exception ex) {
        }
        try {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", " Status : Short Alarm is received with request code : ",context);
            // Stores the receive time as epoch seconds in string form.
            AppUtils.store.setLastSaReceivedEpoch(String.valueOf(currentEpochSeconds()));
            // Uses the same scan choice as the foreground service cycle. With connectivity, the
            // last constructor argument is false. Without it, a caching scan needs cacheEnabled,
            // plus cacheWithoutLocation when location is also off.
            if (AppUtils.store.isGpsEnabled() || AppUtils.store.isNetworkBasedLocationEnabled()) {
                if ((AppUtils.store.isMobileConnected() || AppUtils.store.isWifiConnected())) {
                    WifiService wifiService = new WifiService(appContext, false, false, false);
                    wifiService.startScan();
                } else {
                    if(FeatureFlags.cacheEnabled){
                        WifiService wifiService = new WifiService(appContext, false, false, true);
                        wifiService.startScan();
                    }
                    else{
                        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", "SA can not be cached since configuration and DO NOTHING CASE",context);
                    }
                }

            } else {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", "gps or internet not available. System will cache if it is set in config file.",context);
                if ((AppUtils.store.isMobileConnected() || AppUtils.store.isWifiConnected())) {
                    WifiService wifiService = new WifiService(appContext, false, false, false);
                    wifiService.startScan();
                } else {
                    if (FeatureFlags.cacheWithoutLocation) {
                        if(FeatureFlags.cacheEnabled){
                            WifiService wifiService = new WifiService(appContext, false, false, true);
                            wifiService.startScan();
                        }
                        else{
                            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", "SA can not be cached since configuration and DO NOTHING CASE",context);
                        }
                    } else {
                        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", "SA can not be cached since configuration and DO NOTHING CASE",context);
                    }
                }
            }

        } catch (Exception ex) {
            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", "Alarm Job Receiver Problem " + ex.toString(),appContext);
        }

        try {
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            // WiFi is turned on only when it is off and the turn-on preference is "1". A
            // successful call is recorded as "true" in the store.
            if (!wifiManager.isWifiEnabled()) {
                if (AppUtils.store.getTurnOnWifi().equals("1")) {
                    if (wifiManager.setWifiEnabled(true)) {
                        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", "{\"WifiState\":\"enabled\"}",appContext);
                        AppUtils.store.setWifiSetByUs("true");
                    }
                }
            }
        } catch (Exception ex) {
            // Only if logging itself throws does the job return false here, which skips the
            // reschedule below.
            try {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", "Alarm Job Receiver Problem " + ex.toString(),appContext);
            } catch (Exception ex1) {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", "Alarm Job Receiver Problem " + ex1.toString(),appContext);
                return false;
            }
        }

        // An unset shortSleep falls back to "15000", as in the foreground service. With "15000"
        // the arguments are 15 and 20, after integer division by 1000.
        String shortSleep = AppUtils.store.getShortSleep();
        if (shortSleep.equals("null"))
            shortSleep = "15000";
        AlarmJobScheduler.scheduleJob(getApplicationContext(), (Integer.valueOf(shortSleep)/1000), (Integer.valueOf(shortSleep)/1000) + 5);
        return false; // Answers the question: "Is there still work going on?"
    }

    /**
     * Formats the current time with second precision and parses it back in the default time zone
     * and locale, which drops the milliseconds, then divides by 1000. Example: 10:15:30.750
     * becomes 10:15:30.000, so the result is the current whole second. A format or parse failure
     * throws a RuntimeException with no cause attached.
     */
    private static long currentEpochSeconds() {
        long val = 0L;
        try {

            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy-HHmmss");

            val = df.parse(df.format(new Date())).getTime() / 1000;
        } catch (Exception ex) {
            throw new RuntimeException();
        }
        return val;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true; // Answers the question: "Should this job be retried?"
    }


}
