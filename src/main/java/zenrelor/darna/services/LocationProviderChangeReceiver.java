package zenrelor.darna.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.utils.AppUtils;

/**
 * Stores the GPS and network location provider states whenever they change.
 */
public class LocationProviderChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        AppUtils.updateLocationStatus(context);
    }
}
