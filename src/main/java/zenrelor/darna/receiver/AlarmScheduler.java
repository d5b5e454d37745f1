/*
 * Decides how the app's periodic wake-ups are kept alive and torn down on each Android version,
 * and starts or stops the beacon transmitter or scanner service alongside them. Two schedules
 * exist. The short one runs as a foreground service, a plain service, a pending job or a repeating
 * broadcast alarm, depending on the version and the stored foreground option. The long one is a
 * repeating broadcast alarm or a job. State is shared through the static AppUtils.store
 * preferences, such as kill switch, sleep intervals, beacon type and Bluetooth/Wi-Fi flags. Each
 * schedule or cancel call first checks whether its mechanism is already active, and optionally
 * notifies an AlarmController afterwards.
 */
package zenrelor.darna.receiver;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;

import zenrelor.darna.beacon.RxReceiver;
import zenrelor.darna.beacon.ScannerService;
import zenrelor.darna.beacon.TransmitterService;
import zenrelor.darna.beacon.TxReceiver;
import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.utils.AppUtils;
import zenrelor.darna.utils.CrashReporter;
import zenrelor.darna.utils.FeatureFlags;

public final class AlarmScheduler {
    /**
     * Kept for the instance methods, which ignore their own Context parameter in some log calls
     * and use this one instead.
     */
    Context context;
    /**
     * May be null on a device without Bluetooth; setBluetoothEnabled dereferences it only when the
     * stored turn-on flag is "1".
     */
    BluetoothAdapter bluetoothAdapter;

    /**
     * Creates the shared preferences store only if no one has yet, so later instances reuse the
     * same AppUtils.store.
     */
    public AlarmScheduler(Context context) {
        this.context = context;
        if (AppUtils.store == null) {
            AppUtils.store = new DarnaPreferences(context);
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The crash reporter is installed only when the feature flag is on and some default
        // handler is already present.
        if (FeatureFlags.crashHandlerEnabled && Thread.getDefaultUncaughtExceptionHandler() != null)
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(context));
    }

