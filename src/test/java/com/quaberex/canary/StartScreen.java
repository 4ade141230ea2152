/*
 * Uses AppRun's static helpers on a fixed 360x640 dp xhdpi screen with native graphics, so that
 * the final activity can be rendered to a PNG.
 */
package com.quaberex.canary;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app from its launcher intent, against the server stand-in: each screen it goes through is
 * printed; on the first run the guide's last page is tapped as a user would; the main screen is
 * written to target/start.png. Not a test (no *Test name): AppStart runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        AppRun.startServer();
        Activity screen = AppRun.launch();
        System.out.print(AppRun.describe(screen));
        // Screens are matched by simple class name. The loop keeps calling next until
        // MainActivity2 appears, so a launch path that never reaches it never ends.
        while (!screen.getClass().getSimpleName().equals("MainActivity2")) {
            if (screen.getClass().getSimpleName().equals("GuideActivity")) {
                AppRun.passGuide(screen);
            }
            screen = AppRun.next(screen);
            System.out.print(AppRun.describe(screen));
        }
        // Three seconds of looper time with a never-true condition let data that arrives after the
        // screen opens show up in the second description and in the image.
        AppRun.pump(3000, () -> false);
        System.out.print(AppRun.describe(screen));
        // writePng is given a path under target, so the directory is created first; an existing
        // directory is left as it is.
        new File("target").mkdirs();
        AppRun.writePng(screen, "target/start.png");
        System.out.println("screen written to target/start.png");
        AppRun.stopServer();
    }
}
