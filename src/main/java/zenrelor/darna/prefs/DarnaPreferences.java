/*
 * Persists this app's beacon, connectivity, location and notification settings in a private
 * Android SharedPreferences file, one key per setting. Every setter funnels through putValue,
 * which writes a string and commits at once. Every getter funnels through readValue and then swaps
 * the "null" marker for a fallback, taken either from a literal or from a field the constructor
 * fills. The shown getters read the file on each call rather than the mirror fields some setters
 * also update, so a commit made through another instance on the same file is seen at once.
 * Booleans and numbers are stored as their text and parsed back on read.
 */
package zenrelor.darna.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import zenrelor.darna.utils.CrashReporter;
import zenrelor.darna.utils.EventListener;
import zenrelor.darna.utils.FeatureFlags;

/**
 * Stores every setting as a string in the private preferences file "zenrelor.darna.cache". A missing
 * key and a stored null both read back as the text "null", which each getter maps to its own
 * default.
 */
public final class DarnaPreferences {
    public static int maxCount = 250;
    private String firstByteOfMajor;
    private String secondByteOfMajor;
    private String firstByteOfMinor;
    private String secondByteOfMinor;
    private String beaconUuid1;
    private String beaconUuid2;
    private String beaconUuid3;
    private String beaconUuid4;
    private String beaconUuid5;
    private String currentUuid;
    private final String appId = "YOUR_APP_ID";
    private String clientId = null;
    private Boolean registeredFlag = false;
    private String pendingValue = null;
    private Boolean beaconEmitting = false;
    private String sessionId = null;
    private long valueL;
    public long alarmRetryCount;
    private String tokenA = null;
    private String tokenB = null;
    private String tokenC = null;
    private Boolean flagA = false;
    private Boolean flagB = false;
    private Boolean flagC = false;
    private String valueA = null;
    private String valueB = null;
    private String valueC = null;
    private Boolean flagD = false;
    private Boolean flagE = false;
    private String valueD = null;
    private String powerSaveMode = null;
    private String valueF = null;
    private String valueG = null;
    /**
     * Mirror of the last argument to setNotificationIcon; getNotificationIcon reads the stored key
     * instead and falls back to -911, not to this -1.
     */
    private int notificationIcon = -1;
    private int notificationSmallIcon = -1;
    private String valueH = "";
    private String valueI = "";
    private String valueK;
    /**
     * Fallback strings returned by the matching getters when their key reads as "null"; they are
     * assigned in the constructor rather than at declaration.
     */
    private String bluetoothStateDefault;
    private String turnOnWifiDefault;
    private String turnOnBluetoothDefault;
    private String beaconTypeDefault;
    private Boolean bluetoothSetByUsDefault;
    private String valueM;
    private String callBackendDefault;
    private String valueN;
    private String wifiApCountDefault;
    private String deepLinkDefault;
    private String errorReportingServerUrl;
    private String backEndServerUrl;
    private float barometerValue = 0;
    private Boolean flagF = false;
    private Boolean flagG = false;
    private Boolean flagH = false;
    private Boolean flagI = false;
    private Boolean webViewOpened = false;
    private Boolean bleSupported = false;
    private String notificationTriggerClass = null;
    private String valueJ = null;
    private String valueO;
    private String killSwitchDefault;
    /**
     * Returned by getLogType when "log_type" is missing or holds "null".
     */
    private String defaultLogType = "7";
    private String nullPlaceholderA = null;
    private String nullPlaceholderB = null;
    /**
     * Returned as text by getAlarmTriggerCount when "alarmTriggerCount" is missing.
     */
    private String defaultAlarmCount = "0";
    /**
     * Parsed with Boolean.valueOf by isForegroundServiceEnabled, so the fallback there is false.
     */
    private String defaultForegroundFlag = "false";
    /**
     * Public and shared by getNotificationTitle and getForegroundNotificationTitle, so reassigning
     * it changes the fallback of both getters.
     */
    public String defaultNotificationTitle = "";
    private String defaultNotificationContext = "";
    private EventListener callback = null;
    public String autoStartFlag = "true";
    public String autoStopFlag = "true";
    public int defaultBeaconMode = 1;


