package zenrelor.darna.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.utils.AppUtils;

/**
 * Stores whether power-save mode is on ("true"/"false") whenever it changes.
 */
public class PowerSaveModeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        AppUtils.store.setPowerSaveMode(String.valueOf(powerManager.isPowerSaveMode()));
    }
}
