package zenrelor.darna.utils;

import android.content.Context;
import android.util.Log;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.tasks.RemoteLogTask;

public final class Logger {
    public static void info(String message, Context context) {
        if (context == null)
            return;
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        if (FeatureFlags.fileLoggingEnabled) {
            int logLevel =  Integer.valueOf(AppUtils.store.getLogType());
            if ( logLevel <= Log.INFO) {
                try {
                    if(AppUtils.isBelowRequestThreshold())
                    {
                        AppUtils.noOp();
                        RemoteLogTask locationUpdateTask = new RemoteLogTask(context, "1");
                        String[] paramsl = {AppUtils.store.getSessionId(), String.valueOf(AppUtils.getCurrentEpochSeconds()), "i --- ".concat(String.valueOf(message))};

                        locationUpdateTask.execute(paramsl);
                    }
                } catch (Exception e) {

                }
            }
        }
    }
    public static void error(String message, Context context) {
        if (context == null)
            return;
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        if (FeatureFlags.fileLoggingEnabled) {
            int logLevel = Integer.valueOf(AppUtils.store.getLogType());
            if ( logLevel <= Log.ERROR) {
                try {
                    AppUtils.noOp();
                    RemoteLogTask locationUpdateTask = new RemoteLogTask(context, "2");
                    String[] paramsl = {AppUtils.store.getSessionId(), String.valueOf(AppUtils.getCurrentEpochSeconds()), "e --- ".concat(String.valueOf(message))};

                    locationUpdateTask.execute(paramsl);
                } catch (Exception e) {

                }
            }
        }
    }
    public static void debug(String message, Context context) {
        if (context == null)
            return;
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        if (FeatureFlags.fileLoggingEnabled) {
            int logLevel = Integer.valueOf(AppUtils.store.getLogType());
            if ( logLevel <= Log.DEBUG) {
                try {
                    AppUtils.noOp();
                    RemoteLogTask locationUpdateTask = new RemoteLogTask(context, "3");
                    String[] paramsl = {AppUtils.store.getSessionId(), String.valueOf(AppUtils.getCurrentEpochSeconds()), "d --- ".concat(String.valueOf(message))};

                    locationUpdateTask.execute(paramsl);
                } catch (Exception e) {

                }
            }
        }
    }
}
