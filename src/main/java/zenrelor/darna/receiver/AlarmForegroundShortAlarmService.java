/*
 * Runs a sticky foreground service that repeats a short work cycle and starts Bluetooth beacon
 * services based on stored preferences. onCreate loads the delay into delayMillis. onStartCommand
 * shows the ongoing notification, clears any pending cycle, then calls doShortAlarmWork and
 * startBeaconServices once each. doShortAlarmWork starts a WiFi scan and posts
 * ShortAlarmWorkRunnable on shortAlarmHandler, which calls it again after delayMillis; the cycle
 * stops when a guard calls stopSelf, when the power-save branch returns before the repost, or when
 * onDestroy removes the callback. All settings are read from the shared static AppUtils.store, and
 * each entry point creates it if it is null.
 */
package zenrelor.darna.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import zenrelor.darna.beacon.ScannerService;
import zenrelor.darna.beacon.TransmitterService;
import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.services.WifiService;
import zenrelor.darna.utils.AppUtils;
import zenrelor.darna.utils.CrashReporter;
import zenrelor.darna.utils.FeatureFlags;
import zenrelor.darna.utils.NotificationHelper;

public class AlarmForegroundShortAlarmService extends Service implements AlarmController {
    /**
     * Holds a reference to this service and calls doShortAlarmWork when run. This is the single
     * callback that is removed and reposted on shortAlarmHandler each cycle.
     */
    private Runnable shortAlarmRunnable = new ShortAlarmWorkRunnable(this);
    /**
     * Calls startBeaconServices when run. onDestroy removes it from beaconHandler.
     */
    private Runnable beaconRunnable = new BeaconStartRunnable(this);
    /**
     * A Handler built with no Looper argument binds to the creating thread's looper. For a service
     * this is the main thread, so posted runnables run there.
     */
    private Handler shortAlarmHandler = new Handler();
    private Handler beaconHandler = new Handler();
    /**
     * The service itself serves as the context for logging, system services and starting or
     * stopping the other services.
     */
    Context context = this;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Holds a millisecond count as a string. The store returns the literal "null" for an unset
     * value, so readers replace "null" with the stored short sleep or "15000" before Long.valueOf
     * parses it.
     */
    private String delayMillis;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service runs only through start
        // commands.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each log call passes a level, a line number read from the current stack trace, a channel
        // tag, a message and the context.
        AppUtils.log(3, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()),"Foreground Service Channel","Alarm Foreground Short Alarm On Destroy",context);
        // Recreates the shared store if it was cleared, because the Bluetooth and service checks
        // below read from it.
        if (AppUtils.store == null) {
            AppUtils.store = new DarnaPreferences(this);
        }

        if ("null".equals(delayMillis)) {
            delayMillis = AppUtils.store.getShortSleep();
            if ("null".equals(delayMillis)) {
                delayMillis = "15000";
            }
        }


        try {
            // A callback that is still pending would otherwise fire after the service is
            // destroyed. Removing it ends the short alarm cycle.
            shortAlarmHandler.removeCallbacks(shortAlarmRunnable);
        } catch (Exception ex) {
            shortAlarmRunnable = null;
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Error in short alarm runnable removal",context);
        }

        try {
            beaconHandler.removeCallbacks(beaconRunnable);
        } catch (Exception ex) {
            beaconRunnable = null;
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Error in beacon runnable removal",context);
        }

        try {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "rx service finished",context);

            // Turns Bluetooth off only when the store records that this code turned it on.
            // setBluetoothEnabled also requires the turn-on preference to be "1".
            if (null != AppUtils.store) {
                if (AppUtils.store.isBluetoothSetByUs()) {
                    setBluetoothEnabled(false);
                }
            }

            // Both branches send the same stopService. The running check only decides whether a
            // failure is caught and logged here or swallowed by the outer catch.
            if (isServiceRunning(context, ScannerService.class)) {
                Intent beaconIntent = new Intent(context, ScannerService.class);
                context.stopService(beaconIntent);
            } else {

                try {
                    Intent beaconIntent = new Intent(context, ScannerService.class);
                    context.stopService(beaconIntent);
                } catch (Exception ex) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Something went wrong in closing service since : " + ex.toString(),context);
                }
            }
        } catch (Exception ex) {
        }

        try {
            // Stops the transmitter as well. That method repeats the Bluetooth ownership check, so
            // if the disable above already cleared the flag, Bluetooth is not disabled a second
            // time.
            stopTransmitterService(context);
        } catch (Exception ex) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new NotificationHelper();
        Notification foregroundNotification = null;
        String defaultTitle;
        String defaultContent;
        if (AppUtils.store == null) {
            AppUtils.store = new DarnaPreferences(context);
        }

        // The title comes from the store getter. The content falls back to the store's default
        // title when its key reads "null".
        defaultTitle = AppUtils.store.getForegroundNotificationTitle();
        defaultContent = AppUtils.store.readValue("foregroundNotificationContent");
        if (defaultContent.equals("null")) {
            defaultContent = AppUtils.store.defaultNotificationTitle;
        }


        try {
            // The notification type is stored as a string, and "null" selects defaultBeaconMode. A
            // non-numeric value makes Integer.valueOf throw, which leaves foregroundNotification
            // null and is logged.
            String sMode = AppUtils.store.readValue("fgServiceNotificationType");
            int mode;
            if (!sMode.equals("null")) {
                mode = Integer.valueOf(sMode);
            } else {
                mode = AppUtils.store.defaultBeaconMode;
            }
            foregroundNotification = NotificationHelper.createNotification(context, defaultTitle, defaultContent, AppUtils.store.getCommerceUrl(), mode);
        } catch (Exception ex) {
            AppUtils.log(5, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Foreground Notification is null " + ex.toString(),context);
        }


        // When no notification was built, startForeground is skipped and the service keeps running
        // without foreground status.
        if (foregroundNotification != null) {
            try {
                // Assigning flags replaces whatever the helper set with FLAG_ONGOING_EVENT alone,
                // and the sound is cleared.
                foregroundNotification.flags = Notification.FLAG_ONGOING_EVENT;
                foregroundNotification.vibrate = new long[]{-1};
                foregroundNotification.sound = null;
            } catch (Exception ex) {
            }

            try {
                // 93 is the notification id. Later start commands pass the same id, so they update
                // the same notification.
                startForeground(93, foregroundNotification);
            } catch (Exception ex) {
                AppUtils.log(5, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Foreground Notification is null can not started because " + ex.toString(),context);
            }
        }


        try {
            AppUtils.log(3, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "On Start Command",context);
            if (AppUtils.store == null) {
                AppUtils.store = new DarnaPreferences(this);
            }

            try {
                // Clears a pending cycle before doShortAlarmWork runs. If that method returns
                // early (mall id "0", service not found, or power save), no cycle is left pending.
                shortAlarmHandler.removeCallbacks(shortAlarmRunnable);
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "short alarm runnable is removed",context);
            } catch (Exception ex) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Can not remove callback probably there is no short alarm runnable",context);
            }
        } catch (Exception ex) {
            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Alarm Receiver Service Gate Problem",context);
            // START_STICKY asks the system to recreate the service after it is killed and to call
            // onStartCommand again. The intent argument is not read here.
            return START_STICKY;
        }

        try {
            // Runs one cycle immediately; later cycles come from the delayed runnable.
            doShortAlarmWork("on start command");
            startBeaconServices();
        } catch (Exception ex) {
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.log(3, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "On Create",context);

        if (AppUtils.store == null) {
            AppUtils.store = new DarnaPreferences(this);
        }

        // The crash reporter is installed only when the feature flag is on and a default handler
        // already exists, and it then replaces that handler.
        if (FeatureFlags.crashHandlerEnabled) {
            if (Thread.getDefaultUncaughtExceptionHandler() != null) {
                Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(context));
            }
        }

        try {

            //This delay is between the two alarms.
            delayMillis = AppUtils.store.getShortSleep();
        } catch (Exception ex) {
        }

        // The adapter is captured once here. setBluetoothEnabled calls enable or disable on this
        // instance.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Starts TransmitterService only when BLE advertising is supported and the service is not
     * already running. On unsupported hardware it stops the service instead, which also releases
     * Bluetooth if this code turned it on.
     */
    private void startTransmitterService(Context context) {

        try {
            if (isBleSupported(context)) {

                if (!isServiceRunning(context, TransmitterService.class)) {
                    Intent intent = new Intent(context, TransmitterService.class);
                    context.startService(intent);
                }
            } else {
                stopTransmitterService(context);
            }
        } catch (Exception ex) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "error in starting beacon service since : " + ex.toString(),context);
        }
    }

    /**
     * Searches the ActivityManager's running-service list for a class name equal to serviceClass,
     * ignoring case. Any exception, such as a null manager, yields false. doShortAlarmWork and
     * startBeaconServices call stopSelf on false, so a failed lookup stops this service.
     */
    private static boolean isServiceRunning(Context context, Class serviceClass) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equalsIgnoreCase(service.service.getClassName())) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "" + serviceClass.getName() + " is already running",context);
                    return true;
                }
            }
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "" + serviceClass.getName() + " is NOT running",context);
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Returns true without touching the adapter when the store is null or the turn-on preference
     * is not "1". Otherwise it writes the ownership flag, then returns the adapter's enable or
     * disable result. The flag is written even when that call returns false.
     */
    private boolean setBluetoothEnabled(boolean enabled) {
        boolean isSuccess = true;
        if (enabled) {
            if (null != AppUtils.store) {
                if (AppUtils.store.getTurnOnBluetooth().equals("1")) {
                    AppUtils.store.setBluetoothSetByUs(true);
                    isSuccess = this.bluetoothAdapter.enable();
                }
            }
        } else {
            if (!enabled) {
                if (null != AppUtils.store) {
                    if (AppUtils.store.getTurnOnBluetooth().equals("1")) {
                        AppUtils.store.setBluetoothSetByUs(false);
                        isSuccess = this.bluetoothAdapter.disable();
                    }
                }
            }
        }

        return isSuccess;
    }

    /**
     * Releases Bluetooth if this code turned it on, then stops TransmitterService. This follows
     * the same pattern onDestroy uses for ScannerService.
     */
    private void stopTransmitterService(Context context) {

        try {
            if (null != AppUtils.store) {
                if (AppUtils.store.isBluetoothSetByUs()) {
                    setBluetoothEnabled(false);
                }
            }

            if (isServiceRunning(context, TransmitterService.class)) {
                Intent beaconIntent = new Intent(context, TransmitterService.class);
                context.stopService(beaconIntent);
            } else {
                try {
                    Intent beaconIntent = new Intent(context, TransmitterService.class);
                    context.stopService(beaconIntent);
                } catch (Exception ex) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Something went wrong in closing service since : " + ex.toString(),context);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Static, so it reaches state only through the context argument and AppUtils.store. It starts
     * ScannerService unless it is already running and logs any failure.
     */
    private static void startScannerService(Context context) {
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "rx service started",context);
        try {

            if (!isServiceRunning(context, ScannerService.class)) {
                Intent beaconIntent = new Intent(context, ScannerService.class);
                context.startService(beaconIntent);
            }
        } catch (Exception ex) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "error in starting beacon service since : " + ex.toString(),context);
        }
    }

    /**
     * Caches the answer in the store, and a stored true short-circuits. Below API 21 it stores and
     * returns false. On API 21 and above it stores and returns whether the adapter supports
     * multiple advertisement and the package manager reports BLE. Example: BLE present without
     * multiple advertisement stores false, so the hardware is checked again on the next call. An
     * exception, such as no default adapter, returns false without storing anything.
     */
    private static Boolean isBleSupported(Context context) {
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Ble support : " + AppUtils.store.isBleSupported().toString(),context);
        if (AppUtils.store.isBleSupported()) {
            //Ble already checked and it was is supported.
            return true;
        }

        try {
            boolean _isAdsSupport = true;
            boolean _isBleSupport = true;
            if (Build.VERSION.SDK_INT >= 21) {

                _isAdsSupport = BluetoothAdapter.getDefaultAdapter().isMultipleAdvertisementSupported();

                _isBleSupport = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
                AppUtils.store.setBleSupported(_isAdsSupport && _isBleSupport);
                if (_isAdsSupport && _isBleSupport) {
                    return true;
                }
            } else {
                AppUtils.store.setBleSupported(false);
                return false;
            }
        } catch (Exception ex) {
            return false;
        }

        return false;
    }

    final void startBeaconServices() {
        try {
            // Mall id "0" stops the service, and so does a failed running check. An exception
            // during these checks returns without stopping.
            if(AppUtils.store.getMallId().equals("0")){
                stopSelf();
                return;
            }

            if (!isServiceRunning(context, AlarmForegroundShortAlarmService.class)) {
                stopSelf();
                return;
            }
        } catch (Exception ex) {
            return;
        }
        if (FeatureFlags.beaconEnabled) {
            String bluetoothState = AppUtils.store.getBluetoothState();
            String turnOnBluetooth = AppUtils.store.getTurnOnBluetooth();
            String beaconType = AppUtils.store.getBeaconType();
            Boolean isMobileConnected = AppUtils.store.isMobileConnected() || AppUtils.store.isWifiConnected();
            // Example: type "1" with turnOnBluetooth "1" and bluetoothState "false" enables
            // Bluetooth, then starts ScannerService. With turnOnBluetooth "0" and state "false",
            // nothing starts. Type "2" follows the same table with TransmitterService but also
            // needs the store's mobile or WiFi flag. Type "0" and any unmatched value start
            // nothing.
            if (beaconType.equals("0")) {
            } else if (beaconType.equals("2")) {
                if (isMobileConnected) {
                    if (turnOnBluetooth.equals("1")) {
                        if (bluetoothState.equalsIgnoreCase("true")) {
                            try {
                                startTransmitterService(context);
                            } catch (Exception ex) {
                            }
                        } else if (bluetoothState.equalsIgnoreCase("false")) {
                            try {
                                setBluetoothEnabled(true);
                                startTransmitterService(context);
                            } catch (Exception ex) {

                            }
                        }
                    } else if (turnOnBluetooth.equals("0")) {
                        if (bluetoothState.equalsIgnoreCase("true")) {
                            try {
                                startTransmitterService(context);
                            } catch (Exception ex) {
                            }
                        } else if (bluetoothState.equalsIgnoreCase("false")) {

                        }
                    }
                }
            } else if (beaconType.equals("1")) {
                if (turnOnBluetooth.equals("1")) {
                    if (bluetoothState.equalsIgnoreCase("true")) {
                        try {
                            startScannerService(context);
                        } catch (Exception ex) {
                        }
                    } else if (bluetoothState.equalsIgnoreCase("false")) {
                        try {
                            setBluetoothEnabled(true);
                            startScannerService(context);
                        } catch (Exception ex) {
                        }
                    }
                } else if (turnOnBluetooth.equals("0")) {
                    if (bluetoothState.equalsIgnoreCase("true")) {
                        try {
                            startScannerService(context);
                        } catch (Exception ex) {
                        }
                    } else if (bluetoothState.equalsIgnoreCase("false")) {

                    }
                }
            }
        } else {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Beacon config is false. Can not start any beacon service",context);
        }
    }

    @Override
    public final void startAlarm() {
    }

    @Override
    public final void cancelAlarm() {
    }

    @Override
    public final void restartAlarm() {
    }

    @Override
    public final void checkAlarm() {
        // When AlarmScheduler reports an active alarm, calls cancelShortAlarmAndWifi with the flag
        // set to true.
        if (AlarmScheduler.isAlarmActive(context)) {
            setBeaconScanning(true);
        }
    }

    private void setBeaconScanning(Boolean shouldStop) {
        // Builds a fresh AlarmScheduler on each call and passes this service as the controller
        // along with the flag.
        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
        alarmScheduler.cancelShortAlarmAndWifi(this, shouldStop);
    }

    /**
     * Runs one cycle in order: guard checks, a power-save exit on API 21 to 25, a WiFi scan chosen
     * by location and connectivity flags, the repost of itself after delayMillis, then WiFi
     * enabling if allowed. The guard and power-save returns come before the repost, so they end
     * the cycle.
     */
    void doShortAlarmWork(String reason) {
        try {
            if (AppUtils.store.getMallId().equals("0")) {
                stopSelf();
                return;
            }
            if (!isServiceRunning(context, AlarmForegroundShortAlarmService.class)) {
                stopSelf();
                return;
            }
        } catch (Exception ex) {
            return;
        }

        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Do Short Alarm Work",context);
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", reason,context);
        // Power save is checked only on API 21 to 25. In power save the state is stored,
        // setBeaconScanning(false) is called, and the cycle ends without reposting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 26) {
            PowerManager powerManager = (PowerManager) context.getSystemService(context.POWER_SERVICE);
            if (powerManager.isPowerSaveMode()) {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Power save mode enabled",context);
                AppUtils.store.setPowerSaveMode("true");
                setBeaconScanning(false);
                return;
            } else {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Power save mode disable",context);
                AppUtils.store.setPowerSaveMode("false");
                AppUtils.isNetworkConnected(context);
            }
        }

        try {
            // Example: if getShortSleep also reads "null", delayMillis becomes "15000", so the
            // next cycle runs 15000 ms (15 s) later.
            if ("null".equals(delayMillis)) {
                delayMillis = AppUtils.store.getShortSleep();
                if ("null".equals(delayMillis)) {
                    delayMillis = "15000";
                }
            }
            // With mobile or WiFi connectivity, the scan's last constructor argument is false.
            // Without connectivity, a scan with true is started only when cacheEnabled is set, and
            // when location is also off, cacheWithoutLocation must be set as well.
            if (AppUtils.store.isGpsEnabled() || AppUtils.store.isNetworkBasedLocationEnabled()) {

                if (AppUtils.store.isMobileConnected() || AppUtils.store.isWifiConnected()) {
                    WifiService wifiService = new WifiService(context, false, false, false);
                    wifiService.startScan();
                } else {
                    if (FeatureFlags.cacheEnabled) {
                        WifiService wifiService = new WifiService(context, false, false, true);
                        wifiService.startScan();
                    } else {
                        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "SA can not be cached since configuration and DO NOTHING CASE",context);
                    }
                }

            } else {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "gps or internet not available. System will cache if it is set in config file.",context);
                if ((AppUtils.store.isMobileConnected() || AppUtils.store.isWifiConnected())) {
                    WifiService wifiService = new WifiService(context, false, false, false);
                    wifiService.startScan();
                } else {
                    if (FeatureFlags.cacheWithoutLocation) {
                        if (FeatureFlags.cacheEnabled) {
                            WifiService wifiService = new WifiService(context, false, false, true);
                            wifiService.startScan();
                        } else {
                            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "SA can not be cached since configuration and DO NOTHING CASE",context);
                        }
                    } else {
                        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "SA can not be cached since configuration and DO NOTHING CASE",context);
                    }
                }
            }
        } catch (Exception ex) {
            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Short alarm work problem " + ex.toString(),context);
        }


        //We uses these methods for short alarms.

        try {
            // Removing before posting keeps at most one pending cycle, even though this method is
            // entered both from onStartCommand and from the runnable.
            shortAlarmHandler.removeCallbacks(shortAlarmRunnable);
        } catch (Exception ex) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "Can not remove callback probably there is no short alarm runnable",context);
        }

        // The repost sits outside the try blocks, so a scan failure above still schedules the next
        // cycle.
        shortAlarmHandler.postDelayed(shortAlarmRunnable, Long.valueOf(delayMillis));

        try {
            // WiFi is switched on only when it is off and the turn-on preference is "1". Only a
            // true result from setWifiEnabled records "true" in the store's WifiSetByUs value.
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                if (AppUtils.store.getTurnOnWifi().equals("1")) {
                    if (wifiManager.setWifiEnabled(true)) {
                        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "{\"WifiState\":\"enabled\"}",context);
                        AppUtils.store.setWifiSetByUs("true");
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Static nested class with an explicit service reference. Each run re-enters doShortAlarmWork,
     * which reposts this same runnable.
     */
    static final class ShortAlarmWorkRunnable implements Runnable {
        final AlarmForegroundShortAlarmService service;

        ShortAlarmWorkRunnable(AlarmForegroundShortAlarmService service) {
            this.service = service;
        }

        @Override
        public final void run() {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "In Runnable", service.context);
            service.doShortAlarmWork("inside first defined runnable");
        }
    }

    /**
     * Counterpart runnable that calls startBeaconServices.
     */
    static final class BeaconStartRunnable implements Runnable {
        final AlarmForegroundShortAlarmService service;

        BeaconStartRunnable(AlarmForegroundShortAlarmService service) {
            this.service = service;
        }

        @Override
        public final void run() {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "In Runnable", service.context);
            service.startBeaconServices();
        }
    }
}
