package zenrelor.darna.receiver;

import zenrelor.darna.utils.AppUtils;

/**
 * Runnable that logs, then calls back into the service with a fixed reason string.
 */
final class FirstForegroundRunnable implements Runnable {
    final AlarmForegroundShortAlarmService service;

    FirstForegroundRunnable(AlarmForegroundShortAlarmService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Foreground Service Channel", "In Runnable", service.context);
        service.doShortAlarmWork("inside first defined runnable");
    }
}
