package zenrelor.darna.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import zenrelor.darna.utils.AppUtils;

/**
 * Schedules the LongAlarmJobService job and reports whether it is pending, under the fixed id
 * 65897.
 */
public final class LongAlarmJobScheduler {
    /**
     * Seconds in, milliseconds to JobInfo. Overflow occurs above 2,147,483 s. The same id replaces
     * any pending job. Failures are rethrown as RuntimeException.
     */
    public static void scheduleLongAlarmJob(Context context, int latency, int deadline) {
        try {
            AppUtils.log(1, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Long Alarm Job Scheduler", "LA Job Scheduler will be set", context);
            ComponentName serviceName = new ComponentName(context, LongAlarmJobService.class);
            JobInfo.Builder builder = new JobInfo.Builder(65897, serviceName);
            builder.setMinimumLatency(latency * 1000); // wait at least
            builder.setOverrideDeadline(deadline * 1000); // maximum delay
            JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
            jobScheduler.schedule(builder.build());
        } catch (Exception e){
            AppUtils.log(3, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "Long Alarm Job Scheduler", "Problem in : " + e.toString(), context);
            throw new RuntimeException("This is a crash");
        }
    }

    /**
     * True only while a job with id 65897 is pending. It has no catch, so any error reaches the
     * caller.
     */
    public static boolean isJobPending(Context context) {
        AppUtils.log(3, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "AlarmJobScheduler", "Job scheduler status check", context);
        JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo jobInfo : js.getAllPendingJobs()) {
            if (jobInfo.getId() == 65897) {
                return true;
            }
        }

        return false;
    }
}
