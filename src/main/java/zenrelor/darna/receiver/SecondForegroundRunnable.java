package zenrelor.darna.receiver;

import zenrelor.darna.utils.AppUtils;

/**
 * Runnable that logs and starts beacon services on whatever thread runs it.
 */
final class SecondForegroundRunnable implements Runnable {
    final AlarmForegroundShortAlarmService service;

    SecondForegroundRunnable(AlarmForegroundShortAlarmService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "In Runnable", service.context);
        service.startBeaconServices();
    }
}
