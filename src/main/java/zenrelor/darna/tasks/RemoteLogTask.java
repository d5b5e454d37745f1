package zenrelor.darna.tasks;

import android.content.Context;
import android.os.AsyncTask;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.utils.AppUtils;

/**
 * Sends one log line to the error-reporting server. Params are {sessionId, epochSeconds, message};
 * the type is "1" info, "2" error, "3" debug.
 */
public class RemoteLogTask extends AsyncTask<String, Void, String> {
    private final Context context;
    private final String type;

    public RemoteLogTask(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    @Override
    protected String doInBackground(String... params) {
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        String body = "sid=" + AppUtils.urlEncode(params[0]) + "&t=" + AppUtils.urlEncode(params[1])
                + "&type=" + type + "&msg=" + AppUtils.urlEncode(params[2]);
        return HttpRequest.send(AppUtils.store.getErrorReportingServer() + "log", body);
    }
}
