package zenrelor.darna.beacon;

/**
 * Told by BeaconInfoTask whether a beacon configuration arrived (refresh) or not (reset).
 */
public interface AdvertiseListener {
    void refresh();

    void reset();
}
