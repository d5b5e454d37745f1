package zenrelor.darna.startup;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.util.Iterator;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.tasks.HttpRequest;
import zenrelor.darna.utils.AppUtils;
import zenrelor.darna.utils.DeviceInfo;

/**
 * Registers the device (its id, package and DeviceInfo description) with the server the SDK was
 * started with (psrToken) and stores the settings it answers: each key of the JSON reply is
 * written to the preferences under its own name (sessionId, shortSleep, longSleep, beaconType, ...).
 */
public class SyncTask extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final String psrToken;
    private final String clientId;

    public SyncTask(Context context, String psrToken, String clientId) {
        this.context = context;
        this.psrToken = psrToken;
        this.clientId = clientId;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        AppUtils.store.putValue("mobileId", clientId);
        AppUtils.store.putValue("back_end_server", psrToken);
        String body = "mid=" + AppUtils.urlEncode(clientId) + "&app=" + AppUtils.urlEncode(context.getPackageName())
                + "&device=" + AppUtils.urlEncode(new DeviceInfo(context).describe());
        String response = HttpRequest.send(psrToken + "register", body);
        if (response == null)
            return null;
        try {
            JSONObject settings = new JSONObject(response);
            for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
                String key = keys.next();
                AppUtils.store.putValue(key, settings.getString(key));
            }
            AppUtils.store.setRegistered(true);
        } catch (Exception e) {
            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Sync", "bad settings : " + e.toString(), context);
        }
        return response;
    }
}
