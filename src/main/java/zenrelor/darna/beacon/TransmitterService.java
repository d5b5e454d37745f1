/*
 * Runs a background Android service that broadcasts a non-connectable Bluetooth LE advertisement
 * and switches the UUID inside it on a timer. When mobile or Wi-Fi is connected, onStartCommand
 * starts a BeaconInfoTask and passes it this service as the AdvertiseListener. refresh then starts
 * advertising if the static beaconInfo is non-null and stops the service otherwise; reset stops
 * the service. restartAdvertising stops the current advertisement, picks the next of five UUIDs
 * from the index kept in preferences, builds the payload and settings, starts advertising and
 * reposts uuidChangeTask on the handler, so the cycle repeats. onDestroy stops advertising,
 * cancels the pending task and stores index "1".
 */
package zenrelor.darna.beacon;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.util.UUID;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.utils.AppUtils;
import zenrelor.darna.utils.CrashReporter;
import zenrelor.darna.utils.FeatureFlags;

public class TransmitterService extends Service implements AdvertiseListener {
    protected static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the service, so
     * uuidChangeTask runs on that thread.
     */
    final Handler handler = new Handler();
    protected AdvertiseCallback advertiseCallback;
    Context context = this;
    BluetoothLeAdvertiser advertiser;
    /**
     * Set in the constructor, so the null check in restartAdvertising builds a
     * TransmitterRestartTask only if this field has been cleared.
     */
    private Runnable uuidChangeTask;
    /**
     * Set in onDestroy and checked in refresh, so a refresh that arrives after destruction does
     * not start advertising again.
     */
    private boolean destroyed;
    AdvertiseData advertiseData;
    AdvertiseSettings advertiseSettings;
    /**
     * Static, so its value is not tied to one service instance; refresh treats null as "no
     * configuration" and stops the service.
     */
    static BeaconConfig beaconInfo;
    /**
     * Passed to BeaconInfoTask so that its refresh and reset calls land in this service.
     */
    AdvertiseListener listener = this;

    /**
     * Null until restartAdvertising assigns the default adapter; enableBluetoothAndWait and
     * toggleBluetooth dereference it, and the try blocks around their callers only log the
     * resulting exception.
     */
    BluetoothAdapter bluetoothAdapter;

    /**
     * Both objects keep a reference to this service, so the delayed task and the advertise
     * callback can call back into it.
     */
    public TransmitterService() {
        this.uuidChangeTask = new TransmitterStartTask(this);
        this.advertiseCallback = new TransmitterAdvertiseCallback(this);
    }

