/*
 * Logging entry point taking a tag and message, and discarding both.
 */
package unnamed;

public class NoOpLogger {
    public static void log(String tag, String message) {
        // No op
    }
}
