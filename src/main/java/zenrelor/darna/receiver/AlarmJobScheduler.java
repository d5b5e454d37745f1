package zenrelor.darna.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import zenrelor.darna.utils.AppUtils;

/**
 * Schedules and cancels the job run by AlarmJobReceiver under the fixed id 11233.
 */
public final class AlarmJobScheduler {
    /**
     * latency and deadline are seconds, multiplied by 1000 in int arithmetic. Above 2,147,483 s
     * the product overflows. Scheduling with the same id replaces the pending job.
     */
    public static void scheduleJob(Context context, int latency, int deadline) {
        try {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "JOBSCHEDULER", "Job Scheduler will be set", context);
            ComponentName serviceName = new ComponentName(context, AlarmJobReceiver.class);
            JobInfo.Builder builder = new JobInfo.Builder(11233, serviceName);
            builder.setMinimumLatency(latency * 1000); // wait at least
            builder.setOverrideDeadline(deadline * 1000); // maximum delay
            JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
            jobScheduler.schedule(builder.build());
        } catch (Exception e){
            AppUtils.log(3, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "AlarmJobScheduler", "Problem in : " + e.toString(), context);
            // Failures are logged and rethrown, so every caller must catch this.
            throw new RuntimeException("This is a crash");
        }
    }
    public static void cancelJob(Context context) {
        try {
            ComponentName serviceName = new ComponentName(context, AlarmJobReceiver.class);
            JobInfo.Builder builder = new JobInfo.Builder(11233, serviceName);

            JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
            // Cancels by id alone, so the id must match scheduleJob.
            jobScheduler.cancel(11233);
        } catch (Exception e){
            AppUtils.log(3, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "AlarmJobScheduler", "Problem in : " + e.toString(), context);
        }
    }
}
