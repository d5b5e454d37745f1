package zenrelor.darna.tasks;

import android.content.Context;
import android.os.AsyncTask;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.utils.AppUtils;

/**
 * Tells the back-end server that a long alarm fired, naming its source (e.g. "JobScheduler") with
 * the request counters from AppUtils.getCounterQuery.
 */
public class AlarmSender extends AsyncTask<String, Void, String> {
    private final Context context;
    private final String counterQuery;
    private final String source;

    public AlarmSender(Context context, String counterQuery, String source) {
        this.context = context;
        this.counterQuery = counterQuery;
        this.source = source;
    }

    @Override
    protected String doInBackground(String... params) {
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        String body = "sid=" + AppUtils.urlEncode(AppUtils.store.getSessionId()) + "&src=" + AppUtils.urlEncode(source)
                + "&t=" + AppUtils.getCurrentEpochSeconds() + counterQuery;
        return HttpRequest.send(AppUtils.store.getBackEndServer() + "alarm", body);
    }

    @Override
    protected void onPostExecute(String response) {
        AppUtils.decrementOnGoingRequestCounter();
    }
}
