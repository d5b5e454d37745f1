package zenrelor.darna.beacon;

/**
 * One UUID rotation step of the transmitter, posted through its handler.
 */
final class TransmitterRestartTask implements Runnable {
    final TransmitterService service;

    TransmitterRestartTask(TransmitterService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.restartAdvertising();
    }
}