    /**
     * Kept so clearPreferences can reopen the same file by name.
     */
    Context context;
    SharedPreferences preferences;

    /**
     * Assigns all getter fallbacks before opening the file, and only then touches the process-wide
     * exception handler, so every default is in place even if that last step changes nothing.
     */
    public DarnaPreferences(Context context) {
        this.valueL = 14L;
        this.alarmRetryCount = 2;
        this.bluetoothStateDefault = "false";
        this.turnOnWifiDefault = "0";
        this.turnOnBluetoothDefault = "0";
        this.beaconTypeDefault = "2";
        this.bluetoothSetByUsDefault = false;
        this.valueM = "false";
        this.callBackendDefault = "false";
        this.valueN = "8";
        this.wifiApCountDefault = "160";
        this.deepLinkDefault = "null";
        this.errorReportingServerUrl = "https://api.example/";
        this.backEndServerUrl = "https://api.example/";
        this.valueO = "0";
        this.killSwitchDefault = "f";
        this.valueK = "0";
        this.context = context;
        // MODE_PRIVATE keeps the file private to this app; clearPreferences reopens it under the
        // same literal name, so the two names must stay identical.
        this.preferences = context.getSharedPreferences("zenrelor.darna.cache", Context.MODE_PRIVATE);
        // Install the crash reporter only when enabled and a handler is already set
        if (FeatureFlags.crashReportingEnabled && Thread.getDefaultUncaughtExceptionHandler() != null) {
            // Replaces the current default handler for every thread in the process; only the
            // context is handed to CrashReporter here, not the handler being replaced.
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(context));
        }
    }

    /**
     * A stored "12.5" returns 12.5f. A missing key returns 0 through the else branch, and text
     * Float.valueOf can't parse, such as "abc", throws NumberFormatException, which the catch also
     * turns into 0.
     */
    public final float getBarometerValue() {
        try {
            String tempBarometerValue = this.readValue("barometerValue");
            if (!tempBarometerValue.equals("null"))
                return Float.valueOf(tempBarometerValue);
            else
                return 0;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * String.valueOf turns a null argument into "null", which getNotificationTriggerClass reports
     * back as "null", so a cleared value and a never-set one look the same.
     */
    public final void setNotificationTriggerClass(String notificationTriggerClass) {
        this.notificationTriggerClass = notificationTriggerClass;
        putValue("notificationTriggerClass", String.valueOf(notificationTriggerClass));
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case: a stored "TRUE" gives true,
     * while "1" or "yes" give false, as does a missing key.
     */
    public final Boolean isWifiConnected() {
        String isWifiConnected = readValue("isWifiConnected");
        if (!isWifiConnected.equals("null"))
            return Boolean.valueOf(isWifiConnected);
        else
            return false;
    }


    /**
     * The field copy is updated too, but getCurrentUuid reads the stored key, not this field.
     */
    public final void setCurrentUuid(String currentUuid) {
        this.currentUuid = currentUuid;
        putValue("currentUuid", currentUuid);
    }

    public final Boolean isMobileConnected() {
        String isMobileConnected = readValue("isMobileConnected");
        if (!isMobileConnected.equals("null"))
            return Boolean.valueOf(isMobileConnected);
        else
            return false;
    }

    /**
     * The key is spelled all lower case, "beaconuuid1"; getBeaconUuid1 uses the same spelling, and
     * preference keys are case-sensitive, so both must change together.
     */
    public final void setBeaconUuid1(String beaconUuid1) {
        this.beaconUuid1 = beaconUuid1;
        putValue("beaconuuid1", beaconUuid1);
    }

    /**
     * Reads "isGPSEnabled", the exact spelling setGpsEnabled writes; a missing key gives false.
     */
    public final Boolean isGpsEnabled() {
        String isGpsEnabled = readValue("isGPSEnabled");
        if (!isGpsEnabled.equals("null"))
            return Boolean.valueOf(isGpsEnabled);
        else
            return false;
    }

    public final void setBeaconUuid2(String beaconUuid2) {
        this.beaconUuid2 = beaconUuid2;
        putValue("beaconuuid2", beaconUuid2);
    }

    public final Boolean isNetworkBasedLocationEnabled() {
        String isNetworkBasedLocationEnabled = readValue("isNetworkBasedLocationEnabled");
        if (!isNetworkBasedLocationEnabled.equals("null"))
            return Boolean.valueOf(isNetworkBasedLocationEnabled);
        else
            return false;
    }

    public final void setBeaconUuid3(String beaconUuid3) {
        this.beaconUuid3 = beaconUuid3;
        putValue("beaconuuid3", beaconUuid3);
    }

    public final Boolean isWebViewOpened() {
        String isWebViewOpened = readValue("isWebViewOpened");
        if (!isWebViewOpened.equals("null"))
            return Boolean.valueOf(isWebViewOpened);
        else
            return false;
    }

    public final void setBeaconUuid4(String beaconUuid4) {
        this.beaconUuid4 = beaconUuid4;
        putValue("beaconuuid4", beaconUuid4);
    }

    public final Boolean isBleSupported() {
        String isBleSupported = readValue("isBleSupported");
        if (!isBleSupported.equals("null"))
            return Boolean.valueOf(isBleSupported);
        else
            return false;
    }

    public final void setBeaconUuid5(String beaconUuid5) {
        this.beaconUuid5 = beaconUuid5;
        putValue("beaconuuid5", beaconUuid5);
    }

    /**
     * Returns the stored text or the literal "null", never a Java null, so callers must test with
     * equals("null").
     */
    public final String getNotificationTriggerClass() {
        String notificationTriggerClass = readValue("notificationTriggerClass");
        if (!notificationTriggerClass.equals("null"))
            return notificationTriggerClass;
        else
            return "null";
    }

    public final void setFirstByteOfMajor(String firstByteOfMajor) {
        this.firstByteOfMajor = firstByteOfMajor;
        putValue("firstByteOfMajor", firstByteOfMajor);
    }

    /**
     * A missing key and a stored "null" both end in false here, since Boolean.valueOf("null") is
     * false as well; only a stored "true" in any case gives true.
     */
    public final Boolean isBeaconEmitting() {
        if (readValue("isbeaconemitting") != "null")
            return Boolean.valueOf(readValue("isbeaconemitting"));
        else
            return false;
    }

    public final void setSecondByteOfMajor(String secondByteOfMajor) {
        this.secondByteOfMajor = secondByteOfMajor;
        putValue("secondByteOfMajor", secondByteOfMajor);
    }

    public final String getCurrentUuid() {
        String currentUuid = readValue("currentUuid");
        if (!currentUuid.equals("null"))
            return currentUuid;
        else
            return "null";
    }

    public final void setFirstByteOfMinor(String firstByteOfMinor) {
        this.firstByteOfMinor = firstByteOfMinor;
        putValue("firstByteOfMinor", firstByteOfMinor);
    }

    public final String getBeaconUuid1() {
        String beaconUuid1 = readValue("beaconuuid1");
        if (!beaconUuid1.equals("null"))
            return beaconUuid1;
        else
            return "null";
    }

    public final void setSecondByteOfMinor(String secondByteOfMinor) {
        this.secondByteOfMinor = secondByteOfMinor;
        putValue("secondByteOfMinor", secondByteOfMinor);
    }

    public final String getBeaconUuid2() {
        String beaconUuid2 = readValue("beaconuuid2");
        if (!beaconUuid2.equals("null"))
            return beaconUuid2;
        else
            return "null";
    }

    public final void setLastSaReceivedEpoch(String lastSaReceivedEpoch) {
        putValue("lastSAReceivedEpoch", lastSaReceivedEpoch);
    }

    public final String getBeaconUuid3() {
        String beaconUuid3 = readValue("beaconuuid3");
        if (!beaconUuid3.equals("null"))
            return beaconUuid3;
        else
            return "null";
    }

    /**
     * Stores the text unparsed; getWifiSetByUs hands it back as text, so callers compare it
     * themselves.
     */
    public final void setWifiSetByUs(String isWifiSetByUs) {
        putValue("isWifiSetByUs", isWifiSetByUs);
    }

    public final String getBeaconUuid4() {
        String beaconUuid4 = readValue("beaconuuid4");
        if (!beaconUuid4.equals("null"))
            return beaconUuid4;
        else
            return "null";
    }

    /**
     * getKillSwitchStatus falls back to "f" when this was never called or was given null.
     */
    public final void setKillSwitchStatus(String killSwitchStatus) {
        putValue("killSwitchStatus", killSwitchStatus);
    }

    public final String getBeaconUuid5() {
        String beaconUuid5 = readValue("beaconuuid5");
        if (!beaconUuid5.equals("null"))
            return beaconUuid5;
        else
            return "null";
    }


    public final void setSdkRegisterFreeTimeEpoch(String sdkRegisterFreeTimeEpoch) {
        putValue("sdkRegisterFreeTimeEpoch", sdkRegisterFreeTimeEpoch);
    }


    public final String getFirstByteOfMajor() {
        String firstByteOfMajor = readValue("firstByteOfMajor");
        if (!firstByteOfMajor.equals("null"))
            return firstByteOfMajor;
        else
            return "null";
    }

    public final void setBluetoothState(String bluetoothState) {
        putValue("bluetoothState", bluetoothState);
    }

    public final String getSecondByteOfMajor() {
        String secondByteOfMajor = readValue("secondByteOfMajor");
        if (!secondByteOfMajor.equals("null"))
            return secondByteOfMajor;
        else
            return "null";
    }

    public final void setDeepLink(String deepLink) {
        putValue("deepLink", deepLink);
    }

    public final String getFirstByteOfMinor() {
        String firstByteOfMinor = readValue("firstByteOfMinor");
        if (!firstByteOfMinor.equals("null"))
            return firstByteOfMinor;
        else
            return "null";
    }

    public final void setPowerSaveMode(String powerSaveMode) {
        putValue("powerSaveMode", powerSaveMode);
    }

    public final String getSecondByteOfMinor() {
        String secondByteOfMinor = readValue("secondByteOfMinor");
        if (!secondByteOfMinor.equals("null"))
            return secondByteOfMinor;
        else
            return "null";

    }

    // Missing keys read as the string "null"
    public final String readValue(String key) {
        // getString returns the supplied default for a missing key, so the result is non-null and
        // every getter can call equals on it directly without a null check.
        return this.preferences.getString(key, "null");
    }

    public final String getLastLaReceivedEpoch() {
        String lastLAReceivedEpoch = readValue("lastLAReceivedEpoch");
        if (!lastLAReceivedEpoch.equals("null"))
            return lastLAReceivedEpoch;
        else
            return "null";
    }

    public final String getWifiSetByUs() {
        String wifiSetByUs = readValue("isWifiSetByUs");
        if (!wifiSetByUs.equals("null"))
            return wifiSetByUs;
        else
            return "null";
    }

    /**
     * Falls back to "0" rather than to "null".
     */
    public final String getMobileId() {
        String mobileId = readValue("mobileId");
        if (!mobileId.equals("null"))
            return mobileId;
        else
            return "0";
    }

    /**
     * The key begins with a capital L, unlike most keys here; the fallback is "2".
     */
    public final String getLongAlarmType() {
        String longAlarmType = readValue("LongAlarmType");

        if (!longAlarmType.equals("null"))
            return longAlarmType;
        else
            return "2";
    }

    /**
     * The fallback "f" is written here as a literal, independent of the killSwitchDefault field.
     */
    public final String getKillSwitchStatus() {
        String killSwitchStatus = readValue("killSwitchStatus");

        if (!killSwitchStatus.equals("null"))
            return killSwitchStatus;
        else
            return "f";
    }

    /**
     * Falls back to bluetoothStateDefault, which the constructor sets to "false".
     */
    public final String getBluetoothState() {
        String bluetoothState = readValue("bluetoothState");

        if (!bluetoothState.equals("null"))
            return bluetoothState;
        else
            return bluetoothStateDefault;
    }

    /**
     * deepLinkDefault is the text "null", so an unset deep link still comes back as "null" and
     * callers must check for that text.
     */
    public final String getDeepLink() {
        String deepLink = readValue("deepLink");

        if (!deepLink.equals("null"))
            return deepLink;
        else
            return deepLinkDefault;
    }

    /**
     * The int is stored in decimal form, so 3 becomes "3".
     */
    public final void setOnGoingRequestCounter(int onGoingRequestCounter) {
        putValue("onGoingRequestCounter", String.valueOf(onGoingRequestCounter));
    }

    /**
     * A null Boolean is stored as "null", which isRegistered treats as not registered.
     */
    public final void setRegistered(Boolean registered) {
        putValue("isregistered", String.valueOf(registered));
    }

    /**
     * A null Integer is stored as "null"; getForegroundNotificationIcon then fails parseInt on it
     * and returns -911.
     */
    public final void setForegroundNotificationIcon(Integer foregroundNotificationIcon) {
        putValue("foregroundNotificationIcon", String.valueOf(foregroundNotificationIcon));
    }

    public final void setSendFmrAlarmRequest(String sendFmrAlarmRequest) {
        putValue("Send_Fmr_Alarm_Request", String.valueOf(sendFmrAlarmRequest));
    }

    // A null value is stored as the string "null"
    public final void putValue(String key, String value) {
        // commit writes to disk synchronously on the calling thread and its boolean result isn't
        // used; each setter opens its own editor, so ten setter calls cost ten separate writes.
        if (value != null) {
            preferences.edit().putString(key, value).commit();
        } else {
            // Writing the text "null" instead of removing the key makes a cleared value read back
            // exactly like a never-set one in every getter.
            preferences.edit().putString(key, "null").commit();
        }

    }

    public final void setAvailableLocationService(boolean isAvailableLocationService) {
        putValue("isAvailableLocationService", String.valueOf(isAvailableLocationService));
    }

    /**
     * clear removes every key in the file, after which each getter returns its fallback. The
     * result is commit's return value, or false when an exception is thrown before it.
     */
    public final boolean clearPreferences() {
        Boolean tempPreferences = false;
        try {
            tempPreferences = (context.getSharedPreferences("zenrelor.darna.cache" , Context.MODE_PRIVATE)).edit().clear().commit();
        } catch (Exception e) {
            new StringBuilder("Something went wrong with deleteing shared preferences since ").append(e.toString());
        }
        return tempPreferences;
    }

    /**
     * Falls back to errorReportingServerUrl, assigned in the constructor, when
     * "error_reporting_server" is unset.
     */
    public final String getErrorReportingServer() {
        String errorReportingServer = readValue("error_reporting_server");
        if (!errorReportingServer.equals("null"))
            return errorReportingServer;
        else
            return this.errorReportingServerUrl;
    }

    /**
     * Falls back to backEndServerUrl, assigned in the constructor, when "back_end_server" is
     * unset.
     */
    public final String getBackEndServer() {
        String valueP = readValue("back_end_server");
        if (!valueP.equals("null"))
            return valueP;
        else
            return this.backEndServerUrl;
    }

    /**
     * Returns text such as "0" from turnOnWifiDefault; parsing it is left to the caller.
     */
    public final String getTurnOnWifi() {
        String valueSetWifi = readValue("turn_on_wifi");
        if (!valueSetWifi.equals("null"))
            return valueSetWifi;
        else
            return this.turnOnWifiDefault;
    }

    public final String getTurnOnBluetooth() {
        String valueSetBluetooth = readValue("turn_on_bluetooth");
        if (!valueSetBluetooth.equals("null"))
            return valueSetBluetooth;
        else
            return this.turnOnBluetoothDefault;
    }

    /**
     * Falls back to beaconTypeDefault, "2", when "beaconType" is unset.
     */
    public final String getBeaconType() {
        String valueT = readValue("beaconType");
        if (!valueT.equals("null"))
            return valueT;
        else
            return this.beaconTypeDefault;
    }

    /**
     * Falls back to bluetoothSetByUsDefault, false; a stored "true" in any case gives true.
     */
    public final Boolean isBluetoothSetByUs() {
        String valueU = readValue("bluetoothSetByUs");
        if (!valueU.equals("null"))
            return Boolean.valueOf(valueU);
        else
            return this.bluetoothSetByUsDefault;
    }

    public final String getCallBackendInReceiver() {
        String callBackendInReceiver = readValue("callBackendInReceiver");
        if (!callBackendInReceiver.equals("null"))
            return callBackendInReceiver;
        else
            return this.callBackendDefault;
    }

    /**
     * Falls back to wifiApCountDefault, "160", still as text.
     */
    public final String getWifiApCount() {
        String valueV = readValue("wifiAPCount");
        if (!valueV.equals("null"))
            return valueV;
        else
            return this.wifiApCountDefault;
    }

    /**
     * A missing key gives -1. Stored text that isn't a decimal int, such as "abc", throws
     * NumberFormatException out to the caller, because unlike the icon getters nothing here
     * catches it.
     */
    public final int getRequestIdCounter() {
        String valueW = readValue("requestIdCounter");
        if (!valueW.equals("null"))
            return Integer.valueOf(valueW);
        else
            return -1;
    }

    /**
     * An argument of 42 is stored as "42" and parsed back by getNotificationIcon; the field copy
     * is not what that getter returns.
     */
    public final void setNotificationIcon(int notificationIcon) {
        this.notificationIcon = notificationIcon;
        putValue("notificationIcon", String.valueOf(notificationIcon));
    }

    public final void setForegroundServiceEnabled(Boolean foregroundServiceEnabled) {
        putValue("foregroundServiceEnabled", String.valueOf(foregroundServiceEnabled));
    }

    /**
     * String.valueOf maps a null argument to "null", which isOpenAirAvm reads as false.
     */
    public final void setOpenAirAvm(String isOpenAirAvm) {
        putValue("openairavm", String.valueOf(isOpenAirAvm));
    }

    public final Boolean isOpenAirAvm() {
        String isOpenAirAvm = readValue("openairavm");
        if (!isOpenAirAvm.equals("null"))
            return Boolean.valueOf(isOpenAirAvm);
        else
            return false;
    }

    public final void setNotificationSmallIcon(int notificationSmallIcon) {
        this.notificationSmallIcon = notificationSmallIcon;
        putValue("notificationSmallIcon", String.valueOf(notificationSmallIcon));
    }

    public final void setInAvm(Boolean inAvm) {
        putValue("inAVM", String.valueOf(inAvm));
    }

    public final void setLastFindMallTime(String lastFindMallTime) {
        putValue("LastFindMallTime", String.valueOf(lastFindMallTime));
    }

    /**
     * Falls back to defaultAlarmCount, "0", returned as text.
     */
    public final String getAlarmTriggerCount() {
        String alarmCount = readValue("alarmTriggerCount");
        if (!alarmCount.equals("null"))
            return alarmCount;
        else
            return defaultAlarmCount;
    }

    public final void setWifiConnected(Boolean isConnected) {
        putValue("isWifiConnected", String.valueOf(isConnected));
    }

    public final void setBigTextNoti(String bigTextNoti) {
        putValue("bigTextNoti", bigTextNoti);
    }

    /**
     * Both checks must pass. With "isregistered" = "true" but "sessionid" = "", getSessionId gives
     * "null" and the result is false; with sessionid "abc" the result is true. A stored "false"
     * makes it false without consulting the session id.
     */
    public final Boolean isRegistered() {
        String registeredFlag = readValue("isregistered");
        if (!registeredFlag.equals("null")) {
            return Boolean.valueOf(registeredFlag) && !getSessionId().equals("null");
        } else
            return false;
    }

    public final void setMobileConnected(Boolean isConnectedMobile) {
        putValue("isMobileConnected", String.valueOf(isConnectedMobile));
    }

    public final void setInboxFirstLine(String line) {
        putValue("inboxFirstLine", line);
    }

    /**
     * Falls back to an empty string, not "null", so the result can be shown directly.
     */
    public final String getBigTextNoti() {
        String bigTextNoti = readValue("bigTextNoti");
        if (!bigTextNoti.equals("null"))
            return bigTextNoti;
        else
            return "";
    }

    public final void setGpsEnabled(Boolean isEnabled) {
        putValue("isGPSEnabled", String.valueOf(isEnabled));
    }

    public final void setInboxSecondLine(String line) {
        putValue("inboxSecondLine", line);
    }

    /**
     * Like the other inbox getters, an unset line comes back as "".
     */
    public final String getInboxFirstLine() {
        String line = readValue("inboxFirstLine");
        if (!line.equals("null"))
            return line;
        else
            return "";
    }

    public final void setNetworkBasedLocationEnabled(Boolean isEnabled) {
        putValue("isNetworkBasedLocationEnabled", String.valueOf(isEnabled));
    }

    public final void setInboxSummaryLine(String line) {
        putValue("inboxSummaryLine", line);
    }

    public final String getInboxSecondLine() {
        String line = readValue("inboxSecondLine");
        if (!line.equals("null"))
            return line;
        else
            return "";
    }

    public final void setWebViewOpened(Boolean isOpened) {
        this.webViewOpened = isOpened;
        putValue("isWebViewOpened", String.valueOf(isOpened));
    }

    public final void setTypeNoti(String type) {
        putValue("typeNoti", type);
    }

    public final String getInboxSummaryLine() {
        String line = readValue("inboxSummaryLine");
        if (!line.equals("null"))
            return line;
        else
            return "";
    }

    public final void setBleSupported(Boolean isSupported) {
        this.bleSupported = isSupported;
        putValue("isBleSupported", String.valueOf(isSupported));
    }

    /**
     * A null id is stored as "null" and an empty id as ""; getSessionId reports both as "null".
     */
    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        putValue("sessionid", sessionId);
    }

    /**
     * Falls back to "0" when no type was stored.
     */
    public final String getTypeNoti() {
        String type = readValue("typeNoti");
        if (!type.equals("null"))
            return type;
        else
            return "0";
    }

    public final void setBeaconEmitting(Boolean isBeaconEmitting) {
        this.beaconEmitting = isBeaconEmitting;
        putValue("isbeaconemitting", String.valueOf(isBeaconEmitting));
    }

    public final void setLocationAccuracy(String accuracy) {
        putValue("locationAccuracy", accuracy);
    }

    /**
     * An empty stored id is folded into "null" too, which isRegistered relies on to reject blank
     * sessions.
     */
    public final String getSessionId() {
        String sessionId = readValue("sessionid");
        if (!sessionId.equals("null") && !sessionId.equals(""))
            return sessionId;
        else
            return "null";
    }

    public final void setBluetoothSetByUs(Boolean setByUs) {
        putValue("bluetoothSetByUs", String.valueOf(setByUs));
    }

    public final void setLongSleep(String time) {
        putValue("longSleep", time);
    }

    /**
     * Returns the stored text or "null"; no numeric parsing happens here.
     */
    public final String getLongSleep() {
        String time = readValue("longSleep");
        if (!time.equals("null"))
            return time;
        else
            return "null";
    }

    public final void setShortSleep(String time) {
        putValue("shortSleep", time);
    }

    public final String getShortSleep() {
        String time = readValue("shortSleep");
        if (!time.equals("null"))
            return time;
        else
            return "null";
    }

    public final void setLoginSuccess(String loginSuccess) {
        putValue("loginSuccess", loginSuccess);
    }

    public final String getLoginSuccess() {
        String loginSuccess = readValue("loginSuccess");
        if (!loginSuccess.equals("null"))
            return loginSuccess;
        else
            return "null";
    }

    public final void setLastLat(String lastLat) {
        putValue("lastLat", lastLat);
    }

    public final String getLastLat() {
        String lastLat = readValue("lastLat");
        if (!lastLat.equals("null"))
            return lastLat;
        else
            return "null";

    }

    public final void setLastLon(String lastLon) {
        putValue("lastLon", lastLon);
    }

    public final String getLastLon() {
        String lastLon = readValue("lastLon");
        if (!lastLon.equals("null"))
            return lastLon;
        else
            return "null";
    }

    public final void setMallId(String mallId) {
        putValue("mallId", mallId);
    }

    public final String getMallId() {
        String mallId = readValue("mallId");
        if (!mallId.equals("null"))
            return mallId;
        else
            return "null";
    }

    public final void setLogType(String logType) {
        putValue("log_type", logType);
    }

    /**
     * Falls back to defaultLogType, "7".
     */
    public final String getLogType() {
        String logType = readValue("log_type");
        if (!logType.equals("null"))
            return logType;
        else
            return defaultLogType;
    }

    public final void setLastDetailedLat(String lat) {
        putValue("lastDetailedLat", lat);
    }

    /**
     * Falls back to Boolean.valueOf(defaultForegroundFlag), which is false while that field holds
     * "false".
     */
    public final Boolean isForegroundServiceEnabled() {
        String isForegroundServiceEnabled = readValue("foregroundServiceEnabled");

        if (!isForegroundServiceEnabled.equals("null"))
            return Boolean.valueOf(isForegroundServiceEnabled);
        else
            return Boolean.valueOf(defaultForegroundFlag);
    }

    public final void setLastDetailedLon(String lon) {
        putValue("lastDetailedLon", lon);
    }

    public final String getCommerceUrl() {
        String commerceUrl = readValue("commerceUrl");
        if (!commerceUrl.equals("null"))
            return commerceUrl;
        else
            return "null";
    }

    public final void setFloor(String floor) {
        putValue("floor", floor);
    }

    /**
     * parseInt fails on the missing marker "null" and on any non-numeric text, so both cases yield
     * -911.
     */
    public final int getNotificationIcon() {
        try {
            return Integer.parseInt(readValue("notificationIcon"));
        } catch (Exception e) {
            return -911;
        }
    }

    public final void setCommerceUrl(String commerceUrl) {
        putValue("commerceUrl", commerceUrl);
    }

    /**
     * Same parse-or-minus-911 rule as getNotificationIcon, applied to the key written by
     * setForegroundNotificationIcon.
     */
    public final int getForegroundNotificationIcon() {
        try {
            return Integer.parseInt(readValue("foregroundNotificationIcon"));
        } catch (Exception e) {
            return -911;
        }
    }

    public final void setForegroundNotificationTitle(String title) {
        putValue("foregroundNotificationTitle", title);
    }

    /**
     * Same parse-or-minus-911 rule, applied to the key written by setNotificationSmallIcon.
     */
    public final int getNotificationSmallIcon() {
        try {
            return Integer.parseInt(readValue("notificationSmallIcon"));
        } catch (Exception e) {
            return -911;
        }
    }

    public final void setForegroundNotificationContent(String content) {
        putValue("foregroundNotificationContent", content);
    }

    /**
     * Falls back to defaultNotificationTitle, the same public field getNotificationTitle uses.
     */
    public final String getForegroundNotificationTitle() {
        String foregroundNotificationTitle = readValue("foregroundNotificationTitle");
        if (!foregroundNotificationTitle.equals("null"))
            return foregroundNotificationTitle;
        else
            return defaultNotificationTitle;
    }

    public final void setNotificationTitle(String title) {
        putValue("notificationTitle", title);
    }

    public final String getNotificationTitle() {
        String title = readValue("notificationTitle");
        if (!title.equals("null"))
            return title;
        else
            return defaultNotificationTitle;
    }

    public final void setNotificationContext(String context) {
        putValue("notificationContext", context);
    }

    /**
     * Falls back to defaultNotificationContext, an empty string.
     */
    public final String getNotificationContext() {
        String context = readValue("notificationContext");
        if (!context.equals("null"))
            return context;
        else
            return defaultNotificationContext;
    }

    /**
     * String.valueOf maps a null argument to "null", the same text putValue stores for null.
     */
    public final void setForegroundNotificationTriggerClass(String foregroundNotificationTriggerClass) {
        putValue("foregroundNotificationTriggerClass", String.valueOf(foregroundNotificationTriggerClass));
    }

}
