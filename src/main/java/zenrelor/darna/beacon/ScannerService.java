package zenrelor.darna.beacon;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.utils.AppUtils;

/**
 * Scans for BLE beacons while it runs (beaconType "1") and logs each one seen; onDestroy stops
 * the scan.
 */
public class ScannerService extends Service {
    Context context = this;
    BluetoothLeScanner scanner;
    final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNR",
                    "{\"beacon\":\"" + result.getDevice().getAddress() + "\",\"rssi\":" + result.getRssi() + "}", context);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppUtils.store == null) {
            AppUtils.store = new DarnaPreferences(this);
        }
        try {
            scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            scanner.startScan(scanCallback);
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNR", "scan started", context);
        } catch (Exception e) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNR", "scan can not be started since : " + e.toString(), context);
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            scanner.stopScan(scanCallback);
        } catch (Exception e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
