package zenrelor.darna.beacon;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import zenrelor.darna.utils.AppUtils;

/**
 * Records whether the transmitter's advertisement started.
 */
final class TransmitterAdvertiseCallback extends AdvertiseCallback {
    final TransmitterService service;

    TransmitterAdvertiseCallback(TransmitterService service) {
        this.service = service;
    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
        AppUtils.store.setBeaconEmitting(true);
        AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "advertising started", service.context);
    }

    @Override
    public void onStartFailure(int errorCode) {
        AppUtils.store.setBeaconEmitting(false);
        AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "BNT", "advertising failed : " + errorCode, service.context);
    }
}
