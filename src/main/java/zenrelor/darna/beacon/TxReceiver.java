/*
 * Performs the same UUID-rotating BLE advertising as TransmitterService, but from a broadcast
 * receiver. When mobile or Wi-Fi is connected, onReceive starts a BeaconInfoTask with this
 * receiver as the listener. If beaconInfo is non-null, refresh stops the current advertisement,
 * picks the next of five UUIDs from the index kept in preferences, builds the 24-byte payload and
 * settings, and starts advertising. No code in this class posts a task, so the UUID changes only
 * when refresh is called again; reset does nothing.
 */
package zenrelor.darna.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.util.UUID;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.utils.AppUtils;

public class TxReceiver extends BroadcastReceiver implements AdvertiseListener {

    AdvertiseSettings advertiseSettings;
    BluetoothLeAdvertiser advertiser;
    /**
     * Set in onReceive and used for logging; it is null until the first broadcast.
     */
    Context context;
    BluetoothAdapter bluetoothAdapter;
    protected static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
    AdvertiseListener listener = this;
    /**
     * Holds the index read from preferences. It starts as "null" and is replaced by getCurrentUuid
     * only when the stop step succeeds.
     */
    private String uuidValue = "null";
    final Handler handler = new Handler();
    AdvertiseData advertiseData;
    /**
     * Static and separate from TransmitterService.beaconInfo; refresh does nothing while it is
     * null.
     */
    static BeaconConfig beaconInfo;
    /**
     * The same callback is passed to start and stop, so stopAdvertising targets the advertisement
     * this instance started.
     */
    protected AdvertiseCallback advertiseCallback = new TxAdvertiseCallback(this);

