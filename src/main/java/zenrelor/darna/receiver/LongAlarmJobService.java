package zenrelor.darna.receiver;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import zenrelor.darna.tasks.AlarmSender;
import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.services.LocationService;
import zenrelor.darna.utils.AppUtils;

/**
 * Job run on each long alarm. It sends the counter query, starts a location pass and reschedules
 * itself. The chain continues only while rescheduling succeeds.
 */
public class LongAlarmJobService extends JobService {
    Context context;

    @Override
    public boolean onStartJob(final JobParameters params) {
        try {
            context = this;
            if (AppUtils.store == null)
                AppUtils.store = new DarnaPreferences(context);
        } catch (Exception e) {
        }
        try {
            // stopSelf() does not return from this method, so the steps below still run.
            if (!AppUtils.hasLocationPermission(this)) {
                stopSelf();
            }
        } catch (Exception e) {
        }
        try {

            new AlarmSender(context, AppUtils.getCounterQuery(), "JobScheduler").execute(new String[0]);
        } catch (Exception ex) {
            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "LA-JS", "error in sending fmr alarm : " + ex.toString(), context);
        }

        try {
            new LocationService(1, context, true, "-1");
        } catch (Exception ex) {
            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "LA-JS", "Location Service has an error: " + ex.toString(), context);
        }

        try {
            // longSleep is stored in milliseconds. "60000" gives a 60 s latency and 65 s deadline.
            // A non-numeric value throws and ends the chain.
            LongAlarmJobScheduler.scheduleLongAlarmJob(getApplicationContext(), Integer.valueOf(AppUtils.store.getLongSleep()) / 1000, (Integer.valueOf(AppUtils.store.getLongSleep()) / 1000) + 5);

        } catch (Exception ex) {
            AppUtils.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "LA-JS", "Rescheduling Scheduler failed: " + ex.toString(), context);
        }

        // True reports the job as still running.
        return true;

    }


    @Override
    public boolean onStopJob(final JobParameters params) {
        return false; //whether or not to reschedule the job
    }

}
