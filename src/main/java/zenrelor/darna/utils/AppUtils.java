/*
 * Static helpers shared across the app, most of them built around one DarnaPreferences store held
 * in a static field. Request bookkeeping works as a set: getCounterQuery raises a persistent
 * request id and an ongoing-request count and returns both as query parameters,
 * decrementOnGoingRequestCounter lowers the count, and isBelowRequestThreshold compares the count
 * with a stored or default limit. log keeps every entry in an in-memory list, forwards a formatted
 * line to Logger, and creates the store from the given Context if none exists. The other methods
 * read connectivity, permission and location-provider state from Android system services and copy
 * what they find into the store.
 */
package zenrelor.darna.utils;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.services.LocationProviderChangeReceiver;

public final class AppUtils {

    /**
     * Shared preference store. log and getPermissionStatuses create it when it is null, but the
     * location and connectivity helpers use it without a null check. It needs to be set, for
     * example by an earlier log call, before those helpers can record anything.
     */
    public static DarnaPreferences store;
    /**
     * In-memory history with one timestamped string per log call. The 30 is only an initial
     * capacity, so the list grows with every entry.
     */
    public static ArrayList logEntries;

    static{
        logEntries = new ArrayList<String>(30);
    }

    /**
     * Returns sentinel values in two cases: -1 when the stored text is "null" (never written) and
     * -2 when there is no store. Any other stored text that is not a number makes Integer.valueOf
     * throw NumberFormatException.
     */
    private static int getOnGoingRequestCounter(){
         if(store != null){
             String rClientsC = store.readValue("onGoingRequestCounter");
             if(!rClientsC.equals("null")){
                 return Integer.valueOf(rClientsC);
             }else{
                 return -1;
             }
        }else{
             return -2;
         }
     }

