package zenrelor.darna.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import zenrelor.darna.prefs.DarnaPreferences;
import zenrelor.darna.tasks.CrashReportTask;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    private Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public final void uncaughtException(Thread t, Throwable e) {

        if (AppUtils.store == null)
            AppUtils.store = new DarnaPreferences(context);
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);

        String ss = "sid="+AppUtils.store.getSessionId()+"&trc="+result.toString();
        printWriter.close();

        try {
            CrashReportTask exceptionTask = new CrashReportTask(context,ss);
            exceptionTask.execute(new Void[0]);
        } catch (Exception x) {

        }
        // append the report to a file
        if (FeatureFlags.fileLoggingEnabled) {
            File fname = null;
            try {
                String filepath = context.getFilesDir().getAbsolutePath() + "/zenrelorLogs/";
                File f = new File(filepath);
                f.mkdirs();
                fname = new File(f, "exception_catcher.txt");
            } catch (Exception s) {

            }


            try

            {
                final FileOutputStream outputStreamWriter = new FileOutputStream(fname, true);
                PrintWriter pw = new PrintWriter(outputStreamWriter);

                pw.println(ss);
                pw.flush();
                pw.close();
                outputStreamWriter.close();
            } catch (

                    Exception x)

            {

                String failure = (fname == null ? "exception_catcher.txt" : fname.getName()) + " can not be written since : " + x.toString();
                Log.e("CrashReporter", failure);
            }
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    public CrashReporter(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        this.defaultHandler = current instanceof CrashReporter ? ((CrashReporter) current).defaultHandler : current;
    }
}
