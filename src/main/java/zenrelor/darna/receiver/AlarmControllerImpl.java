package zenrelor.darna.receiver;

import android.content.Context;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.utils.AppUtils;

/**
 * Standalone AlarmController that delegates each operation to a new AlarmScheduler. Scheduler
 * exceptions are swallowed.
 */
public final class AlarmControllerImpl implements AlarmController {
    Context context;
    public AlarmControllerImpl(Context context){
        this.context = context;
    }

    @Override
    public void startAlarm() {
        // Schedules only when no long alarm is active, so repeated calls do not stack alarms.
        if (!AlarmScheduler.isLongAlarmActive(context)) {
            setAlarm(true);
        }
    }

    @Override
    public void cancelAlarm() {
    }

    @Override
    public void restartAlarm() {
        // Only cancels an active long alarm; nothing is rescheduled here.
        if (AlarmScheduler.isLongAlarmActive(context)) {
            cancelAlarmIf(true);
        }
    }

    @Override
    public void checkAlarm() {
        // Removes the short alarm only while one is active.
        if (AlarmScheduler.isAlarmActive(context)) {
            removeAlarm();
        }
    }

    /**
     * After scheduling, the Wi-Fi flag is set to true whatever connected is.
     */
    public void setAlarm(boolean connected){
        try {
            AlarmScheduler myScheduler = new AlarmScheduler(context);
            myScheduler.scheduleLongAlarm(this, connected);
            if (AppUtils.store!=null){
                AppUtils.store.setWifiConnected(true);
            }else{
                AppUtils.store = new DarnaPreferences(context);
                AppUtils.store.setWifiConnected(true);
            }
        }catch (Exception ignored){};

    }

    public void cancelAlarmIf(boolean wifiCheck) {
        try {
            AlarmScheduler myScheduler = new AlarmScheduler(context);
            myScheduler.cancelLongAlarm(this, wifiCheck);
        }catch (Exception ignored){};

    }

    public void removeAlarm(){
        try {
            AlarmScheduler myScheduler = new AlarmScheduler(context);
            myScheduler.cancelShortAlarmAndWifi(this, false);
        }catch (Exception ignored){};

    }


}