    /**
     * Reports whether the short schedule exists, checking the mechanism that scheduleShortAlarm
     * would have used on this version. For example, on API 26 with the foreground option on it
     * looks for the running foreground service, and with it off it looks for a pending job with id
     * 11233. It reads AppUtils.store without a null check, so the store must already exist, for
     * example from the constructor.
     */
    public static boolean isAlarmActive(Context context) {
        // Refreshes location and network status first; any failure there is swallowed so the check
        // itself still runs.
        try {
            AppUtils.updateLocationStatus(context);
            AppUtils.isNetworkConnected(context);
        } catch (Exception e) {
        }
        // When the foreground option is on and the device is on O or above, only the foreground
        // service counts as the short alarm.
        if (AppUtils.store.isForegroundServiceEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isServiceRunning(context, AlarmForegroundShortAlarmService.class);
        } else {
            // Lollipop up to, but not including, O: the short schedule is a plain background
            // service.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {


                boolean t = isServiceRunning(context, AlarmReceiverService.class);
                if (t) {
                    // Index 2 of the stack trace is the caller of this method (0 is getStackTrace,
                    // 1 is this method), so the logged number points at the call site.
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "alarm receiver service is seen working ", context);
                } else {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "alarm receiver service is seen NOT working ", context);

                }
                return t;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppUtils.log(3, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "AlarmJobScheduler", "Job scheduler status check", context);
                boolean isJobRunning = false;
                JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // Only the job id matters here; any pending job with id 11233 makes the check
                // true, whatever its other settings.
                for (JobInfo jobInfo : scheduler.getAllPendingJobs()) {
                    if (jobInfo.getId() == 11233) {
                        isJobRunning = true;
                        break;
                    }
                }
                return isJobRunning;
            } else {

                Intent intent = new Intent(context, AlarmReceiver.class);
                // FLAG_NO_CREATE returns null instead of creating, so a non-null result means a
                // broadcast with request code 14552 to AlarmReceiver still exists, which is the
                // code scheduleShortAlarm and the cancel methods use on pre-Lollipop devices.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 14552, intent, PendingIntent.FLAG_NO_CREATE);
                return pendingIntent != null;
            }
        }
    }

    /**
     * Checks only the AlarmManager form of the long schedule (request code 14551); a long schedule
     * set through LongAlarmJobScheduler is not seen here. The log line says "active" whatever the
     * result.
     */
    public static boolean isLongAlarmActive(Context context) {
        try {
            AppUtils.updateLocationStatus(context);
            AppUtils.isNetworkConnected(context);
        } catch (Exception e) {
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Extras are not part of PendingIntent matching, so this finds the intent
        // scheduleLongAlarm created with its requestcode extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 14551, intent, PendingIntent.FLAG_NO_CREATE);
        boolean t = pendingIntent != null;
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Long alarm is active", context);
        return t;
    }

    /**
     * Returns true if a running service's class name matches, ignoring case; any exception, such
     * as a missing ActivityManager, yields false.
     */
    private static boolean isServiceRunning(Context context, Class serviceClass) {
        try {
            final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service the system will report, with no cap
            // on the list size.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equalsIgnoreCase(service.service.getClassName())) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", serviceClass.getName() + " is already running", context);
                    return true;
                }
            }
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", serviceClass.getName() + " is NOT running", context);
            return false;
        } catch (Exception e) {
            "Something went wrong since : ".concat(e.toString());
            return false;
        }
    }

    /**
     * Changes the adapter only when the stored turn-on option is "1", and records beforehand
     * whether this code turned Bluetooth on, which stopScanner and stopTransmitter read later. In
     * every other case it returns true without touching the adapter or the flag.
     */
    private boolean setBluetoothEnabled(boolean b) {
        if (b) {
            if (AppUtils.store != null && AppUtils.store.getTurnOnBluetooth().equals("1")) {
                AppUtils.store.setBluetoothSetByUs(true);
                return bluetoothAdapter.enable();
            }
        } else {
            if (!b) {
                if (AppUtils.store != null && AppUtils.store.getTurnOnBluetooth().equals("1")) {
                    AppUtils.store.setBluetoothSetByUs(false);
                    return bluetoothAdapter.disable();
                }
            }
        }
        return true;
    }

    /**
     * Before Lollipop the transmitter runs from a repeating alarm to TxReceiver; from Lollipop up
     * to O the service is started directly.
     */
    private void startTransmitterScheduling() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            scheduleTxAlarm(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startTransmitter(context);
        } else if ((!AppUtils.store.isForegroundServiceEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O)) {
        }
    }

    /**
     * Caches only a positive answer: once the store says supported, later calls return true at
     * once, while a negative answer is recomputed each time.
     */
    private Boolean isBleSupported(Context context) {
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Ble support : " + AppUtils.store.isBleSupported().toString(), this.context);
        if (AppUtils.store.isBleSupported()) {
            return true;
        }
        try {
            boolean featureAdvertise = false;
            // Advertising can be supported only on Lollipop or later, so older versions go
            // straight to storing false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                featureAdvertise = true;
            }
            boolean hasFeature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            if (featureAdvertise) {
                // Both the BLE system feature and multiple-advertisement support are required; a
                // null default adapter throws here and ends in the catch.
                boolean isMultipleAdvertisementSupported = BluetoothAdapter.getDefaultAdapter().isMultipleAdvertisementSupported();
                AppUtils.store.setBleSupported(hasFeature && isMultipleAdvertisementSupported);
                return hasFeature && isMultipleAdvertisementSupported;
            } else {
                AppUtils.store.setBleSupported(false);
                return false;
            }
        } catch (Exception err) {
            // A failed probe returns false without writing to the store, so the next call retries.
            return false;
        }
    }

    /**
     * Mirrors startTransmitterScheduling for the receiving side: a repeating alarm to RxReceiver
     * before Lollipop, a direct ScannerService start from Lollipop up to O.
     */
    private void startScannerScheduling() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            scheduleRxAlarm(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startScanner(context);
        } else if ((!AppUtils.store.isForegroundServiceEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O)) {
        }
    }

    /**
     * Starts the plain short-schedule service only if it is not already listed as running, so
     * repeated calls do not send repeated start intents.
     */
    private void startShortAlarmService(Context context) {
        try {
            if (!isServiceRunning(context, AlarmReceiverService.class)) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Short Alarm service will be started ", this.context);
                Intent in = new Intent(context, AlarmReceiverService.class);
                context.startService(in);
            } else {
                AppUtils.log(3, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Short Alarm service already active ", context);
            }
        } catch (Exception e) {
            AppUtils.log(3, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", " Problem in SA service ! ", context);
        }
    }

    /**
     * Called only on O or later from scheduleShortAlarm, since startForegroundService exists from
     * O on; any failure to start is caught and logged.
     */
    private void startForegroundShortAlarm(Context context) {
        try {
            if (!isServiceRunning(context, AlarmForegroundShortAlarmService.class)) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "FG Short Alarm service will be started ", this.context);
                Intent in = new Intent(context, AlarmForegroundShortAlarmService.class);
                context.startForegroundService(in);
            } else {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "FG Service is already set and active.", this.context);
            }
        } catch (Exception e) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Something went wrong in closing service since : " + e.toString(), this.context);

        }
    }

    /**
     * Sends the stop even when the service is not seen running, since the running check can miss
     * it; stopping an absent service does nothing. Scanner and transmitter are then stopped too,
     * each in its own try so one failure does not skip the other.
     */
    private void stopForegroundShortAlarm(Context context) {
        try {
            if (isServiceRunning(context, AlarmForegroundShortAlarmService.class)) {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Foreground alarm service will be stopped", this.context);
                Intent in = new Intent(context, AlarmForegroundShortAlarmService.class);
                context.stopService(in);
            } else {
                try {
                    Intent in = new Intent(context, AlarmForegroundShortAlarmService.class);
                    context.stopService(in);
                } catch (Exception e) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Something went wrong in closing service since : " + e.toString(), this.context);
                }
            }
        } catch (Exception e) {
        }
        // Uses the field context here, not the parameter, so the scanner stop follows the
        // instance's context.
        try {
            stopScanner(this.context);
        } catch (Exception e) {
        }
        try {
            stopTransmitter(this.context);
        } catch (Exception e) {
        }
    }

    /**
     * Same sequence as stopForegroundShortAlarm, for the plain background service used from
     * Lollipop up to O.
     */
    private void stopShortAlarmService(Context context) {
        try {
            if (isServiceRunning(context, AlarmReceiverService.class)) {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Short Alarm service will be stopped", this.context);
                Intent in = new Intent(context, AlarmReceiverService.class);
                context.stopService(in);
            } else {
                try {
                    Intent in = new Intent(context, AlarmReceiverService.class);
                    context.stopService(in);
                } catch (Exception e) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Something went wrong in closing service since : " + e.toString(), this.context);
                }
            }
        } catch (Exception e) {
        }
        try {
            stopScanner(this.context);
        } catch (Exception e) {
        }
        try {
            stopTransmitter(this.context);
        } catch (Exception e) {
        }
    }

    /**
     * Starts the transmitter only where BLE advertising is supported; otherwise it runs the stop
     * path, which also turns Bluetooth back off if this code had turned it on.
     */
    private void startTransmitter(Context context) {
        try {
            if (isBleSupported(context)) {
                if (!isServiceRunning(context, TransmitterService.class)) {
                    Intent in = new Intent(context, TransmitterService.class);
                    context.startService(in);
                }
            } else {
                stopTransmitter(context);
            }
        } catch (Exception e) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "error in starting beacon service since : " + e.toString(), this.context);
        }
    }

    /**
     * Fires TxReceiver now and then every short-sleep interval, read as milliseconds from the
     * store.
     */
    private static void scheduleTxAlarm(Context context) {
        Intent intent = new Intent(context, TxReceiver.class);
        intent.putExtra("requestcode", 1232);
        // Shares request code 1232 with scheduleRxAlarm, but the target receiver differs, so the
        // two PendingIntents do not replace each other.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1232, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long timeNow = System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Long.parseLong throws on a non-numeric stored value; this method does not catch it, so
        // the caller's try handles it.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeNow, Long.parseLong(AppUtils.store.getShortSleep()), pendingIntent);
    }

    /**
     * Same as scheduleTxAlarm but aimed at RxReceiver for scanning.
     */
    private static void scheduleRxAlarm(Context context) {
        Intent intent = new Intent(context, RxReceiver.class);
        intent.putExtra("requestcode", 1232);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1232, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long timeNow = System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeNow, Long.parseLong(AppUtils.store.getShortSleep()), pendingIntent);
    }

    /**
     * Undoes a Bluetooth enable only when the stored flag says this code made it, then stops the
     * transmitter service whether or not it is seen running.
     */
    private void stopTransmitter(Context context) {
        try {
            // The disable call still depends on the turn-on option being "1" inside
            // setBluetoothEnabled.
            if (AppUtils.store != null && AppUtils.store.isBluetoothSetByUs()) {
                setBluetoothEnabled(false);
            }
            if (isServiceRunning(context, TransmitterService.class)) {
                Intent in = new Intent(context, TransmitterService.class);
                context.stopService(in);
            } else {
                try {
                    Intent in = new Intent(context, TransmitterService.class);
                    context.stopService(in);
                } catch (Exception e) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Something went wrong in closing service since : " + e.toString(), this.context);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Logs a start message even when the service is already running and no start is sent.
     */
    private void startScanner(Context context) {
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "rx service started", context);
        try {
            if (!isServiceRunning(context, ScannerService.class)) {
                Intent in = new Intent(context, ScannerService.class);
                context.startService(in);
            }
        } catch (Exception e) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "error in starting beacon service since : " + e.toString(), this.context);
        }
    }

    /**
     * Counterpart of stopTransmitter for ScannerService; both may run in one teardown, and only
     * the first finds the set-by-us flag still true.
     */
    private void stopScanner(Context context) {
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "rx service finished", context);
        try {
            if (AppUtils.store != null && AppUtils.store.isBluetoothSetByUs()) {
                setBluetoothEnabled(false);
            }
            if (isServiceRunning(context, ScannerService.class)) {
                Intent in = new Intent(context, ScannerService.class);
                context.stopService(in);
            } else {
                try {
                    Intent in = new Intent(context, ScannerService.class);
                    context.stopService(in);
                } catch (Exception e) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Something went wrong in closing service since : " + e.toString(), this.context);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tears down the short schedule through every mechanism at once, whatever the version and
     * foreground option, so it also clears a schedule left behind by another mode. Each step has
     * its own try, so one failure does not stop the rest. Scanner and transmitter stops run twice,
     * once from each service stop.
     */
    public final void cancelShortAlarm() {
        try {
            stopForegroundShortAlarm(context);
        } catch (Exception e) {
        }
        try {
            stopShortAlarmService(context);
        } catch (Exception e) {
        }
        try {
            AlarmJobScheduler.cancelJob(context);
        } catch (Exception e) {
        }
        try {
            // FLAG_UPDATE_CURRENT gets or creates the matching PendingIntent so it can be handed
            // to AlarmManager.cancel.
            Intent intent = new Intent(context, AlarmReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 14552, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent itself is what makes the FLAG_NO_CREATE lookup in
            // isAlarmActive return null afterwards; cancelling only the alarm would leave the
            // check true.
            pendingIntent.cancel();
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Short Alarm is  cancelled", context);
        } catch (Exception e) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Short Alarm can not be cancelled since : " + e.toString(), context);
        }
    }

    /**
     * Does nothing when the stored kill-switch status equals "t" in any case. Otherwise it makes
     * sure one long schedule exists and, when the call did not come from the controller and a new
     * alarm was set, tells the controller to start.
     */
    public final void scheduleLongAlarm(AlarmController alarmController, boolean fromController) {
        if (AppUtils.store.getKillSwitchStatus().equalsIgnoreCase("t")) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "kill switch status is true, so it can not schedule long alarm", context);
            return;
        }
        // The stored type is parsed before the version override, so a non-numeric value throws out
        // of this method even on Lollipop and later.
        int type_alarm = Integer.valueOf(AppUtils.store.getLongAlarmType());
        // From Lollipop on the AlarmManager form is always used, so case 2 runs only on older
        // versions whose stored type is 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            type_alarm = 1;
        }
        switch (type_alarm) {
            case 1:
                // An existing alarm is left untouched, so its interval is not changed even if the
                // stored long sleep changed.
                if (isLongAlarmActive(context)) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Long Alarm is already set", context);
                } else {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Long Alarm is NOT set. It is getting set.", context);
                    try {
                        Intent intentLongAlarm = new Intent(context, AlarmReceiver.class);
                        intentLongAlarm.putExtra("requestcode", 14551);
                        PendingIntent pendingIntentLongAlarm = PendingIntent.getBroadcast(context, 14551, intentLongAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
                        long timeNow = System.currentTimeMillis();
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // First firing is now, then every long-sleep milliseconds; a bad interval
                        // string is caught just below and only logged.
                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeNow, Long.parseLong(AppUtils.store.getLongSleep()), pendingIntentLongAlarm);
                        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Long Alarm  set", context);
                    } catch (Exception e) {
                        AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Long Alarm can not be set because : " + e.toString(), context);
                    }
                    // The controller is notified only when a new alarm was just set here, and even
                    // if setting it failed; an already set alarm skips this.
                    if (!fromController) {
                        alarmController.startAlarm();
                    }
                    break;
                }
                break;
            // Types other than 1 and 2 fall through the switch with no effect.
            case 2:
                if (LongAlarmJobScheduler.isJobPending(context)) {
                    AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "JobScheduler is already set", context);
                } else {
                    LongAlarmJobScheduler.scheduleLongAlarmJob(context, 2, 2);
                }
                break;
        }
    }

    /**
     * Cancels only when isLongAlarmActive finds the PendingIntent; a long schedule kept as a job
     * is not touched.
     */
    public final void cancelLongAlarm(AlarmController alarmController, boolean fromTimer) {
        if (isLongAlarmActive(context)) {
            try {
                // The intent has no extra, yet it matches the scheduled one, because extras are
                // ignored when matching PendingIntents.
                Intent intentLongAlarm = new Intent(context, AlarmReceiver.class);
                PendingIntent pendingIntentLongAlarm = PendingIntent.getBroadcast(context, 14551, intentLongAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntentLongAlarm);
                // Removing the PendingIntent too makes later isLongAlarmActive calls return false.
                pendingIntentLongAlarm.cancel();
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Long Alarm is cancelled", context);
            } catch (Exception e) {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Long Alarm can not be cancelled", context);
            }
            // The controller is told to cancel only when an alarm existed and the call did not
            // come from the timer path.
            if (!fromTimer) {
                alarmController.cancelAlarm();
            }
        } else {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Long Alarm is already cancelled", context);
        }
    }

    /**
     * Sequence: kill switch, power save check, beacon service start, then the short schedule if
     * none is active. When power save mode is on it records "true" and returns before any beacon
     * or schedule work.
     */
    public final void scheduleShortAlarm(AlarmController alarmController, boolean fromController) {
        // Same kill-switch test as scheduleLongAlarm: a stored "t" in any case stops all
        // scheduling.
        if (AppUtils.store.getKillSwitchStatus().equalsIgnoreCase("t")) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "kill switch status is true, so it can not schedule short alarm", context);
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // A failure reading power save state is only logged, and scheduling then continues
                // as if it were off.
                if (pm.isPowerSaveMode()) {
                    AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Power save mode enabled", context);
                    AppUtils.store.setPowerSaveMode("true");
                    return;
                } else {
                    AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Power save mode disable", context);
                    AppUtils.store.setPowerSaveMode("false");
                    AppUtils.isNetworkConnected(context);
                }
            }
        } catch (Exception e) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Power save control problem", context);
        }
        // Beacon work depends on the build flag; when off, only the short schedule below is
        // considered.
        if (FeatureFlags.beaconEnabled) {
            String bluetoothState = AppUtils.store.getBluetoothState();
            String turnOnBluetooth = AppUtils.store.getTurnOnBluetooth();
            String beaconType = AppUtils.store.getBeaconType();
            // Connectivity comes from stored flags, not a live query here; it gates only the
            // transmitter branch.
            Boolean isConnected = AppUtils.store.isMobileConnected() || AppUtils.store.isWifiConnected();
            // Beacon type "0" means no beacon service, "2" the transmitter and "1" the scanner;
            // other values do nothing.
            if (!beaconType.equals("0")) {
                if (beaconType.equals("2")) {
                    // The transmitter starts only when mobile or Wi-Fi is stored as connected; the
                    // scanner branch below has no such condition.
                    if (isConnected) {
                        if (turnOnBluetooth.equals("1")) {
                            if (bluetoothState.equalsIgnoreCase("true")) {
                                try {
                                    startTransmitterScheduling();
                                } catch (Exception e) {
                                }
                            } else if (bluetoothState.equalsIgnoreCase("false")) {
                                try {
                                    // With the turn-on option "1" and Bluetooth stored as off, the
                                    // adapter is enabled first. The service start follows at once,
                                    // without waiting for the adapter to finish turning on.
                                    setBluetoothEnabled(true);
                                    startTransmitterScheduling();
                                } catch (Exception e) {
                                }
                            }
                        } else if (turnOnBluetooth.equals("0")) {
                            if (bluetoothState.equalsIgnoreCase("true")) {
                                try {
                                    startTransmitterScheduling();
                                } catch (Exception e) {
                                }
                            } else if (bluetoothState.equalsIgnoreCase("false")) {

                            }
                        }
                    }
                } else if (beaconType.equals("1")) {
                    // With the turn-on option "0" and Bluetooth off, nothing is started, since
                    // this code may not turn Bluetooth on.
                    if (turnOnBluetooth.equals("1")) {
                        if (bluetoothState.equalsIgnoreCase("true")) {
                            try {
                                startScannerScheduling();
                            } catch (Exception e) {
                            }
                        } else if (bluetoothState.equalsIgnoreCase("false")) {
                            try {
                                setBluetoothEnabled(true);
                                startScannerScheduling();
                            } catch (Exception e) {
                            }
                        }
                    } else if (turnOnBluetooth.equals("0")) {
                        if (bluetoothState.equalsIgnoreCase("true")) {
                            try {
                                startScannerScheduling();
                            } catch (Exception e) {
                            }
                        } else if (bluetoothState.equalsIgnoreCase("false")) {

                        }
                    }
                }

            }
        } else {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Beacon config is false. Can not start any beacon service", context);

        }

        // Runs the mechanism start only when isAlarmActive, which checks the same mechanism as
        // chosen below, finds nothing, so repeated calls do not double-schedule.
        if (isAlarmActive(context)) {

        } else {
            // Order matters: on O and later the foreground option picks the foreground service
            // over the job, matching the order in isAlarmActive.
            if (AppUtils.store.isForegroundServiceEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Foreground Service will be started", context);
                startForegroundShortAlarm(context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Job Scheduler Will be started", context);
                AlarmJobScheduler.scheduleJob(context, 1, 3);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Short Alarm Service will be started", context);
                startShortAlarmService(context);
            } else {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Alarm will be set for FLR.", context);
                try {
                    Intent intentShortAlarm = new Intent(context, AlarmReceiver.class);
                    // Request code 14552 marks the short alarm; isAlarmActive and both cancel
                    // methods look it up by this code.
                    intentShortAlarm.putExtra("requestcode", 14552);
                    PendingIntent pendingIntentShortAlarm = PendingIntent.getBroadcast(context, 14552, intentShortAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
                    long timeNow = System.currentTimeMillis();
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // Repeats every short-sleep milliseconds from now; a non-numeric value is
                    // caught and logged as not set.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeNow, Long.parseLong(AppUtils.store.getShortSleep()), pendingIntentShortAlarm);
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Short Alarm is  set", context);
                } catch (Exception e) {
                    AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Short Alarm can not be set", context);
                }
            }

            // The controller restart happens only when a schedule was just started and the call
            // did not come from the controller.
            if (!fromController) {
                alarmController.restartAlarm();
            }
        }
    }

    /**
     * If a short schedule is active, clears the stored location state and stops the mechanism this
     * version and option use. In both branches it turns Wi-Fi off only when this code had turned
     * it on and the turn-on option is "1". The controller check runs whenever the call is not from
     * the controller, active or not.
     */
    public final void cancelShortAlarmAndWifi(AlarmController alarmController, boolean fromController) {

        // Location fields are reset only when a schedule was active; an already cancelled schedule
        // keeps them.
        if (isAlarmActive(context)) {
            try {
                AppUtils.store.setFloor("null");
                AppUtils.store.setLastDetailedLat("null");
                AppUtils.store.setLastDetailedLon("null");
                AppUtils.store.setMallId("0");
                AppUtils.store.setInAvm(false);

            } catch (Exception e) {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Error in setting variables after cancel Short Alarm since : " + e.toString(), context);
            }
            // The branch order matches scheduleShortAlarm and isAlarmActive, so the stop targets
            // the mechanism that was started.
            if (AppUtils.store.isForegroundServiceEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForegroundShortAlarm(context);
            } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Device above lollipop.", context);
                stopShortAlarmService(context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AlarmJobScheduler.cancelJob(context);
            } else {
                try {
                    Intent intentShortAlarm = new Intent(context, AlarmReceiver.class);
                    PendingIntent pendingIntentShortAlarm = PendingIntent.getBroadcast(context, 14552, intentShortAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pendingIntentShortAlarm);
                    pendingIntentShortAlarm.cancel();
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Short Alarm is  cancelled", context);
                } catch (Exception e) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Short Alarm can not be cancelled since : " + e.toString(), context);
                }
            }

            // The stored flag is a string compared case-insensitively with "true"; it is reset to
            // "false" only after Wi-Fi is actually switched off.
            if (AppUtils.store.getWifiSetByUs().equalsIgnoreCase("true")) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Since wifi is set by us. It will be turned of", context);
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "{\"WifiState\":\"disabled\"}", context);
                // With the turn-on option other than "1", Wi-Fi is left on and the set-by-us flag
                // stays "true".
                if (AppUtils.store.getTurnOnWifi().equals("1")) {
                    AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "{\"WifiState\":\"disabled\"}", context);
                    wifiManager.setWifiEnabled(false);
                    AppUtils.store.setWifiSetByUs("false");
                }
            }
        } else {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Status : Short Alarm is  already cancelled", context);

            // Same Wi-Fi rule as above, so Wi-Fi this code turned on is still switched off when no
            // schedule was active.
            if (AppUtils.store.getWifiSetByUs().equalsIgnoreCase("true")) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "Since wifi is set by us. It will be turned of", context);
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (AppUtils.store.getTurnOnWifi().equals("1")) {
                    AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm", "{\"WifiState\":\"disabled\"}", context);
                    wifiManager.setWifiEnabled(false);
                    AppUtils.store.setWifiSetByUs("false");
                }
            }
        }
        // Runs on both paths, unlike the other controller calls, which depend on whether something
        // changed.
        if (!fromController) {
            alarmController.checkAlarm();
        }
    }


}
