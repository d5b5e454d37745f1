package zenrelor.darna.tasks;

import android.content.Context;
import android.os.AsyncTask;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.utils.AppUtils;

/**
 * Sends a crash report ("sid=...&trc=...") to the error-reporting server.
 */
public class CrashReportTask extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final String report;

    public CrashReportTask(Context context, String report) {
        this.context = context;
        this.report = report;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        return HttpRequest.send(AppUtils.store.getErrorReportingServer() + "crash", report);
    }
}
