package zenrelor.darna.beacon;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the beacon transmitter from a job run (beaconType "2").
 */
public class BeaconAdvertiser {
    public BeaconAdvertiser(Context context) {
        context.startService(new Intent(context, TransmitterService.class));
    }
}
