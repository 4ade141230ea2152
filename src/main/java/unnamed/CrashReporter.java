package unnamed;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Logs a caught exception and hands it to Bugly, which drops it while Bugly is not initialised.
 */
public class CrashReporter {
    public static void report(Throwable e) {
        Log.w("CrashReporter", e);
        CrashReport.postCatchedException(e);
    }

    public static void logException(Throwable e) {
        report(e);
    }
}
