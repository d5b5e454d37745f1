package zenrelor.darna.services;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.utils.AppUtils;

/**
 * Stores the Bluetooth state ("true" when on) that the beacon services read.
 */
public class BluetoothStateChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        AppUtils.store.setBluetoothState(String.valueOf(state == BluetoothAdapter.STATE_ON));
    }
}
