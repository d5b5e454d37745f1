package zenrelor.darna.services;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.List;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.tasks.HttpRequest;
import zenrelor.darna.utils.AppUtils;
import zenrelor.darna.utils.NotificationHelper;

/**
 * One Wi-Fi scan pass of the short alarm. The access points seen (BSSID and level, at most
 * wifiAPCount of them) are sent to the back-end server on a background thread together with any
 * cached passes; with cacheOffline they are added to the cache instead (no connection), which a successful send clears. Every
 * caller passes false for the first two flags, which this pass does not read. A notification in
 * the server's answer is stored and shown on the main thread.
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
                final String response = HttpRequest.send(url, body);
                if (response == null)
                    return;
                AppUtils.store.putValue("wifiCache", null);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showNotification(response);
                    }
                });
            }
        }).start();
    }

    private void showNotification(String response) {
        try {
            JSONObject notification = new JSONObject(response).optJSONObject("notification");
            if (notification == null)
                return;
            AppUtils.store.setNotificationTitle(notification.getString("title"));
            AppUtils.store.setNotificationContext(notification.getString("content"));
            AppUtils.store.setCommerceUrl(notification.optString("commerceUrl", "null"));
            AppUtils.store.setDeepLink(notification.optString("deepLink", "null"));
            AppUtils.store.setTypeNoti(notification.optString("type", "0"));
            AppUtils.store.setBigTextNoti(notification.optString("bigText"));
            AppUtils.store.setInboxFirstLine(notification.optString("inboxFirstLine"));
            AppUtils.store.setInboxSecondLine(notification.optString("inboxSecondLine"));
            AppUtils.store.setInboxSummaryLine(notification.optString("inboxSummaryLine"));
            NotificationHelper.show(context, AppUtils.store.getNotificationTitle(), AppUtils.store.getNotificationContext(),
                    AppUtils.store.getCommerceUrl(), Integer.valueOf(AppUtils.store.getTypeNoti()));
        } catch (Exception e) {
            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Wifi", "bad notification : " + e.toString(), context);
        }
    }
}
