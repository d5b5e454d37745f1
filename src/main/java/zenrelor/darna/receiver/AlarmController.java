package zenrelor.darna.receiver;

/**
 * Operations on the long and short alarms. Implementers may leave any of them empty.
 */
public interface AlarmController {
    public void startAlarm();
    public void cancelAlarm();
    public void restartAlarm();
    public void checkAlarm();
}
