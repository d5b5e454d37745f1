package zenrelor.darna.services;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.tasks.HttpRequest;
import zenrelor.darna.utils.AppUtils;

/**
 * One Wi-Fi scan pass of the short alarm. The access points seen (BSSID and level, at most
 * wifiAPCount of them) are sent to the back-end server on a background thread together with any
 * cached passes; with cacheOffline they are added to the cache instead (no connection), which a successful send clears. Every
 * caller passes false for the first two flags, which this pass does not read.
 */
public class WifiService {
    private final Context context;
    private final boolean cacheOffline;

    public WifiService(Context context, boolean first, boolean second, boolean cacheOffline) {
        this.context = context;
        this.cacheOffline = cacheOffline;
        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
    }

    public void startScan() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.startScan();
        List<ScanResult> results = wifiManager.getScanResults();
        int max = Integer.valueOf(AppUtils.store.getWifiApCount());
        StringBuilder aps = new StringBuilder();
        for (int i = 0; i < results.size() && i < max; i++) {
            if (i > 0)
                aps.append(',');
            aps.append(results.get(i).BSSID).append('|').append(results.get(i).level);
        }
        String pass = AppUtils.getCurrentEpochSeconds() + ":" + aps;
        String cache = AppUtils.store.readValue("wifiCache");
        if (cacheOffline) {
            AppUtils.store.putValue("wifiCache", cache.equals("null") ? pass : cache + ";" + pass);
            return;
        }
        if (!cache.equals("null"))
            pass = cache + ";" + pass;
        final String url = AppUtils.store.getBackEndServer() + "wifi";
        final String body = "sid=" + AppUtils.urlEncode(AppUtils.store.getSessionId()) + "&mall="
                + AppUtils.urlEncode(AppUtils.store.getMallId()) + "&scans=" + AppUtils.urlEncode(pass);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (HttpRequest.send(url, body) != null)
                    AppUtils.store.putValue("wifiCache", null);
            }
        }).start();
    }
}
