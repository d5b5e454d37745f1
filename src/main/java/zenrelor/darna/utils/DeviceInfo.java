package zenrelor.darna.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import zenrelor.darna.prefs.DarnaPreferences;

/**
 * Gathers device identifiers and state into one semicolon-separated string. Fields start as the
 * text "null", so a value that cannot be read appears as null in the output.
 */
public final class DeviceInfo {
    private  String deviceId = "null";
    private  String subscriberId = "null";
    private  String networkOperatorName = "null";
    private  String networkType = "null";
    private  String phoneType = "null";
    private  String manufacturer = "null";
    private  String model = "null";
    private  String product = "null";
    private  String osVersion = "null";
    private  String macAddress = "null";
    private String bluetoothAddress = "null";
    private String capabilities = "";

    public DeviceInfo(Context con) {
        TelephonyManager telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager info = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);

        // Each telephony read has its own try block. A refused permission or other failure leaves
        // only that field at "null" and does not stop the remaining reads.
        if (telephonyManager != null) {
            try {
                String data2 = telephonyManager.getDeviceId();
                if (data2 != null && !data2.equals("")) {
                    this.deviceId = data2;
                }else{
                    this.deviceId = "null";
                }
            }catch (Exception e){

            }

            try {
                String data3 = telephonyManager.getSubscriberId();
                if (data3 != null && !data3.equals("")) {
                    this.subscriberId = data3;
                }else{
                    this.subscriberId = "null";
                }
            }catch (Exception e){

            }

            try {
                String data4 = telephonyManager.getNetworkOperatorName();
                if (data4 != null && !data4.equals("")) {
                    // Spaces become %20 so the operator name contains no spaces in describe. No
                    // other field is encoded this way.
                    if(data4.contains(" ")){
                        data4 = data4.replace(" ","%20");
                    }
                    this.networkOperatorName = data4;
                }else{
                    this.networkOperatorName = "null";
                }
            }catch (Exception e){

            }

            try {
                // Holds the numeric TelephonyManager constant as text, so it is never empty.
                String data5 = String.valueOf(telephonyManager.getNetworkType());
                if (data5 != null && !data5.equals("")) {
                    this.networkType = data5;
                } else {
                    this.networkType = "null";
                }
            } catch (Exception e) {

            }
            try {
                String data6 = String.valueOf(telephonyManager.getPhoneType());
                if (data6 != null && !data6.equals("")) {
                    this.phoneType = data6;
                } else {
                    this.phoneType = "null";
                }
            } catch (Exception e) {
            }
        }
         this.model = Build.MODEL;
         this.manufacturer = Build.MANUFACTURER;
         this.product = Build.PRODUCT;
         this.osVersion = Build.VERSION.SDK_INT + "";
        try {
            String tempMacAddress = info.getConnectionInfo().getMacAddress();
            if (tempMacAddress!=null && tempMacAddress!="") {
                this.macAddress = tempMacAddress;
            } else {
                this.macAddress = "null";
            }
        }
        catch (Exception e){}
        // With the flag off, the field is "notInUse". If no adapter is available, it keeps its
        // "null" default.
        if (FeatureFlags.useBluetooth) {
            BluetoothAdapter mBluetoothAdapter = null;
            try {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            } catch (Exception e) {

            }
            if (mBluetoothAdapter != null) {
                if (mBluetoothAdapter.getAddress() != null && mBluetoothAdapter.getAddress() != "") {
                    bluetoothAddress = mBluetoothAdapter.getAddress();
                } else {
                    this.bluetoothAddress = "null";
                }
            }
        } else {
            this.bluetoothAddress = "notInUse";
        }
        // Every segment added below starts with ';'. This lets the capabilities attach directly
        // after the Bluetooth address in describe, e.g. ";GPS;none;WIFI;none;TR;0.85".
        if(AppUtils.store == null){
            Boolean check = false;
            AppUtils.store = new DarnaPreferences(con);
        }
        if(AppUtils.store.isGpsEnabled()){
            capabilities = capabilities + ";GPS";
        }else {
            capabilities = capabilities + ";none";
        }

        if(AppUtils.store.isNetworkBasedLocationEnabled()){
            capabilities = capabilities + ";NETWORK";
        }else {
            capabilities = capabilities + ";none";
        }
        if(AppUtils.store.isWifiConnected()){
            capabilities = capabilities + ";WIFI";
        }else {
            capabilities = capabilities + ";none";
        }

        if(AppUtils.store.isMobileConnected()){
            capabilities = capabilities + ";3G";
        }else {
            capabilities = capabilities + ";none";
        }
        try {
            int sdk = Build.VERSION.SDK_INT;
            capabilities = capabilities + ";";
            // SDK 21 and up gives "TR", SDK 18 to 20 gives "R", and anything lower gives "NONE".
            if (sdk >= 21) {
                capabilities = capabilities + "T";
            }
            if (sdk >= 18) {
                capabilities = capabilities + "R";
            } else {
                capabilities = capabilities + "NONE";
            }
        }catch (Exception e){

        }
        try {
            // Passing a null receiver returns the sticky battery intent without registering
            // anything.
            Intent mIntentBatteryStatus = con.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = mIntentBatteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = mIntentBatteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The charge fraction is level divided by scale, e.g. 85 / 100 gives "0.85". If both
            // extras are missing, -1 / -1 gives "1.0".
            capabilities = capabilities + ";" + String.valueOf((float) level / (float) scale);
            con.unregisterReceiver(null);
        } catch (Exception e) {

        }

    }

    /**
     * The field order is fixed: id, subscriber, operator, network type, phone type, manufacturer,
     * model, product, SDK level, MAC, Bluetooth address, then capabilities.
     */
    public String describe() {
        return ((((((((((((( this.deviceId + ";") + this.subscriberId + ";") + this.networkOperatorName + ";") +  this.networkType + ";") +  this.phoneType + ";") +  this.manufacturer + ";") +  this.model + ";") +  this.product + ";") +  this.osVersion + ";") + this.macAddress + ";")) +this.bluetoothAddress) + this.capabilities);
    }

}
