package zenrelor.darna.utils;

public final class FeatureFlags {

    public static final Boolean flag1 = true;
    public static final Boolean flag2 = true;
    public static final Boolean flag3 = true;
    public static final Boolean flag4 = false;
    public static final Boolean flag5 = false;
    public static final Boolean flag6 = true;
    public static final Boolean flag7 = false;
    public static final Boolean flag8 = false;
    public static final Boolean flag9 = false;
    public static final Boolean flag10 = false;
    public static final Boolean flag11 = false;
    public static final Boolean flag12 = true;
    public static final Boolean flag13 = false;
    public static final Boolean flag14 = false;
    public static final Boolean flag15 = false;
    public static final Boolean flag16 = false;
    public static final Boolean flag17 = true;
    public static final Boolean flag18 = false;
    public static final Boolean flag19 = false;
    public static final Boolean flag20 = false;
    public static final Boolean flag21 = true;
    public static final Boolean flag22 = false;
    public static final Boolean flag23 = false;
    public static final Boolean flag24 = true;
    public static final Boolean flag25 = true;
    public static final Boolean flag26 = false;
    public static final Boolean flag27 = true;
    public static final Boolean flag28 = false;
    public static final Boolean flag29 = false;
    public static final Boolean fileLoggingEnabled = true;
    public static final Boolean flag31 = false;
    public static final Boolean flag32 = false;
    public static final Boolean flag33 = true;
    public static final Boolean flag34 = true;
    public static boolean flag35 = false;
    public static final Boolean crashReportingEnabled = true;
    public static final Boolean crashHandlerEnabled = true;
    public static final Boolean beaconEnabled = true;
    public static final Boolean cacheEnabled = true;
    public static final Boolean cacheWithoutLocation = false;
    public static final Boolean useBluetooth = true;
}
