package zenrelor.darna.beacon;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.tasks.HttpRequest;
import zenrelor.darna.utils.AppUtils;

/**
 * Fetches the beacon configuration of a mall from the back-end server into the listener's static
 * beaconInfo, then calls refresh(); with no usable answer it calls reset().
 */
public class BeaconInfoTask extends AsyncTask<Void, Void, BeaconConfig> {
    private final Context context;
    private final String sessionId;
    private final String mallId;
    private final AdvertiseListener listener;

    public BeaconInfoTask(Context context, String sessionId, String mallId, AdvertiseListener listener) {
        this.context = context;
        this.sessionId = sessionId;
        this.mallId = mallId;
        this.listener = listener;
    }

    @Override
    protected BeaconConfig doInBackground(Void... params) {
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        String response = HttpRequest.send(AppUtils.store.getBackEndServer() + "beacon",
                "sid=" + AppUtils.urlEncode(sessionId) + "&mall=" + AppUtils.urlEncode(mallId));
        if (response == null)
            return null;
        try {
            JSONObject json = new JSONObject(response);
            BeaconConfig config = new BeaconConfig();
            config.uuid1 = json.getString("uuid1");
            config.uuid2 = json.getString("uuid2");
            config.uuid3 = json.getString("uuid3");
            config.uuid4 = json.getString("uuid4");
            config.uuid5 = json.getString("uuid5");
            config.staticData1 = json.getString("staticData1");
            config.staticData2 = json.getString("staticData2");
            config.staticData3 = json.getString("staticData3");
            config.staticData4 = json.getString("staticData4");
            config.staticData5 = json.getString("staticData5");
            config.startByte = json.getString("startByte");
            config.endByte = json.getString("endByte");
            config.manufacturerId = json.getInt("manufacturerId");
            config.advertiseMode = json.getInt("advertiseMode");
            config.txPowerLevel = json.getInt("txPowerLevel");
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BeaconConfig config) {
        if (config == null) {
            listener.reset();
            return;
        }
        if (listener instanceof TransmitterService)
            TransmitterService.beaconInfo = config;
        else
            TxReceiver.beaconInfo = config;
        listener.refresh();
    }
}
