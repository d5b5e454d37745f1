/*
 * Starts the library. It prepares the shared preference store and crash reporting, registers
 * broadcast receivers for system events, and resets stored data when the client id changes. It
 * then saves notification settings passed by the host app, registers the idle-mode receiver and
 * launches a SyncTask. Receivers are registered before the preferences are changed, and SyncTask
 * is started last.
 */
package zenrelor.darna.startup;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.PowerManager;

import java.util.List;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.receiver.BootUpReceiver;
import zenrelor.darna.services.BluetoothStateChangeReceiver;
import zenrelor.darna.services.LocationProviderChangeReceiver;
import zenrelor.darna.services.NetworkChangeReceiver;
import zenrelor.darna.services.PowerSaveModeReceiver;
import zenrelor.darna.utils.AppUtils;
import zenrelor.darna.utils.CrashReporter;
import zenrelor.darna.utils.FeatureFlags;

public final class ServiceStarter {
    /**
     * Holds the most recent SyncTask; each call to start replaces it.
     */
    public static SyncTask startTask;
    /**
     * Each call registers new receiver instances, so repeated calls add more receivers rather than
     * replacing the old ones.
     */
    public static void start(Context context, String psrToken, String clientId, Integer notificationIcon, Integer notificationSmallIcon, String notificationTriggerClass, Integer foregroundNotificationIcon, String foregroundNotificationTitle, String foregroundNotificationContent, String foregroundNotificationTriggerClass){
        if(AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        if(FeatureFlags.crashReportingEnabled)
            if (Thread.getDefaultUncaughtExceptionHandler() != null)
                Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(context));

        registerReceivers(context);
        // Stored data is wiped when the stored mobile id is "0" or differs from clientId, ignoring
        // case. With stored "abc", clientId "ABC" keeps the data and "xyz" clears it; a null
        // clientId also clears it, because equalsIgnoreCase(null) returns false.
        if (AppUtils.store.getMobileId().equals("0") || !AppUtils.store.getMobileId().equalsIgnoreCase(clientId)) {
            AppUtils.store.clearPreferences();
        }

        if (Build.VERSION.SDK_INT >= 23) {
            // At least four entries are read from the returned list. The location provider
            // receiver is turned off unless both of the first two entries are true.
            List<Boolean> permissions = AppUtils.getPermissionStatuses(context);
            if (!permissions.get(0) || !permissions.get(1))
                AppUtils.disableLocationProviderReceiver(context);
            if (permissions.get(2))
                permissions.get(3).booleanValue();
        }
        if (AppUtils.store == null && notificationIcon != null) {
            Boolean isNew = true;
            AppUtils.store = new DarnaPreferences(context);
            AppUtils.store.setNotificationIcon(notificationIcon);
            AppUtils.store.setNotificationSmallIcon(notificationSmallIcon);
            AppUtils.store.setNotificationTriggerClass(notificationTriggerClass);
        } else if (AppUtils.store != null && notificationIcon != null) {
            AppUtils.store.setNotificationIcon(notificationIcon);
            AppUtils.store.setNotificationSmallIcon(notificationSmallIcon);
            AppUtils.store.setNotificationTriggerClass(notificationTriggerClass);
        }
        // An exception from either setter is ignored, so a failure while saving the title or
        // content does not stop startup.
        try {
            AppUtils.store.setForegroundNotificationTitle(foregroundNotificationTitle);
            AppUtils.store.setForegroundNotificationContent(foregroundNotificationContent);
        } catch (Exception e) { }
        // The foreground icon keeps its stored value when none is passed. The trigger class is
        // always written, so a null argument overwrites the stored one.
        if (foregroundNotificationIcon != null)
            AppUtils.store.setForegroundNotificationIcon(foregroundNotificationIcon);
        AppUtils.store.setForegroundNotificationTriggerClass(foregroundNotificationTriggerClass);
        ServiceStarter.registerIdleReceiver(context);
        // This runs last, after the preferences have been written, so the task is created with the
        // stored values already in place.
        startTask = new SyncTask(context, psrToken, clientId);
        startTask.execute();
    }

    /**
     * Each receiver is registered at runtime on the given context with priority 100, using a new
     * instance every call.
     */
    private static void registerReceivers(Context context) {
        IntentFilter boot = new IntentFilter();
        boot.addAction(Intent.ACTION_BOOT_COMPLETED); /* register system receiver (BootUpReceiver) */
        boot.setPriority(100);
        context.registerReceiver(new BootUpReceiver(), boot);

        IntentFilter bluetoothStateChange = new IntentFilter();
        bluetoothStateChange.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothStateChange.setPriority(100);
        context.registerReceiver(new BluetoothStateChangeReceiver(), bluetoothStateChange);

        IntentFilter locationProviderChanged = new IntentFilter();
        locationProviderChanged.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        locationProviderChanged.setPriority(100);
        context.registerReceiver(new LocationProviderChangeReceiver(), locationProviderChanged);

        IntentFilter networkConnectionChanged = new IntentFilter();
        networkConnectionChanged.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkConnectionChanged.setPriority(100);
        context.registerReceiver(new NetworkChangeReceiver(), networkConnectionChanged);

        IntentFilter powerSaveModeChange = new IntentFilter();
        powerSaveModeChange.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        powerSaveModeChange.setPriority(100);
        context.registerReceiver(new PowerSaveModeReceiver(), powerSaveModeChange);
    }

    /**
     * ACTION_DEVICE_IDLE_MODE_CHANGED exists only from API 23, so older devices get no idle-mode
     * receiver.
     */
    private static void registerIdleReceiver(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            IntentFilter deviceIdle = new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
            context.registerReceiver(new IdleModeReceiver(), deviceIdle);
        }
    }
}
