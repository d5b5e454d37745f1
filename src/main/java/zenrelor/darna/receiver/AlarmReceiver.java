package zenrelor.darna.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.services.LocationService;
import zenrelor.darna.services.WifiService;
import zenrelor.darna.tasks.AlarmSender;
import zenrelor.darna.utils.AppUtils;

/**
 * Target of both repeating alarms, told apart by the "requestcode" extra: 14551 (long alarm) sends
 * the alarm report and runs a location pass, as LongAlarmJobService does; 14552 (short alarm,
 * below API 21) runs one Wi-Fi scan pass.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        int requestCode = intent.getIntExtra("requestcode", 0);
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver", "alarm " + requestCode, context);
        if (requestCode == 14551) {
            new AlarmSender(context, AppUtils.getCounterQuery(), "AlarmManager").execute(new String[0]);
            new LocationService(1, context, true, "-1");
        } else if (requestCode == 14552) {
            boolean online = AppUtils.isNetworkConnected(context);
            new WifiService(context, false, false, !online).startScan();
        }
    }
}
