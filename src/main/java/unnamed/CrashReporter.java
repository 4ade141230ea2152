/*
 * Both entry points log the throwable at warning level under the CrashReporter tag; logException
 * simply forwards to report.
 */
package unnamed;

import android.util.Log;

/**
 * Logs a caught exception. Nothing initialises a crash service, so logging is all there is to do.
 */
public class CrashReporter {
    public static void report(Throwable e) {
        Log.w("CrashReporter", e);
    }

    public static void logException(Throwable e) {
        report(e);
    }
}