    /*
    Advertising paketi uuid ve static verilerle dolduruluyor
     */
    private void setAdvertiseData(String uuid, String staticData1, String staticData2, String staticData3 , String staticData4,String staticData5, int manufacturerDataType, String startByte, String endByte) {

        // Byte 0 holds startByte, byte 1 endByte and bytes 2-17 the big-endian UUID, followed by
        // the static bytes; byte 23 stays zero from allocate. A null or non-numeric string, or a
        // bad UUID, throws; the catch logs it and leaves advertiseData as it was.
        try {
            AdvertiseData.Builder advertiseBuilderes = new AdvertiseData.Builder();
            int mBuffersize = 24;
            ByteBuffer mManufacturerData = ByteBuffer.allocate(mBuffersize);
            UUID mServiceUUID = UUID.fromString(uuid);
            ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
            buffer.putLong(mServiceUUID.getMostSignificantBits());
            buffer.putLong(mServiceUUID.getLeastSignificantBits());
            byte[] mServiceData = buffer.array();
            int sbyte = Integer.valueOf(startByte);
            // Index 3 of the four big-endian bytes is the low byte, so 258 (0x102) gives 2.
            byte byte1 = intToBytes(sbyte)[3];
            mManufacturerData.put(0, byte1);//0.bytes
            int ebyte = Integer.valueOf(endByte);
            byte byte2 = intToBytes(ebyte)[3];
            mManufacturerData.put(1, byte2);//1.bytes
            for (int i = 2; i <= 17; i++) {
                mManufacturerData.put(i, mServiceData[i - 2]);
            }
            //2-17.bytes
            if (!(staticData2.getBytes().length > 0)) {
                Byte b = Byte.valueOf((byte) 0);
                mManufacturerData.put(18, b);
            } else {
                int mj = Integer.valueOf(staticData2);
                byte static1 = intToBytes(mj)[3];
                mManufacturerData.put(18, static1);//18.bytes
            }

            if (!(staticData1.getBytes().length > 0)) {
                Byte b2 = Byte.valueOf((byte) 0);
                mManufacturerData.put(19, b2);
            } else {
                int mj2 = Integer.valueOf(staticData1);
                byte static2 = intToBytes(mj2)[3];
                mManufacturerData.put(19, static2);//19.bytes
            }


            if (!(staticData4.getBytes().length > 0)) {
                Byte b3 = Byte.valueOf((byte) 0);
                mManufacturerData.put(20, b3);
            } else {
                int mj3 = Integer.valueOf(staticData4);
                byte static3 = intToBytes(mj3)[3];
                mManufacturerData.put(20, static3);//20.bytes
            }


            if (!(staticData3.getBytes().length > 0)) {
                Byte b4 = Byte.valueOf((byte) 0);
                mManufacturerData.put(21, b4);
            } else {
                int mj4 = Integer.valueOf(staticData3);
                byte static4 = intToBytes(mj4)[3];
                mManufacturerData.put(21, static4);//21.bytes
            }


            if (!(staticData5.getBytes().length > 0)) {
                Byte b5 = Byte.valueOf((byte) 0);
                mManufacturerData.put(22, b5);
            } else {
                int mj5 = Integer.valueOf(staticData5);
                byte static5 = intToBytes(mj5)[3];
                mManufacturerData.put(22, static5);//22.bytes
            }


            // manufacturerDataType is used as the company identifier for this
            // manufacturer-specific data.
            advertiseBuilderes.addManufacturerData(manufacturerDataType, mManufacturerData.array());
            this.advertiseData = advertiseBuilderes.build();

        } catch (Exception e) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT","error in setting advertising data since : " + e.toString(),context);
        }

    }

    /*
    advertise mode ve tx power ayarlamaları yapılıyor
     */
    private void setAdvertiseSettings(int advertiseMode, int txPowerLevel) {


        // Timeout 0 means the advertisement has no time limit. An unknown mode or power level
        // throws IllegalArgumentException, which the try in refresh catches and logs.
        AdvertiseSettings.Builder advertiseBuilderes = new AdvertiseSettings.Builder();
        advertiseBuilderes.setAdvertiseMode(advertiseMode);
        advertiseBuilderes.setConnectable(false);
        advertiseBuilderes.setTimeout(0);
        advertiseBuilderes.setTxPowerLevel(txPowerLevel);
        this.advertiseSettings = advertiseBuilderes.build();

    }

    @Override
    public final void reset() {
    }

    @Override
    public final void refresh() {
        // With no beaconInfo nothing happens: no stop, no start and no change to the stored index.
        if(beaconInfo != null) {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "getBeaconInfo is over", context);
            AppUtils.store.getShortSleep();

            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "Post delayed task is triggered to change uuid. It will change uuid", context);
            try {
                // "0" stands for "nothing read yet"; if the stop step fails before reading the
                // store, it maps to index 1 below.
                if (uuidValue == "null") {
                    uuidValue = "0";
                }
                // On the first call bluetoothAdapter is still null, so this throws, is logged, and
                // uuidValue stays "0".
                advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
                advertiser.stopAdvertising(advertiseCallback);
                uuidValue = AppUtils.store.getCurrentUuid();
            } catch (Exception e) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "error in stopping advertising data. It can not be stopped or an error if there is no advertising. But since : " + e.toString(), context);
            }

            try {
                // The default adapter is fetched on every refresh, so the Bluetooth calls below
                // have a non-null adapter.
                this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // Blocks, polling every 300 ms, until Bluetooth is on, but only while the stored
                // turnOnBluetooth flag is "1", the only case in which the app can switch it on.
                enableBluetoothAndWait(true);
                this.advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();

                if (uuidValue == "null") {
                    uuidValue = "0";
                }
                // Stored "2" gives 2 % 5 + 1 = 3 (uuid3), and "5" wraps to 1 (uuid1). A
                // non-numeric value throws and is caught below, so nothing is advertised.
                int uuidCount = (Integer.valueOf(uuidValue) % 5) + 1;
                String uuid;

                String staticData1 = beaconInfo.staticData1;
                String staticData2 = beaconInfo.staticData2;
                String staticData3 = beaconInfo.staticData3;
                String staticData4 = beaconInfo.staticData4;
                String staticData5 = beaconInfo.staticData5;
                int manufacturerDataType = beaconInfo.manufacturerId;
                String startByte = beaconInfo.startByte;
                String endByte = beaconInfo.endByte;

                // The index is stored before advertising starts, so the next refresh advances even
                // if this start fails.
                if (uuidCount == 1) {
                    AppUtils.store.setCurrentUuid("1");
                    uuid = beaconInfo.uuid1;
                } else if (uuidCount == 2) {
                    AppUtils.store.setCurrentUuid("2");
                    uuid = beaconInfo.uuid2;
                } else if (uuidCount == 3) {
                    AppUtils.store.setCurrentUuid("3");
                    uuid = beaconInfo.uuid3;
                } else if (uuidCount == 4) {
                    AppUtils.store.setCurrentUuid("4");
                    uuid = beaconInfo.uuid4;
                } else if (uuidCount == 5) {
                    AppUtils.store.setCurrentUuid("5");
                    uuid = beaconInfo.uuid5;
                } else {
                    AppUtils.store.setCurrentUuid("5");
                    uuid = beaconInfo.uuid1;
                }

                setAdvertiseData(uuid, staticData1, staticData2, staticData3, staticData4, staticData5, manufacturerDataType, startByte, endByte);
                setAdvertiseSettings(beaconInfo.advertiseMode, beaconInfo.txPowerLevel);


                // Failures here, or anywhere in this try, are only logged, and the stopped
                // advertisement stays off.
                this.advertiser.startAdvertising(this.advertiseSettings, this.advertiseData, this.advertiseCallback);
            } catch (Exception e) {
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "erron in advertising data since : " + e.toString(), context);
            }
            AppUtils.store.getShortSleep();
        }
    }

    /**
     * Waits for "enabled" whatever onOff says, with no attempt limit, while turnOnBluetooth is
     * "1"; bluetoothAdapter must be non-null.
     */
    private void enableBluetoothAndWait(Boolean onOff){

        // Toggle Bluetooth
        toggleBluetooth(onOff);
        // Wait for Bluetooth to be turned on
        while (!bluetoothAdapter.isEnabled() && AppUtils.store != null && AppUtils.store.getTurnOnBluetooth().equals("1")) {
            try {
                Thread.currentThread().sleep(300);
                toggleBluetooth(onOff);
            } catch (InterruptedException e) {
                new StringBuilder("since : ").append(e.toString());

                e.printStackTrace();
            }
        }
    }

    /**
     * Changes the adapter only when the requested state differs and turnOnBluetooth is "1", and
     * records the change in bluetoothSetByUs. It returns the platform's enable or disable result,
     * or true when nothing was changed.
     */
    private boolean toggleBluetooth(boolean enable) {
        boolean isEnabled = this.bluetoothAdapter.isEnabled();
        // Start or stop bluetooth

        if(enable && !isEnabled) {
            if(AppUtils.store != null && AppUtils.store.getTurnOnBluetooth().equals("1")) {
                AppUtils.store.setBluetoothSetByUs(true);
                return bluetoothAdapter.enable();
            }
        }
        else if(!enable && isEnabled)
        {
            if(AppUtils.store != null && AppUtils.store.getTurnOnBluetooth().equals("1")) {
                AppUtils.store.setBluetoothSetByUs(false);
                return bluetoothAdapter.disable();
            }
        }
        // No need to change bluetooth state
        return true;
    }


    /*
    Advertising için gerekli olan verileri pakete doldurmak için gerekli
     */
    private static byte[] intToBytes(final int v) {
        // writeInt always yields four big-endian bytes, so 513 (0x201) becomes {0, 0, 2, 1}; the
        // empty catch returns whatever was written.
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            DataOutputStream out = new DataOutputStream(b);
            out.writeInt(v);
            out.flush();
        } catch (Exception e) {

        }
        return b.toByteArray();

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field so that the logging in refresh and setAdvertiseData, which run later,
        // has a context.
        this.context = context;

        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "service started", context);
        if (AppUtils.store == null) {
            AppUtils.store = new DarnaPreferences(context);
        }
        // When offline it only logs; there is no service to stop here, and any current
        // advertisement continues.
        if (AppUtils.store.isMobileConnected() || AppUtils.store.isWifiConnected()) {
            BeaconInfoTask getBeaconInfo = new BeaconInfoTask(context, AppUtils.store.getSessionId(),AppUtils.store.getMallId(), listener);
            // The listener is this receiver, so the task's refresh or reset call runs in this
            // instance with its own uuidValue and advertiser.
            getBeaconInfo.execute();
        }
        else {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "service will be killed by itself since there is no active internet connection", context);
        }
    }
}
