package zenrelor.darna.beacon;

/**
 * What a transmitter advertises: five rotating UUIDs, five static bytes, the start and end bytes
 * (decimal text) and the advertising parameters.
 */
public class BeaconConfig {
    public String uuid1;
    public String uuid2;
    public String uuid3;
    public String uuid4;
    public String uuid5;
    public String staticData1;
    public String staticData2;
    public String staticData3;
    public String staticData4;
    public String staticData5;
    public String startByte;
    public String endByte;
    public int manufacturerId;
    public int advertiseMode;
    public int txPowerLevel;
}
