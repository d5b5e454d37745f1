package zenrelor.darna.receiver;

import android.os.AsyncTask;

import zenrelor.darna.services.NetworkStatusListener;
import zenrelor.darna.tasks.HttpRequest;
import zenrelor.darna.utils.AppUtils;

/**
 * Checks that a connected Wi-Fi really reaches the back-end server. When it does, Wi-Fi is stored
 * as connected and the listener sets the long alarm; otherwise it is stored as not connected.
 */
public class NetworkCheckTask extends AsyncTask<Void, Void, Boolean> {
    private final NetworkStatusListener listener;

    public NetworkCheckTask(AlarmController alarmController, NetworkStatusListener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return HttpRequest.send(AppUtils.store.getBackEndServer(), null) != null;
    }

    @Override
    protected void onPostExecute(Boolean reachable) {
        AppUtils.store.setWifiConnected(reachable);
        if (reachable)
            listener.setAlarmWithLog(null);
    }
}
