/*
 * Runs the StartScreen class through JUnit from a plain main method, prints the stack trace of
 * every failure, and exits with 0 only when all of it passed.
 */
package com.quaberex.canary;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** README's start command: runs StartScreen under Robolectric. */
public final class AppStart {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