     /**
      * True while the ongoing-request count is under the limit. The limit is the stored
      * requestCacheThreshold, or DarnaPreferences.maxCount when that value reads "null" or there
      * is no store. Example: a count of 4 with a threshold of 5 gives true, and a count of 5 gives
      * false.
      */
     public static boolean isBelowRequestThreshold(){

         if(store != null) {

             int onGoingReqs = getOnGoingRequestCounter();
             // read configured threshold
             String intv = store.readValue("requestCacheThreshold");
             if(!intv.equals("null")){
                 int configuredThreshold = Integer.valueOf(intv);
                 if(onGoingReqs >= configuredThreshold){
                     return false;
                 }else{
                     return true;
                 }
             }else{
                 if(onGoingReqs >=DarnaPreferences.maxCount){
                     return false;
                 }else{
                     return true;
                 }
             }
         }else{
             // With no store, the count here is the -2 sentinel, so the result is true unless
             // maxCount is -2 or lower.
             int onGoingReqs = getOnGoingRequestCounter();
             if(onGoingReqs >=DarnaPreferences.maxCount){
                 return false;
             }else{
                 return true;
             }
         }
     }
     /**
      * Registers a new request by raising the persistent request id and the ongoing count, then
      * returns both as a URL query fragment. Example: a stored id of 7 and a count of 2 give
      * "&gcc=8&gocc=3". Without a store nothing is counted and the result is "". A matching
      * decrementOnGoingRequestCounter call is needed when each request ends, or the count keeps
      * climbing until isBelowRequestThreshold returns false.
      */
     public static String getCounterQuery(){
        if(store != null) {
            int counter = store.getRequestIdCounter();
            counter++;
            store.putValue("requestIdCounter", String.valueOf(counter));
            int onGoingReqs = getOnGoingRequestCounter();
            // When the count is still unset (-1), the first request stores 0 rather than 1.
            onGoingReqs++;
            store.setOnGoingRequestCounter(onGoingReqs);
        }
        if(store == null) {
            return "";
        }
        // Both values are read back from the store, so the query reports what was actually
        // persisted.
        int c = store.getRequestIdCounter();
        int og = getOnGoingRequestCounter();
        return "&gcc=" + String.valueOf(c) + "&gocc=" + String.valueOf(og);
     }
     /**
      * Lowers the stored ongoing count by one and returns the value read back afterwards. Without
      * a store nothing changes and -2 is returned. There is no lower bound, so extra calls push
      * the count below zero.
      */
     public static int decrementOnGoingRequestCounter() {
         if (store != null) {
             int v = getOnGoingRequestCounter();
             v--;
             store.setOnGoingRequestCounter(v);
         }
         return (getOnGoingRequestCounter());
     }
    /**
     * Returns whole seconds since the epoch. Formatting the time with a seconds-resolution pattern
     * and parsing it back drops the milliseconds, so 12:00:05.870 becomes 12:00:05.000 before the
     * division by 1000. A parse failure is rethrown as a RuntimeException with no message or
     * cause.
     */
    public static long getCurrentEpochSeconds(){
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy-HHmmss");
            String currentDateandTime = sdf.format(new Date());
            Date currentData = sdf.parse(currentDateandTime);
            return (currentData.getTime() / 1000 );

        }catch (Exception e){
            throw new RuntimeException();
        }
    }

    /**
     * Records one log entry. The entry first goes to logEntries with a timestamp. A line is then
     * built from the tag, the caller-supplied line value and, depending on the stored log type,
     * the message, and sent to Logger at the given level. Failures while storing or sending are
     * swallowed.
     */
    public static void log(int level, String line, String tag, String message, Context context){
        // keep a timestamped copy of every entry in memory
        try{
            String entry = new SimpleDateFormat("dd-MMM-yyyy-HHmmss").format(new Date()) + " - " + tag + " - " + message;
            AppUtils.logEntries.add(entry);
        }catch(Exception e){

        }
        // Creating the store here means that any log call with a Context also leaves the store
        // ready for the other helpers in this class.
        if(store == null){
            store = new DarnaPreferences(context);
        }
        // an even log mode includes the message itself
        String logLine;
        // Example: log type 2 gives "tag --- 42 --- message", and log type 3 gives "tag --- 42". A
        // log type that is not a number throws here, outside any try block.
        if(Integer.valueOf(store.getLogType()).intValue() % 2 == 0){
            logLine = tag + " --- " + line + " --- " + message;
        }else{
            logLine = tag + " --- " + line;
        }
        // Level 1 is info, 2 is debug and 3 is error; any other level writes nothing to Logger.
        try{
            if(level == 1){
                Logger.info(logLine, context);
                return;
            }
            if(level == 2){
                Logger.debug(logLine, context);
                return;
            }
            if(level == 3){
                Logger.error(logLine, context);
            }
        }catch(Exception e){

        }
    }

    /**
     * Percent-encodes the text as UTF-8 for use in a URL query, writing spaces as "+". On failure
     * the input is returned unchanged.
     */
    public static String urlEncode(String str){
        String encoded = str;
        try{
            encoded = URLEncoder.encode(str,"utf-8");
        }catch(Exception e){

        }
        return encoded;
    }

    /**
     * Encodes the UTF-8 bytes as Base64. The DEFAULT flag wraps long output with line breaks and
     * adds a trailing newline. On failure the input is returned as is.
     */
    public static String base64Encode(String str){
        String encoded = str;
        try{
            byte[] data = str.getBytes("UTF-8");
            encoded = Base64.encodeToString(data, Base64.DEFAULT);
        }catch(Exception e){

        }
        return encoded;
    }
    /**
     * Reverses base64Encode and turns the decoded bytes into text with the platform default
     * charset. Input that is not valid Base64 makes Base64.decode throw, and since the error is
     * swallowed, the original string is returned.
     */
    public static String base64Decode(String str){
        String decoded = str;
        try{
            byte[] data = str.getBytes("UTF-8");
            decoded = new String(Base64.decode(data,Base64.DEFAULT));
        }catch(Exception e){

        }
        return decoded;
    }
    /**
     * "true" in any letter case maps to "1". Everything else, including null, maps to "0", because
     * Boolean.valueOf returns false for those.
     */
    public static String booleanStringToFlag(String str){
        Boolean bool = Boolean.valueOf(str);
        if(bool){
            return "1";
        }else{
            return "0";
        }
    }

    public static void noOp(){

    }

    /**
     * Enables the LocationProviderChangeReceiver component with DONT_KILL_APP, so the app process
     * keeps running. Any failure is only logged at debug level.
     */
    public static void enableLocationProviderReceiver(Context context){
       try{
           AppUtils.log(1,String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "it will try to enable location provider receiver",context);
           ComponentName receiver = new ComponentName(context, LocationProviderChangeReceiver.class);
           PackageManager pm = context.getPackageManager();
           pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
       }catch (Exception e ){
           AppUtils.log(2,String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "error in enaable location provider receiver since : " + e.toString(),context);
       }
    }

    /**
     * Disables the receiver component and records both GPS and network location as off in the
     * store. The store writes are inside the try, so a missing store is caught and logged like any
     * other error.
     */
    public static void disableLocationProviderReceiver(Context context){
        try{
            AppUtils.log(2,String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "it will try to disable location provider receiver",context);
            ComponentName receiver = new ComponentName(context, LocationProviderChangeReceiver.class);
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            store.setGpsEnabled(false);
            store.setNetworkBasedLocationEnabled(false);
        }catch (Exception e ){
            AppUtils.log(2,String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "error in disable location provider receiver since : " + e.toString(),context);
        }
    }

    /**
     * Checks every network from getAllNetworkInfo, stores the Wi-Fi and mobile state, and returns
     * true when the last Wi-Fi entry or the last mobile entry is both connected and available.
     * Each matching entry overwrites its flag, so with two Wi-Fi entries only the later one
     * counts. Any exception, including one from a missing store, makes the result false, even if
     * some flags were already written.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean mobileConnected = false;
        boolean wifiConnected  = false;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            // A null array leaves both flags false, so the method returns false.
            if(netInfo!=null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (ni.isConnected() && ni.isAvailable()) {
                            store.setWifiConnected(true);
                            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "Wifi connected" , context);
                            wifiConnected = true;
                        } else {
                            store.setWifiConnected(false);
                            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "Wifi not connected" , context);
                            wifiConnected = false;
                        }
                    }
                    else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (ni.isConnected() && ni.isAvailable()) {
                            store.setMobileConnected(true);
                            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "3g connected" , context);
                            mobileConnected = true;
                        } else {
                            store.setMobileConnected(false);
                            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "3g not connected" , context);
                            mobileConnected = false;
                        }
                    }
                }
            }

        }catch (Exception e){
            System.out.println(e.toString());
            return false;
        }
        return (mobileConnected ||wifiConnected);
    }

    /**
     * Returns four Booleans in a fixed order: coarse location, fine location, read external
     * storage and write external storage, each true only when granted. The list is filled with
     * false first so that every index exists before set is called. If a check throws, a new
     * all-false list is returned instead.
     */
    public static List getPermissionStatuses(Context context) {

        if (store == null) {
            store = new DarnaPreferences(context);
        }

        List result = new ArrayList<Boolean>();
        result.add(false);
        result.add(false);
        result.add(false);
        result.add(false);


        try {

            int coarseLocationPermissionCheck = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int fineLocationPermissionCheck = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int readSDContent = context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeSDContent = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (coarseLocationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "coarse location permission error", context);
                result.set(0, false);
            }else{
                result.set(0, true);
            }

            if (fineLocationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "fine location permission error", context);
                result.set(1, false);
            }else{
                result.set(1, true);
            }

            if (readSDContent != PackageManager.PERMISSION_GRANTED) {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects",  "read ex permission error", context);
                result.set(2, false);
            }else{
                result.set(2, true);
            }
            if (writeSDContent != PackageManager.PERMISSION_GRANTED) {
                AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects",  "write ex permission error", context);
                result.set(3, false);
            }else{
                result.set(3, true);
            }

            return result;
        } catch(Exception e){
            List result1 = new ArrayList<Boolean>();
            result1.add(false);
            result1.add(false);
            result1.add(false);
            result1.add(false);
            return result1;
        }
    }

    /**
     * Builds a JSON-like text of the two provider states, e.g. { "GPS provider" : "true", "Network
     * provider" : "false" }, stores both flags and logs the text at debug level. Any failure,
     * including one from a missing store, is ignored, and nothing is logged.
     */
    public static void logLocationProviders(Context context) {

        try {
            String locationProviders = "";
            LocationManager  locationManager  = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationProviders = locationProviders + "{ \"GPS provider\" : " + "\"" + "true" + "\"";
                store.setGpsEnabled(true);
            }else{
                locationProviders = locationProviders + "{ \"GPS provider\" : " + "\"" + "false" + "\"";
                store.setGpsEnabled(false);
            }
            if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                locationProviders = locationProviders +  ", \"Network provider\" : " + "\"" + "true" + "\"" + " }";
                store.setNetworkBasedLocationEnabled(true);
            }else{
                locationProviders = locationProviders +  ", \"Network provider\" : " + "\"" + "false" + "\"" + " }";
                store.setNetworkBasedLocationEnabled(false);
            }
            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects",  locationProviders, context);

        }catch (Exception e){

        }

    }
    /**
     * Stores whether GPS and network location can be used. From Android M on, a provider counts
     * only when it is enabled and the matching permission is granted: fine location for GPS and
     * coarse location for network. Below M, only the enabled state of each provider is checked.
     */
    public static void updateLocationStatus(Context context){

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            LocationManager  locationManager;
            try {
                int coarseLocationPermissionCheck = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                int fineLocationPermissionCheck = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

                locationManager  = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // GPS needs both an enabled provider and fine permission. Otherwise the GPS flag
                // is cleared, and the network check below still runs.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && ( fineLocationPermissionCheck == PackageManager.PERMISSION_GRANTED )) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "GPS enable",context);
                    // re-check the provider with a fresh location manager
                    try {
                        if (((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "GPS enable", context);
                            store.setGpsEnabled(true);
                        } else {
                            store.setGpsEnabled(false);
                        }
                    }catch (Exception e){

                    }
                }else{
                    store.setGpsEnabled(false);
                }
                // If the network provider is off or coarse permission is denied, the flag is
                // cleared and the method ends. Otherwise the block below reads the provider again
                // before it stores true.
                if(!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || ( coarseLocationPermissionCheck != PackageManager.PERMISSION_GRANTED )){
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "No GPS no NETWORK location", context);
                    store.setNetworkBasedLocationEnabled(false);
                    return;
                }
                AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects",  "Network enable",context);

            }catch (Exception e){
                // The early return also keeps locationManager definitely assigned for the block
                // below, which Java requires for that block to compile.
                return;
            }

            try {
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "Network enable", context);
                    store.setNetworkBasedLocationEnabled(true);
                } else {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "No GPS no NETWORK location", context);
                    store.setNetworkBasedLocationEnabled(false);
                }
            }catch (Exception e){

            }

        }else{

            try {

                // Unlike the M-and-later branch, the flags depend only on provider state, with no
                // permission checks.
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "GPS enable", context);
                    store.setGpsEnabled(true);
                } else {
                    store.setGpsEnabled(false);
                }
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "Network enable", context);
                    store.setNetworkBasedLocationEnabled(true);
                } else {
                    AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "StaticObjects", "No GPS no NETWORK location", context);
                    store.setNetworkBasedLocationEnabled(false);
                }

            }catch (Exception e){

            }

        }

    }

    /**
     * True when any one of the coarse, fine or background location permissions is granted, so
     * background permission on its own is enough.
     */
    public static boolean hasLocationPermission(Context con){

        int coarseLocationPermissionCheck = con.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermissionCheck = con.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int bgLocationPermissionCheck = con.checkCallingOrSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);


        if( coarseLocationPermissionCheck == PackageManager.PERMISSION_GRANTED ||
                fineLocationPermissionCheck == PackageManager.PERMISSION_GRANTED ||
                bgLocationPermissionCheck == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }


    }

}
