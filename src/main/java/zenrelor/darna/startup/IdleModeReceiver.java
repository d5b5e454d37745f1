/*
 * Handles device idle-mode change broadcasts. It makes sure the shared preference store exists,
 * and when the device has just left idle mode it logs that and builds a new LocationService.
 * Entering idle mode is only logged.
 */
package zenrelor.darna.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.services.LocationService;
import zenrelor.darna.utils.AppUtils;

final class IdleModeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // isDeviceIdleMode exists only from API 23. ServiceStarter registers this receiver only on
        // API 23 or later.
        PowerManager pwm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The broadcast can arrive in a process where ServiceStarter.start never ran, so the
        // shared store is created here if it is still null.
        if(AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        if (!pwm.isDeviceIdleMode()) {
            // The second argument is a line number read from the current thread's stack trace and
            // turned into a string.
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()),"DEVICE-IDLE-MODE-RECEIVER","device is out of idle mode",context);
            try {
                new LocationService(1, context, true, "-1");
            } catch (Exception e) {
                AppUtils.log(1,String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()),"DEVICE-IDLE-MODE-RECEIVER","Location service has an error after out of idle.",context);
            }
        } else {
            AppUtils.log(1,String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()),"DEVICE-IDLE-MODE-RECEIVER","device goes into idle mode",context);
        }
    }
}
