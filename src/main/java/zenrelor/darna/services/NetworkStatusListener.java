package zenrelor.darna.services;

import android.content.Context;

/**
 * Told by NetworkCheckTask that the connection works, so the long alarm can be set.
 */
public interface NetworkStatusListener {
    void setAlarmWithLog(Context context);
}
