package zenrelor.darna.beacon;

/**
 * One UUID rotation step of the transmitter, posted through its handler.
 */
final class TransmitterStartTask implements Runnable {
    final TransmitterService service;

    TransmitterStartTask(TransmitterService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.restartAdvertising();
    }
}
