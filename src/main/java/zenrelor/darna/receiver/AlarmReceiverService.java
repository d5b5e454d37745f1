package zenrelor.darna.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.services.WifiService;
import zenrelor.darna.utils.AppUtils;

/**
 * The short alarm on API 21 to 25: a started service that runs a Wi-Fi scan pass every shortSleep
 * ms through a Handler, as AlarmForegroundShortAlarmService does without the foreground
 * notification. It stops itself when the stored mall id is "0".
 */
public class AlarmReceiverService extends Service {
    private final Runnable shortAlarmRunnable = new AlarmReceiverRunnable(this);
    private final Handler shortAlarmHandler = new Handler();
    Context context = this;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(this);
        shortAlarmHandler.removeCallbacks(shortAlarmRunnable);
        doShortAlarmWork("on start command");
        return START_STICKY;
    }

    void doShortAlarmWork(String reason) {
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Alarm Receiver Service", reason, context);
        if (AppUtils.store.getMallId().equals("0")) {
            stopSelf();
            return;
        }
        boolean online = AppUtils.store.isMobileConnected() || AppUtils.store.isWifiConnected();
        new WifiService(context, false, false, !online).startScan();
        String delayMillis = AppUtils.store.getShortSleep();
        if (delayMillis.equals("null"))
            delayMillis = "15000";
        shortAlarmHandler.postDelayed(shortAlarmRunnable, Long.valueOf(delayMillis));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shortAlarmHandler.removeCallbacks(shortAlarmRunnable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
