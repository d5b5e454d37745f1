package zenrelor.darna.beacon;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the beacon scanner from a job run (beaconType "1").
 */
public class BeaconScanner {
    public BeaconScanner(Context context) {
        context.startService(new Intent(context, ScannerService.class));
    }
}
