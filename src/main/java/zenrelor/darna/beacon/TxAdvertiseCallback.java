package zenrelor.darna.beacon;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import zenrelor.darna.utils.AppUtils;

/**
 * Records whether the broadcast-driven advertisement started.
 */
final class TxAdvertiseCallback extends AdvertiseCallback {
    final TxReceiver receiver;

    TxAdvertiseCallback(TxReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
        AppUtils.store.setBeaconEmitting(true);
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "advertising started", receiver.context);
    }

    @Override
    public void onStartFailure(int errorCode) {
        AppUtils.store.setBeaconEmitting(false);
        AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "advertising failed : " + errorCode, receiver.context);
    }
}
