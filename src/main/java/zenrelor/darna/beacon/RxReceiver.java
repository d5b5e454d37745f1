package zenrelor.darna.beacon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarm-driven form of the scanner side (request code 1232): each alarm starts ScannerService.
 */
public class RxReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, ScannerService.class));
    }
}