    /**
     * Builds a 24-byte manufacturer payload: byte 0 from startByte, byte 1 from endByte, bytes
     * 2-17 the UUID, bytes 18-22 the static values and byte 23 left zero. Each numeric string is
     * cut to its lowest byte, so "300" (0x0000012C) gives 0x2C. A null argument, a non-numeric
     * string or a malformed UUID throws; the exception is caught and logged, and advertiseData
     * keeps its earlier value.
     */
    private void setAdvertiseData(String uuid, String staticData1, String staticData2, String staticData3, String staticData4, String staticData5, int manufacturerId, String startByte, String endByte) {
        try {
            AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
            // allocate zero-fills the buffer, and the absolute put(index, ...) calls do not move
            // its position, so any index not written stays 0.
            ByteBuffer manufacturerData = ByteBuffer.allocate(24);
            UUID serviceUuid = UUID.fromString(uuid);
            ByteBuffer uuidBuffer = ByteBuffer.wrap(new byte[16]);
            // ByteBuffer writes big-endian by default, so uuidBytes follows the UUID's text order:
            // a UUID starting "12345678-" begins 0x12, 0x34, 0x56, 0x78.
            uuidBuffer.putLong(serviceUuid.getMostSignificantBits());
            uuidBuffer.putLong(serviceUuid.getLeastSignificantBits());
            byte[] uuidBytes = uuidBuffer.array();
            int startValue = Integer.valueOf(startByte).intValue();
            // Index 3 of intToBytes is the low byte, so values above 255 wrap: 256 gives 0 and 257
            // gives 1.
            manufacturerData.put(0, intToBytes(startValue)[3]);
            int endValue = Integer.valueOf(endByte).intValue();
            manufacturerData.put(1, intToBytes(endValue)[3]);
            // bytes 2-17 carry the UUID
            for (int i = 2; i <= 17; i++) {
                manufacturerData.put(i, uuidBytes[i - 2]);
            }

            // An empty string writes 0. The slots go in the order staticData2, 1, 4, 3, 5 for
            // bytes 18 to 22; changing this order changes the advertised layout.
            if (staticData2.getBytes().length > 0) {
                manufacturerData.put(18, intToBytes(Integer.valueOf(staticData2).intValue())[3]);
            } else {
                manufacturerData.put(18, (byte) 0);
            }

            if (staticData1.getBytes().length > 0) {
                manufacturerData.put(19, intToBytes(Integer.valueOf(staticData1).intValue())[3]);
            } else {
                manufacturerData.put(19, (byte) 0);
            }

            if (staticData4.getBytes().length > 0) {
                manufacturerData.put(20, intToBytes(Integer.valueOf(staticData4).intValue())[3]);
            } else {
                manufacturerData.put(20, (byte) 0);
            }

            if (staticData3.getBytes().length > 0) {
                manufacturerData.put(21, intToBytes(Integer.valueOf(staticData3).intValue())[3]);
            } else {
                manufacturerData.put(21, (byte) 0);
            }

            if (staticData5.getBytes().length > 0) {
                manufacturerData.put(22, intToBytes(Integer.valueOf(staticData5).intValue())[3]);
            } else {
                manufacturerData.put(22, (byte) 0);
            }

            // The platform sends manufacturerId as the company identifier that comes before this
            // payload in the manufacturer-specific data field.
            dataBuilder.addManufacturerData(manufacturerId, manufacturerData.array());
            this.advertiseData = dataBuilder.build();
        } catch (Exception e) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "error in setting advertising data since : " + e.toString(), this.context);
        }
    }

    /**
     * Timeout 0 means the advertisement has no time limit. The builder throws
     * IllegalArgumentException on an unknown mode or power level, and only the try in
     * restartAdvertising catches it.
     */
    private void setAdvertiseSettings(int mode, int power) {
        AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();
        builder.setAdvertiseMode(mode);
        builder.setConnectable(false);
        builder.setTimeout(0);
        builder.setTxPowerLevel(power);
        this.advertiseSettings = builder.build();
    }

    /**
     * Blocks the calling thread and polls every 300 ms until the adapter reports enabled, with no
     * attempt limit. Returns at once when the adapter is off and the stored flag does not allow
     * turning it on. The exit test is always "enabled", whatever isOn says. bluetoothAdapter must
     * be non-null.
     */
    private void enableBluetoothAndWait(Boolean isOn) {
        if (!this.bluetoothAdapter.isEnabled() && (AppUtils.store == null || !"1".equals(AppUtils.store.getTurnOnBluetooth()))) {
            return;
        }
        toggleBluetooth(isOn.booleanValue());
        while (!this.bluetoothAdapter.isEnabled()) {
            try {
                Thread.sleep(300);
                toggleBluetooth(isOn.booleanValue());
            } catch (InterruptedException e) {
                new StringBuilder("since : ").append(e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Changes the adapter state only when the requested state differs from the current one and the
     * stored turnOnBluetooth flag is "1". It records in bluetoothSetByUs whether the app turned
     * the adapter on (true) or off (false). It returns the result of the enable or disable
     * request, or true when no change was made.
     */
    private boolean toggleBluetooth(boolean enabled) {
        boolean isEnabled = this.bluetoothAdapter.isEnabled();
        if (enabled && !isEnabled) {
            if (AppUtils.store != null && AppUtils.store.getTurnOnBluetooth().equals("1")) {
                AppUtils.store.setBluetoothSetByUs(Boolean.valueOf(true));
                return this.bluetoothAdapter.enable();
            }
        } else if (!enabled && isEnabled && AppUtils.store != null && AppUtils.store.getTurnOnBluetooth().equals("1")) {
            AppUtils.store.setBluetoothSetByUs(Boolean.valueOf(false));
            return this.bluetoothAdapter.disable();
        }
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The store is created first because every later step reads preferences from it.
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "service started", this.context);
        if (AppUtils.store == null) {
            AppUtils.store = new DarnaPreferences(this);
        }
        if (AppUtils.store.isMobileConnected() || AppUtils.store.isWifiConnected()) {
            BeaconInfoTask getBeaconInfo = new BeaconInfoTask(this.context, AppUtils.store.getSessionId(), AppUtils.store.getMallId(), this.listener);
            Void[] voidArr = new Void[0];
            getBeaconInfo.execute(voidArr);
        } else {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "service will be killed by itself since there is no active internet connection", this.context);
            stopSelf();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again and fetches the beacon info anew.
        return START_STICKY;
    }

    /**
     * DataOutputStream.writeInt always writes four big-endian bytes, so 1 becomes {0, 0, 0, 1};
     * the empty catch leaves whatever was written.
     */
    private static byte[] intToBytes(int v) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(v);
            out.flush();
        } catch (Exception e) {
        }
        return bytes.toByteArray();
    }

    /**
     * Stops the old advertisement with the same callback, reads the stored index, then starts the
     * next UUID. Index "3" gives 3 % 5 + 1 = 4 (uuid4), "5" gives 1 (uuid1), so the UUIDs cycle 1
     * to 5. The delayed task is posted again even when advertising failed, so rotation continues.
     */
    final void restartAdvertising() {
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "Post delayed task is triggered to change uuid. It will change uuid", this.context);
        // "0" is the fallback when the first try fails before it reads the store; it maps to index
        // 1 below.
        String currentUuid = "null";
        if (currentUuid == "null") {
            currentUuid = "0";
        }
        try {
            // On the first call bluetoothAdapter is still null, so this throws and is logged, and
            // currentUuid stays "0".
            this.advertiser = this.bluetoothAdapter.getBluetoothLeAdvertiser();
            this.advertiser.stopAdvertising(this.advertiseCallback);
            currentUuid = AppUtils.store.getCurrentUuid();
        } catch (Exception e) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "error in stopping advertising data. It can not be stopped or an error if there is no advertising. But since : " + e.toString(), this.context);
        }
        try {
            // The adapter is fetched again on each run, so later code, including onDestroy, finds
            // it non-null once this line has run.
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            enableBluetoothAndWait(Boolean.valueOf(true));
            this.advertiser = this.bluetoothAdapter.getBluetoothLeAdvertiser();
            if (currentUuid == "null") {
                currentUuid = "0";
            }
            // A non-numeric stored index throws NumberFormatException, which is caught below.
            // Nothing is advertised on that run, but the timer is still posted.
            int uuidSequenceNumber = Integer.valueOf(currentUuid).intValue() % 5 + 1;
            String staticData1 = beaconInfo.staticData1;
            String staticData2 = beaconInfo.staticData2;
            String staticData3 = beaconInfo.staticData3;
            String staticData4 = beaconInfo.staticData4;
            String staticData5 = beaconInfo.staticData5;
            int manufacturerDataType = beaconInfo.manufacturerId;
            String startByte = beaconInfo.startByte;
            String endByte = beaconInfo.endByte;
            String uuid;
            // The index is stored before advertising starts, so the next run moves to the next
            // UUID even if startAdvertising fails.
            if (uuidSequenceNumber == 1) {
                AppUtils.store.setCurrentUuid("1");
                uuid = beaconInfo.uuid1;
            } else if (uuidSequenceNumber == 2) {
                AppUtils.store.setCurrentUuid("2");
                uuid = beaconInfo.uuid2;
            } else if (uuidSequenceNumber == 3) {
                AppUtils.store.setCurrentUuid("3");
                uuid = beaconInfo.uuid3;
            } else if (uuidSequenceNumber == 4) {
                AppUtils.store.setCurrentUuid("4");
                uuid = beaconInfo.uuid4;
            } else if (uuidSequenceNumber == 5) {
                AppUtils.store.setCurrentUuid("5");
                uuid = beaconInfo.uuid5;
            } else {
                AppUtils.store.setCurrentUuid("5");
                uuid = beaconInfo.uuid1;
            }
            setAdvertiseData(uuid, staticData1, staticData2, staticData3, staticData4, staticData5, manufacturerDataType, startByte, endByte);
            setAdvertiseSettings(beaconInfo.advertiseMode, beaconInfo.txPowerLevel);
            // The same callback object is passed to stopAdvertising at the start of the next run;
            // the platform uses it to find which advertisement to stop.
            this.advertiser.startAdvertising(this.advertiseSettings, this.advertiseData, this.advertiseCallback);
        } catch (Exception e2) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "erron in advertising data since : " + e2.toString(), this.context);
        }
        // A stored "null" falls back to 15000 ms. A non-numeric value throws at the parse below;
        // that is logged and no task is posted, which ends the rotation.
        String shortSleep = AppUtils.store.getShortSleep();
        if ("null".equals(shortSleep)) {
            shortSleep = "15000";
        }
        if (this.uuidChangeTask == null) {
            this.uuidChangeTask = new TransmitterRestartTask(this);
        }
        try {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "Post delayed task is set to change uuid", this.context);
            // Removing before posting keeps at most one pending copy of the task, so refresh and
            // timer runs do not add up to several timers.
            this.handler.removeCallbacks(this.uuidChangeTask);
            this.handler.postDelayed(this.uuidChangeTask, (long) Integer.valueOf(shortSleep).intValue());
        } catch (Exception e3) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "error in post delayed task since : " + e3.toString(), this.context);
        }
    }

    @Override
    public final void refresh() {
        if (this.destroyed) {
            return;
        }
        if (beaconInfo != null) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "getBeaconInfo is over", this.context);
            AppUtils.store.getShortSleep();
            restartAdvertising();
            return;
        }
        stopSelf();
    }

    @Override
    public final void reset() {
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "Error in GET BN INFO", this.context);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; it can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppUtils.store == null) {
            AppUtils.store = new DarnaPreferences(this);
        }
        // The crash reporter replaces the default handler only when the feature flag is on and a
        // default handler is already set.
        if (FeatureFlags.crashHandlerEnabled && Thread.getDefaultUncaughtExceptionHandler() != null) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this.context));
        }
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "On Create", this.context);
    }

    @Override
    public void onDestroy() {
        // The destroyed flag is set early so that a late refresh is ignored. Storing "1" at the
        // end means the next restartAdvertising computes 1 % 5 + 1 = 2 and starts with uuid2. Each
        // cleanup step has its own try, so one failure does not skip the others.
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "On Destroy", this.context);
        super.onDestroy();
        this.destroyed = true;
        if (AppUtils.store == null) {
            AppUtils.store = new DarnaPreferences(this.context);
        }
        AppUtils.store.setBeaconEmitting(Boolean.valueOf(false));
        try {
            // Like every call to this method, this may block the calling thread while it waits for
            // the adapter to turn on.
            enableBluetoothAndWait(Boolean.valueOf(true));
            this.advertiser = this.bluetoothAdapter.getBluetoothLeAdvertiser();
            this.advertiser.stopAdvertising(this.advertiseCallback);
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "ONDESTROY", this.context);
        } catch (Exception e) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "can not stop advertising since : " + e.toString(), this.context);
        }
        try {
            this.handler.removeCallbacks(this.uuidChangeTask);
        } catch (Exception e2) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "error in clear post delayed task since : " + e2.toString(), this.context);
        }
        try {
            AppUtils.store.setCurrentUuid("1");
        } catch (Exception e3) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "error in setting to first uuid since : " + e3.toString(), this.context);
        }
    }
}
