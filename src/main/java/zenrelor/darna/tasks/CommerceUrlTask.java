package zenrelor.darna.tasks;

import android.os.AsyncTask;

import zenrelor.darna.utils.AppUtils;

/**
 * Pings a notification's commerce URL when it is tapped, with the request counters appended.
 */
public class CommerceUrlTask extends AsyncTask<Void, Void, String> {
    private final String url;
    private final String counterQuery;

    public CommerceUrlTask(String url, String counterQuery) {
        this.url = url;
        this.counterQuery = counterQuery;
    }

    @Override
    protected String doInBackground(Void... params) {
        return HttpRequest.send(url + (url.contains("?") ? "" : "?") + counterQuery, null);
    }

    @Override
    protected void onPostExecute(String response) {
        AppUtils.decrementOnGoingRequestCounter();
    }
}
